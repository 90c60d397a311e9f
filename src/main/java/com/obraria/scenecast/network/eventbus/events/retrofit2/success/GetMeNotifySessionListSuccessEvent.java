/*
 * Holds the notify-session results given at construction and returns that same list from
 * getNotifySessions, after writing one debug log line.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;

import java.util.List;

public class GetMeNotifySessionListSuccessEvent
{
    List<GetMeNotifySessionResultModel> notifySessions;

    public GetMeNotifySessionListSuccessEvent (List<GetMeNotifySessionResultModel> notifySessions)
    {
        Log.d("GetMeReceivedSessionLSE", "Inside constructor GetMeNotifySessionListSuccessEvent");
        this.notifySessions = notifySessions;
    }

    public List<GetMeNotifySessionResultModel> getNotifySessions()
    {
        return notifySessions;
    }
}
