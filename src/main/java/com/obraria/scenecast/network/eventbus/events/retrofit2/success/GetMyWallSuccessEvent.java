/*
 * Carries the list of sessions passed in, unchanged, for getSessions to return. Construction
 * writes one debug log line and does nothing else.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;

import java.util.List;

public class GetMyWallSuccessEvent
{
    List<SessionModel> sessions;

    public GetMyWallSuccessEvent(List<SessionModel> sessions)
    {
        Log.d("GetMyWallSuccessEvent", "Inside constructor GetMyWallSuccessEvent");
        this.sessions = sessions;
    }



    public List<SessionModel> getSessions()
    {
        return sessions;
    }
}
