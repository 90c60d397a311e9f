/*
 * Shared error event that also implements NeedToUpdateFriendListEvent, so code testing for that
 * interface matches it as well. One instance is built lazily and then reused.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface.NeedToUpdateFriendListEvent;

public class DeleteMeFriendIDFailureEvent extends BaseErrorEvent implements NeedToUpdateFriendListEvent
{
    private static DeleteMeFriendIDFailureEvent instance = null;

    private DeleteMeFriendIDFailureEvent()
    {
        super(R.string.error_hint_update_friend_relation_fail);
    }

    public static DeleteMeFriendIDFailureEvent getInstance()
    {
        if (instance == null)
        {
            // Locking on the class object serializes the second null check, so concurrent first
            // calls still create just one instance.
            synchronized (DeleteMeFriendIDFailureEvent.class)
            {
                if (instance == null)
                {
                    instance = new DeleteMeFriendIDFailureEvent();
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
