/*
 * Empty event; implementing LiveStreamingRelatedEvent lets code handle it through that shared
 * type.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class LiveStartEvent implements LiveStreamingRelatedEvent
{

}
