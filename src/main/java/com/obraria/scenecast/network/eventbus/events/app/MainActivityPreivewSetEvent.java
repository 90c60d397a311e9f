/*
 * Immutable carrier of a single boxed Boolean flag, which may be null.
 */
package com.obraria.scenecast.network.eventbus.events.app;

public class MainActivityPreivewSetEvent {
    Boolean preview;

    public MainActivityPreivewSetEvent(Boolean preview) {
        this.preview = preview;
    }

    public Boolean getPreview() {
        return preview;
    }
}
