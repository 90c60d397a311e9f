/*
 * Single reused error event carrying the get-friend-list string resource id; getInstance creates
 * it on the first call.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class GetMeFriendFailureEvent extends BaseErrorEvent
{
    private static GetMeFriendFailureEvent instance = null;

    private GetMeFriendFailureEvent()
    {
        super(R.string.error_hint_get_friend_list_fail);
    }

    public static GetMeFriendFailureEvent getInstance()
    {
        if (instance == null)
        {
            // The check inside the lock covers a thread that built the instance while this one
            // waited.
            synchronized (GetMeFriendFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new GetMeFriendFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * The answer is a fixed false.
     */
    @Override
    public boolean isDismissable()
    {
        return false;
    }

}
