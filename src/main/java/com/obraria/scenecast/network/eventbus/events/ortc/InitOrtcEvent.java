package com.obraria.scenecast.network.eventbus.events.ortc;

/**
 * Stores the token exactly as given. Nothing here checks it for null or empty.
 */
public class InitOrtcEvent
{
    String token;

    public InitOrtcEvent(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }
}
