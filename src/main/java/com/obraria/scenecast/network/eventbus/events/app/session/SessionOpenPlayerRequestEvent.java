/*
 * Holds a session id as passed in; nothing here checks it for null or emptiness.
 */
package com.obraria.scenecast.network.eventbus.events.app.session;

public class SessionOpenPlayerRequestEvent
{
    String sessionId;

    public SessionOpenPlayerRequestEvent(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getSessionId()
    {
        return sessionId;
    }
}
