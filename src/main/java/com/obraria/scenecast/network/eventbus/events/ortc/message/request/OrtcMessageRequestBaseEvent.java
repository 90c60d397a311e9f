/*
 * Interface for outgoing message events that expose a prebuilt JSON payload.
 */
package com.obraria.scenecast.network.eventbus.events.ortc.message.request;

public interface OrtcMessageRequestBaseEvent
{
    String getJson();
}
