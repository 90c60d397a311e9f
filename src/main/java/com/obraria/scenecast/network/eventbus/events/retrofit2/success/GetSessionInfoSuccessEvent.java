/*
 * Holds the single session model it is given, with no logging or mapping, and returns it from
 * getSession.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;

public class GetSessionInfoSuccessEvent
{
    SessionModel session;

    public GetSessionInfoSuccessEvent(SessionModel session)
    {
        this.session = session;
    }

    public SessionModel getSession()
    {
        return session;
    }
}
