/*
 * Keeps the bound-user list it is given and logs a debug line. The class has no getter that reads
 * the list back.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import java.util.List;

public class PutMeBindingSuccessEvent
{
    List<UserItem> boundUsers;

    public PutMeBindingSuccessEvent (List<UserItem> boundUsers)
    {
        Log.d("PutMeBindingSucEvent", "Inside constructor PutMeBindingSuccessEvent");
        this.boundUsers = boundUsers;
    }
}
