/*
 * Stores the list of put results it is given, with no logging and no getter that exposes it.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import com.obraria.scenecast.network.retrofit2.model.me.putme.response.PutMeResultModel;

import java.util.List;

public class PutMeSuccessEvent
{
    List<PutMeResultModel> putResults;

    public PutMeSuccessEvent(List<PutMeResultModel> putResults)
    {
        this.putResults = putResults;
    }
}
