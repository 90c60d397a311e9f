/*
 * Supplies one shared, non-dismissable error event for a failed friend-relation update. Through
 * the marker interface it also counts as a friend-list update event.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface.NeedToUpdateFriendListEvent;

public class PutMeFriendIDFailureEvent extends BaseErrorEvent implements NeedToUpdateFriendListEvent
{

	private static PutMeFriendIDFailureEvent instance = null;

	private PutMeFriendIDFailureEvent()
	{
		super(R.string.error_hint_update_friend_relation_fail);
	}

	public static PutMeFriendIDFailureEvent getInstance()
	{
		// Null is checked outside the class lock and again inside it, so the lock is skipped once
		// the instance exists and only one instance is ever created.
		if (instance == null)
		{
			synchronized (PutMeFriendIDFailureEvent.class)
			{
				if (instance == null)
				{
					instance = new PutMeFriendIDFailureEvent();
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
