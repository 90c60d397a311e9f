/*
 * Shared error event carrying the network-not-reachable string resource id. getInstance creates it
 * lazily and returns the same instance afterwards.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class NetworkNotReachableEvent extends BaseErrorEvent
{
    private static NetworkNotReachableEvent instance = null;

    private NetworkNotReachableEvent()
    {
        super(R.string.error_hint_network_not_reachable);
    }

    public static NetworkNotReachableEvent getInstance()
    {
        if (instance == null)
        {
            // Threads that find the instance missing serialize here, and the re-check keeps a
            // single construction.
            synchronized (NetworkNotReachableEvent.class)
            {
                if (instance == null)
                {
                    instance = new NetworkNotReachableEvent();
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
