/*
 * Wraps a list of friend results and, during construction, maps each one into a FriendItem stored
 * in friendItems, which getFriendItems returns. Each item starts at order 1 and moves to order 2
 * when any of its relations marks it as blocked.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.model.app.FriendItem;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriend.response.GetMeFriendResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriend.response.Relation;

import java.util.ArrayList;
import java.util.List;

public class GetMeFriendSuccessEvent
{
    List<GetMeFriendResultModel> friends;
    List<FriendItem> friendItems;

    public GetMeFriendSuccessEvent(List<GetMeFriendResultModel> friends)
    {
        Log.d("GetMeFriendSuccessEvent", "Inside constructor GetMeFriendResultModel");
        this.friends = friends;

        // The result is ignored because the call fills the friendItems field as a side effect.
        toFriendItems(this.friends);
    }

    /**
     * Map the api result items to friend items; blocked friends get order 2
     */
    private List<FriendItem> toFriendItems(List<GetMeFriendResultModel> friends)
    {
        friendItems = new ArrayList<>();

        for (GetMeFriendResultModel friend : friends)
        {
            FriendItem friendItem = new FriendItem();
            friendItem.setId(friend.getBasic().getId());
            friendItem.setSortKey(friend.getBasic().getUserName());
            friendItem.setAvatarUrl(friend.getBasic().getHeadPicture());
            friendItem.setOrder(1);
            for (Relation r: friend.getRelation())
            {
                // A match needs type "friend" and a block flag that is non-null and true. The null
                // check comes first, so unboxing the flag never throws. For example, relations
                // {friend, block false} and {friend, block true} give order 2, because nothing
                // resets the order once it is raised.
                if (r.getType().equals("friend") && r.getProperties().getBlock()!= null && r.getProperties().getBlock()== true)
                {
                    friendItem.setOrder(2);
                }
            }

            friendItems.add(friendItem);
        }

        return friendItems;
    }

    public List<FriendItem> getFriendItems()
    {
        return friendItems;
    }
}
