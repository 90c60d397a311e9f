/*
 * Has no fields, so Gson skips every key of the property object.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmefeed.response;

public class Property {
}
