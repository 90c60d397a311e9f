/*
 * Singleton error event carrying the send-friend-request string resource id, built on the first
 * getInstance call.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class PostMeFriendRequestsFailureEvent extends BaseErrorEvent
{
    private static PostMeFriendRequestsFailureEvent instance = null;

    /**
     * A private constructor means every caller shares the object that getInstance returns.
     */
    private PostMeFriendRequestsFailureEvent()
    {
        super(R.string.error_hint_send_friend_request_fail);
    }

    public static PostMeFriendRequestsFailureEvent getInstance()
    {
        if (instance == null)
        {
            synchronized (PostMeFriendRequestsFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new PostMeFriendRequestsFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false, matching the other friend-related failure events here.
     */
    @Override
    public boolean isDismissable()
    {
        return false;
    }
}
