/*
 * Shared error event holding the login-failure string resource id, created lazily by getInstance
 * and reused afterwards.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class PostLoginFailureEvent extends BaseErrorEvent
{
    private static PostLoginFailureEvent instance = null;

    private PostLoginFailureEvent()
    {
        super(R.string.error_hint_auth_login_failure);
    }

    public static PostLoginFailureEvent getInstance()
    {
        if (instance == null)
        {
            // Only callers that saw null reach this lock, and the inner test keeps them from
            // building a second instance.
            synchronized (PostLoginFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new PostLoginFailureEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isDismissable()
    {
        return true;
    }
}
