/*
 * Carries the list of "me" results exactly as passed in, which getMeResults returns. The
 * constructor also logs a debug line.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.me.getme.response.GetMeResultModel;

import java.util.List;

public class GetMeSuccessEvent
{
    List<GetMeResultModel> meResults;

    public GetMeSuccessEvent(List<GetMeResultModel> meResults)
    {
        Log.d("GetMeSuccessEvent", "Inside constructor GetMeSuccessEvent");
        this.meResults = meResults;
    }

    public List<GetMeResultModel> getMeResults()
    {
        return meResults;
    }
}
