/*
 * Supplies one shared, non-dismissable error event whose message is the resource string for a
 * failed friend-request acceptance.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class PutMeFriendRequestsFailureEvent extends BaseErrorEvent
{

	private static PutMeFriendRequestsFailureEvent instance = null;

	private PutMeFriendRequestsFailureEvent()
	{
		super(R.string.error_hint_accept_friend_request_fail);
	}

	public static PutMeFriendRequestsFailureEvent getInstance()
	{
		// The second null check inside the lock stops two threads that both passed the first check
		// from each building an instance.
		if (instance == null)
		{
			synchronized (PutMeFriendRequestsFailureEvent.class)
			{
				if (instance == null)
				{
					instance = new PutMeFriendRequestsFailureEvent();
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
