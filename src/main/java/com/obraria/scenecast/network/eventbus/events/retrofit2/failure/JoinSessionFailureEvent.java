/*
 * Singleton error event passing the join-session string resource id to BaseErrorEvent, built on
 * first request.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class JoinSessionFailureEvent extends BaseErrorEvent
{
    private static JoinSessionFailureEvent instance = null;

    /**
     * Private, so no second instance can be built outside getInstance.
     */
    private JoinSessionFailureEvent()
    {
        super(R.string.error_hint_join_session_fail);
    }

    public static JoinSessionFailureEvent getInstance()
    {
        if (instance == null)
        {
            synchronized (JoinSessionFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new JoinSessionFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Always false for this type.
     */
    @Override
    public boolean isDismissable()
    {
        return false;
    }
}
