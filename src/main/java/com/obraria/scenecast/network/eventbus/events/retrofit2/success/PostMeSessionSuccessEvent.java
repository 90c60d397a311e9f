/*
 * Wraps the results of creating a session and, during construction, maps each one into a
 * LiveStartInfo held in liveStartInfos for getLiveStartInfos. Session and creator IDs are turned
 * into strings, and the upload URL, city, creator name and avatar are copied across.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.model.app.LiveStartInfo;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.response.PostMeSessionResultModel;

import java.util.ArrayList;
import java.util.List;

public class PostMeSessionSuccessEvent
{
	List<PostMeSessionResultModel> sessionResults;
	List<LiveStartInfo> liveStartInfos;

	public PostMeSessionSuccessEvent (List<PostMeSessionResultModel> sessionResults)
	{
		Log.d("PostMeSessionSEvent", "Inside constructor PostMeSessionSuccessEvent");
        this.sessionResults = sessionResults;

		// The return value is unused because the call populates liveStartInfos as a side effect,
		// so it must run before getLiveStartInfos is useful.
		toLiveStartInfos(this.sessionResults);
	}

	/**
	 * Map the api result items to live start info model
	 */
	private List<LiveStartInfo> toLiveStartInfos(List<PostMeSessionResultModel> sessionResults)
	{
		liveStartInfos = new ArrayList<>();

		for (PostMeSessionResultModel sessionResult : sessionResults)
		{
			LiveStartInfo liveStartInfo = new LiveStartInfo();
			// getId() is converted with toString, so it must not be null here or a
			// NullPointerException ends construction; the same holds for the creator ID below.
			liveStartInfo.setSessionId(sessionResult.getBasic().getId().toString());
			liveStartInfo.setUploadUrl(sessionResult.getBasic().getUploadUrl());
			liveStartInfo.setCreatorId(sessionResult.getCreator().getBasic().getId().toString());
			liveStartInfo.setCreatorName(sessionResult.getCreator().getBasic().getUserName());
			liveStartInfo.setCity(sessionResult.getBasic().getCity());
			liveStartInfo.setCreatorAvatarUrl(sessionResult.getCreator().getBasic().getHeadPicture());

			liveStartInfos.add(liveStartInfo);
		}

		return liveStartInfos;
	}

	public List<LiveStartInfo> getLiveStartInfos()
	{
		return liveStartInfos;
	}
}
