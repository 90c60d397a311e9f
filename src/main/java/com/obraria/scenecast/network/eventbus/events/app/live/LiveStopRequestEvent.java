/*
 * Empty event that, unlike its live neighbours, does not implement LiveStreamingRelatedEvent.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class LiveStopRequestEvent
{

}
