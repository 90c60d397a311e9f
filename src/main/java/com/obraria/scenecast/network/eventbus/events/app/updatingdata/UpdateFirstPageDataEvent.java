/*
 * Empty event whose class is its only content.
 */
package com.obraria.scenecast.network.eventbus.events.app.updatingdata;

public class UpdateFirstPageDataEvent
{
}
