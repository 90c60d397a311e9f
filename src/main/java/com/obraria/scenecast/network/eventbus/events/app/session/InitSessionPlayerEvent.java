/*
 * Carries one session id string, set in the constructor and returned by its getter.
 */
package com.obraria.scenecast.network.eventbus.events.app.session;

public class InitSessionPlayerEvent
{
    String sessionId;

    public InitSessionPlayerEvent(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getSessionId()
    {
        return sessionId;
    }
}
