/*
 * Lazily built singleton error event that passes the delete-friend-request string resource id to
 * BaseErrorEvent.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class DeleteMeFriendRequestsFailureEvent extends BaseErrorEvent
{
    private static DeleteMeFriendRequestsFailureEvent instance = null;

    private DeleteMeFriendRequestsFailureEvent()
    {
        super(R.string.error_hint_delete_friend_request_fail);
    }

    public static DeleteMeFriendRequestsFailureEvent getInstance()
    {
        // Fast path: once instance is set, callers return it without taking the class lock.
        if (instance == null)
        {
            synchronized (DeleteMeFriendRequestsFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new DeleteMeFriendRequestsFailureEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false, and the value is fixed for this event type.
     */
    @Override
    public boolean isDismissable()
    {
        return false;
    }
}
