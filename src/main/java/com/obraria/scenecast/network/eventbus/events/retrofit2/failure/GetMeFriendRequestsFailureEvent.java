/*
 * Lazily created shared error event holding the get-friend-request-list string resource id for
 * BaseErrorEvent.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class GetMeFriendRequestsFailureEvent extends BaseErrorEvent
{
    private static GetMeFriendRequestsFailureEvent instance = null;

    /**
     * A private constructor leaves getInstance as the only source of this object.
     */
    private GetMeFriendRequestsFailureEvent()
    {
        super(R.string.error_hint_get_friend_request_list_fail);
    }

    public static GetMeFriendRequestsFailureEvent getInstance()
    {
        if (instance == null)
        {
            // Only the first callers reach this lock; after that the outer check returns at once.
            synchronized (GetMeFriendRequestsFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new GetMeFriendRequestsFailureEvent();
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
