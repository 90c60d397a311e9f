/*
 * Supplies one shared error event for a failed session repush that also implements the friend-list
 * marker interface.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface.NeedToUpdateFriendListEvent;

public class RepushSessionFailureEvent extends BaseErrorEvent implements NeedToUpdateFriendListEvent
{

	private static RepushSessionFailureEvent instance = null;

	private RepushSessionFailureEvent()
	{
		super(R.string.error_hint_repush_session_fail);
	}

	public static RepushSessionFailureEvent getInstance()
	{
		if (instance == null)
		{
			synchronized (RepushSessionFailureEvent.class)
			{
				if (instance == null)
				{
					instance = new RepushSessionFailureEvent();
				}
			}
		}

		return instance;
	}

	@Override
	public boolean isDismissable()
	{
		// Returns true, marking this error as dismissable; because there is only one shared
		// instance, the flag is the same for every failure.
		return true;
	}
}
