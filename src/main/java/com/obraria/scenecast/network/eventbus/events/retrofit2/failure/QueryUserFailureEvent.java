/*
 * Supplies one shared, non-dismissable error event carrying the resource string for a failed user
 * query.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.failure;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;

public class QueryUserFailureEvent extends BaseErrorEvent
{

	private static QueryUserFailureEvent instance = null;

	private QueryUserFailureEvent()
	{
		super(R.string.error_hint_query_user_fail);
	}

	public static QueryUserFailureEvent getInstance()
	{
		// The instance is created on the first call, and later calls return that same object, so
		// the event holds no data about any single failure.
		if (instance == null)
		{
			synchronized (QueryUserFailureEvent.class)
			{
				if (instance == null)
				{
					instance = new QueryUserFailureEvent();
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
