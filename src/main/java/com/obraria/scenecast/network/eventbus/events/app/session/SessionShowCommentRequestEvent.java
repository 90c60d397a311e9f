/*
 * Wraps a SessionShowCommentInitalizingEvent so the same payload can travel under a separate event
 * type.
 */
package com.obraria.scenecast.network.eventbus.events.app.session;

public class SessionShowCommentRequestEvent
{
    SessionShowCommentInitalizingEvent event;

    public SessionShowCommentRequestEvent(SessionShowCommentInitalizingEvent event)
    {
        this.event = event;
    }

    public SessionShowCommentInitalizingEvent getEvent()
    {
        return event;
    }
}
