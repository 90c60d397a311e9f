/*
 * Reused error event holding the like-session string resource id; getInstance makes it once and
 * then hands back the same object.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class LikeSessionFailureEvent extends BaseErrorEvent
{
    private static LikeSessionFailureEvent instance = null;

    private LikeSessionFailureEvent()
    {
        super(R.string.error_hint_like_session_fail);
    }

    public static LikeSessionFailureEvent getInstance()
    {
        if (instance == null)
        {
            // The class lock plus the inner null test ensure that only one thread constructs the
            // instance.
            synchronized (LikeSessionFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new LikeSessionFailureEvent();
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
