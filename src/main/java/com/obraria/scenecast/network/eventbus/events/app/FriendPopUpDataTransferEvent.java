/*
 * Set once through the constructor and read through the getters. The adapter is passed by
 * reference, so the receiver acts on the same adapter object the sender holds.
 */
package com.obraria.scenecast.network.eventbus.events.app;

import com.obraria.scenecast.model.app.FriendItem;
import com.obraria.scenecast.ui.profile.myfriend.FriendsRecyclerViewAdapter;

/**
 * Hands the tapped friend, its status and the list's adapter to the friend dialog.
 */
public class FriendPopUpDataTransferEvent
{
    /**
     * A plain int that is not checked here, so its meaning is whatever sender and receiver agree
     * on.
     */
    int status;
    FriendItem friendItem;
    FriendsRecyclerViewAdapter adapter;

    public FriendPopUpDataTransferEvent(int status, FriendItem friendItem, FriendsRecyclerViewAdapter adapter)
    {
        this.status = status;
        this.friendItem = friendItem;
        this.adapter = adapter;
    }

    public int getStatus()
    {
        return status;
    }

    public FriendItem getFriendItem()
    {
        return friendItem;
    }

    public FriendsRecyclerViewAdapter getAdapter()
    {
        return adapter;
    }
}
