/*
 * Shared error event carrying the bind-account-exists string resource id. getInstance builds it on
 * first use and returns that same object on every later call.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class BindAccountAlreadyExistFailureEvent extends BaseErrorEvent
{
    private static BindAccountAlreadyExistFailureEvent instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BindAccountAlreadyExistFailureEvent()
    {
        super(R.string.error_hint_bind_account_fail_already_exist);
    }

    public static BindAccountAlreadyExistFailureEvent getInstance()
    {
        if (instance == null)
        {
            synchronized (BindAccountAlreadyExistFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new BindAccountAlreadyExistFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true, while the friend-related failure events here return false.
     */
    @Override
    public boolean isDismissable()
    {
        return true;
    }
}
