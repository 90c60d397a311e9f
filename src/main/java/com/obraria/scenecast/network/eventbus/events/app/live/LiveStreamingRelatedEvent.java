/*
 * Method-less marker interface that groups several live events under one type.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public interface LiveStreamingRelatedEvent
{
}
