/*
 * Empty marker interface that event classes implement so they can be handled together as one type.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface;

public interface NeedToUpdateFriendListEvent
{
}
