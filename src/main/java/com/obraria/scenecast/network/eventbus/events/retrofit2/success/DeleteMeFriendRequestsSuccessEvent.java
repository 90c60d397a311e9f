/*
 * Event with no data whose constructor does nothing except write one debug log line.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

public class DeleteMeFriendRequestsSuccessEvent
{
    public DeleteMeFriendRequestsSuccessEvent()
    {
        Log.d("DeleteMeFriendRequestSE", "Inside constructor DeleteMeFriendRequestsSuccessEvent");
    }
}
