package com.obraria.scenecast.network.eventbus.events.ortc;

/**
 * Stores the channel exactly as given. Nothing here checks it for null or empty.
 */
public class InitOrtcEvent
{
    String channel;

    public InitOrtcEvent(String channel)
    {
        this.channel = channel;
    }

    public String getChannel()
    {
        return channel;
    }
}
