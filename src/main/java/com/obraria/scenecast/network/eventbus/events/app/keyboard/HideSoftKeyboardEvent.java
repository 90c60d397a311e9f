/*
 * Empty event with no state; its type alone conveys the signal.
 */
package com.obraria.scenecast.network.eventbus.events.app.keyboard;

public class HideSoftKeyboardEvent
{
}
