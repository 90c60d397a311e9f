/*
 * Holds a notification type and target id, both stored as given without checks.
 */
package com.obraria.scenecast.network.eventbus.events.app.gcm_notification;

public class GCMNotificationEvent {
    String type;
    String targetId;

    public GCMNotificationEvent(String type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }
}
