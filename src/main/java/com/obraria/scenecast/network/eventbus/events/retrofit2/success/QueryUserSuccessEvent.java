/*
 * Holds the user list from a user query as passed and returns it from getUsers. The constructor
 * logs a debug line under the GetUserSuccessEvent tag.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import java.util.List;

public class QueryUserSuccessEvent
{
    List<UserItem> users;

    public QueryUserSuccessEvent(List<UserItem> users)
    {
        Log.d("GetUserSuccessEvent", "Inside constructor GetMeSuccessEvent");
        this.users = users;
    }

    public List<UserItem> getUsers()
    {
        return users;
    }
}
