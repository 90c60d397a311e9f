/*
 * Empty event grouped with the other live events by LiveStreamingRelatedEvent.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class LiveStateInvalidEvent implements LiveStreamingRelatedEvent
{

}
