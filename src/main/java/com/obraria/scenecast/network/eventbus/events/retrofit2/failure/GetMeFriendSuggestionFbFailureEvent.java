/*
 * One shared error event carrying the friend-suggestion string resource id, created when
 * getInstance is first called.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class GetMeFriendSuggestionFbFailureEvent extends BaseErrorEvent
{
    private static GetMeFriendSuggestionFbFailureEvent instance = null;

    /**
     * The resource id is fixed here, so every use of this event shows the same string.
     */
    private GetMeFriendSuggestionFbFailureEvent()
    {
        super(R.string.error_hint_get_friend_suggestion_fb_list_fail);
    }

    public static GetMeFriendSuggestionFbFailureEvent getInstance()
    {
        if (instance == null)
        {
            // Re-checking under the class lock keeps a thread that waited from replacing an
            // instance another thread just made.
            synchronized (GetMeFriendSuggestionFbFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new GetMeFriendSuggestionFbFailureEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isDismissable()
    {
        return false;
    }
}
