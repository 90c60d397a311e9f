/*
 * Wraps a list of chatroom users; the constructor replaces the initial empty list with its
 * argument, and getUsers returns that same list.
 */
package com.obraria.scenecast.network.eventbus.events.ortc.message.receive;

import com.obraria.scenecast.model.app.ChatroomUserInfo;

import java.util.ArrayList;
import java.util.List;

public class OrtcChatroomUserPresenceUpdateEvent
{
    private List<ChatroomUserInfo> users = new ArrayList<>();

    public OrtcChatroomUserPresenceUpdateEvent(List<ChatroomUserInfo> users)
    {
        this.users = users;
    }

    public List<ChatroomUserInfo> getUsers()
    {
        return users;
    }
}
