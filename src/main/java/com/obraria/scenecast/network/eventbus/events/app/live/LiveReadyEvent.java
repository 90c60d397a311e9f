/*
 * Empty event that also counts as a LiveStreamingRelatedEvent through its interface.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class LiveReadyEvent implements LiveStreamingRelatedEvent
{

}
