/*
 * Field-less event whose class is the only thing it carries.
 */
package com.obraria.scenecast.network.eventbus.events.app.live;

public class CameraFlipEvent
{
}
