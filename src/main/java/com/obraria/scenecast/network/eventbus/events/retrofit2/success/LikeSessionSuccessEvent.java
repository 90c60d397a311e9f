/*
 * Empty event with no data or behaviour beyond its type.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

public class LikeSessionSuccessEvent
{
}
