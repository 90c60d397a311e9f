/*
 * Error event backed by one lazily created shared instance, which passes a string resource id to
 * BaseErrorEvent. Callers obtain it only through getInstance.
 */
package com.obraria.scenecast.network.eventbus.events.gcm;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class GooglePlayServiceNotAvailableEvent extends BaseErrorEvent
{
    private static GooglePlayServiceNotAvailableEvent instance = null;

    private GooglePlayServiceNotAvailableEvent()
    {
        super(R.string.error_hint_google_service_not_available_fail);
    }

    public static GooglePlayServiceNotAvailableEvent getInstance()
    {
        // The outer null test skips locking once the instance exists; the inner test under the
        // class lock stops two threads from each creating one.
        if (instance == null)
        {
            synchronized (GooglePlayServiceNotAvailableEvent.class)
            {
                if (instance == null)
                {
                    instance = new GooglePlayServiceNotAvailableEvent();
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
