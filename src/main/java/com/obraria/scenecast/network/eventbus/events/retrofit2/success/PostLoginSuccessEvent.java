/*
 * Holds the login result model passed to its constructor and returns that same object from
 * getLoginResult, with no logging.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.response.PostLoginResultModel;

public class PostLoginSuccessEvent
{
	PostLoginResultModel loginResult;

	public PostLoginSuccessEvent(PostLoginResultModel loginResult)
	{
		this.loginResult = loginResult;
	}

	public PostLoginResultModel getLoginResult()
	{
		return loginResult;
	}
}
