/*
 * Shared error event for the notified-session list string resource id. The same object comes back
 * from every getInstance call after the first.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class GetMeNotifySessionListFailureEvent extends BaseErrorEvent
{
    private static GetMeNotifySessionListFailureEvent instance = null;

    private GetMeNotifySessionListFailureEvent()
    {
        super(R.string.error_hint_get_me_notified_session_list_fail);
    }

    public static GetMeNotifySessionListFailureEvent getInstance()
    {
        // Skips synchronization once the instance exists; the locked check below handles the
        // first-creation race.
        if (instance == null)
        {
            synchronized (GetMeNotifySessionListFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new GetMeNotifySessionListFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true, as the network and login failure events here do.
     */
    @Override
    public boolean isDismissable()
    {
        return true;
    }
}
