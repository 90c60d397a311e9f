/*
 * Carries one SessionModel response object by reference; the getter returns that same object, not
 * a copy.
 */
package com.obraria.scenecast.network.eventbus.events.app.session;

import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;

public class SessionStartPlayingEvent
{
    SessionModel session;

    public SessionStartPlayingEvent(SessionModel session)
    {
        this.session = session;
    }

    public SessionModel getSession()
    {
        return session;
    }
}
