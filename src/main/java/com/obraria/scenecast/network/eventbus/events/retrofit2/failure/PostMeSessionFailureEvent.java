/*
 * Lazily built shared error event carrying the start-session string resource id; later getInstance
 * calls return the first object.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class PostMeSessionFailureEvent extends BaseErrorEvent
{
    private static PostMeSessionFailureEvent instance = null;

    private PostMeSessionFailureEvent()
    {
        super(R.string.error_hint_start_session_fail);
    }

    public static PostMeSessionFailureEvent getInstance()
    {
        if (instance == null)
        {
            // The inner null test under this lock stops two first callers from each creating an
            // instance.
            synchronized (PostMeSessionFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new PostMeSessionFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * The value is fixed at true for this type.
     */
    @Override
    public boolean isDismissable()
    {
        return true;
    }
}
