/*
 * Empty marker event with no fields; its class is the whole message.
 */
package com.obraria.scenecast.network.eventbus.events.app.chatroom;

public class ChatroomSendMessageFragmentCloseEvent
{
}
