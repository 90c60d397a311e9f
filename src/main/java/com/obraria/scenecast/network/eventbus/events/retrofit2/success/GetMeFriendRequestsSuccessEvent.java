/*
 * Wraps a list of friend-request results and, during construction, maps each one into a
 * FriendItem. The items are stored in friendItems, which getFriendItems returns, and the raw list
 * is kept exactly as passed.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.model.app.FriendItem;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriendreq.response.GetMeFriendReqResultModel;

import java.util.ArrayList;
import java.util.List;

public class GetMeFriendRequestsSuccessEvent
{
    List<GetMeFriendReqResultModel> friendRequests;
    List<FriendItem> friendItems;

    public GetMeFriendRequestsSuccessEvent(List<GetMeFriendReqResultModel> friendRequests)
    {
        Log.d("GetMeFriendRequestsSE", "Inside constructor GetMeFriendResultModel");
        this.friendRequests = friendRequests;

        // The return value is discarded because the method fills the friendItems field itself, and
        // getFriendItems reads what this call built.
        toFriendItems(this.friendRequests);
    }

    /**
     * Map the api result items to friend items
     */
    private List<FriendItem> toFriendItems(List<GetMeFriendReqResultModel> friendRequests)
    {
        friendItems = new ArrayList<>();

        // A null list throws a NullPointerException here. An empty list leaves friendItems empty
        // but not null.
        for (GetMeFriendReqResultModel friendRequest : friendRequests)
        {
            FriendItem friendItem = new FriendItem();
            friendItem.setId(friendRequest.getBasic().getId());
            friendItem.setSortKey(friendRequest.getBasic().getUserName());
            friendItem.setAvatarUrl(friendRequest.getBasic().getHeadPicture());
            // Every request gets order 0, with the user name as its sort key, unlike the values
            // the friends mapping assigns.
            friendItem.setOrder(0);

            friendItems.add(friendItem);
        }

        return friendItems;
    }

    public List<FriendItem> getFriendItems()
    {
        return friendItems;
    }
}
