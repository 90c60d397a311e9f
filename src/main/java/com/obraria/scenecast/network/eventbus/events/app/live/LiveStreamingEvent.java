/*
 * No fields here; the event is grouped by implementing LiveStreamingRelatedEvent.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class LiveStreamingEvent implements LiveStreamingRelatedEvent
{

}
