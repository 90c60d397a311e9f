/*
 * Empty marker class with no fields or methods, so only its type carries meaning.
 */
package com.obraria.scenecast.network.eventbus.events.app;

public class BackButtonClickEvent {
}
