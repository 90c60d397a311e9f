package com.obraria.scenecast.network.eventbus.events.app.gcm_notification;

/**
 * Both fields have package access and there are no getters, so code outside this package cannot
 * read them.
 */
public class GCMNotificationEvent {
    String title;
    String message;

    public GCMNotificationEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
