/*
 * Carries the list of suggested users exactly as passed in, and getSuggestedUsers returns it
 * unchanged. The constructor also writes a debug log line.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import java.util.List;

public class GetMeFriendSuggestionFbSuccessEvent
{
    List<UserItem> suggestedUsers;

    public GetMeFriendSuggestionFbSuccessEvent(List<UserItem> suggestedUsers)
    {
        Log.d("GetMeFriendSuggestFbSE", "Inside constructor GetMeSuccessEvent");
        this.suggestedUsers = suggestedUsers;
    }

    public List<UserItem> getSuggestedUsers()
    {
        return suggestedUsers;
    }
}
