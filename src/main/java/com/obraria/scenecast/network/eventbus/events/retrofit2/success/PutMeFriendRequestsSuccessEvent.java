/*
 * Event with no data that implements the friend-list marker interface. Its constructor writes one
 * debug log line and does nothing else.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface.NeedToUpdateFriendListEvent;

public class PutMeFriendRequestsSuccessEvent implements NeedToUpdateFriendListEvent
{
    public PutMeFriendRequestsSuccessEvent()
    {
        Log.d("PutMeFriendRequestSE", "Inside constructor PutMeFriendRequestsSuccessEvent");
    }
}
