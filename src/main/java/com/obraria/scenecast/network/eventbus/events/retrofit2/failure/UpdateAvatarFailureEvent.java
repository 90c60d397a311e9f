/*
 * Supplies one shared, non-dismissable error event carrying the resource string for a failed
 * avatar update.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class UpdateAvatarFailureEvent extends BaseErrorEvent
{

	private static UpdateAvatarFailureEvent instance = null;

	private UpdateAvatarFailureEvent()
	{
		super(R.string.error_hint_update_avatar_fail);
	}

	public static UpdateAvatarFailureEvent getInstance()
	{
		// Every caller receives the same object, created once on the first call, so nothing about
		// an individual failure can be stored on it.
		if (instance == null)
		{
			synchronized (UpdateAvatarFailureEvent.class)
			{
				if (instance == null)
				{
					instance = new UpdateAvatarFailureEvent();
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
