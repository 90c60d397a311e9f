/*
 * One lazily created error event that passes the not-like-session string resource id to
 * BaseErrorEvent.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class NotLikeSessionFailureEvent extends BaseErrorEvent
{
    private static NotLikeSessionFailureEvent instance = null;

    /**
     * Private, keeping getInstance the only way in.
     */
    private NotLikeSessionFailureEvent()
    {
        super(R.string.error_hint_not_like_session_fail);
    }

    public static NotLikeSessionFailureEvent getInstance()
    {
        // Outer check avoids the lock once built; the inner check repeats it under the lock for
        // the first creation.
        if (instance == null)
        {
            synchronized (NotLikeSessionFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new NotLikeSessionFailureEvent();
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
