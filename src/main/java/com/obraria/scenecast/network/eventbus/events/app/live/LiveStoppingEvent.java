/*
 * Empty event marked as live-related only through its implemented interface.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class LiveStoppingEvent implements LiveStreamingRelatedEvent
{

}
