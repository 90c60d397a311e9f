/*
 * Has no fields, so Gson keeps nothing from a relation's property object.
 */
package com.obraria.scenecast.network.retrofit2.model.session.user;

public class Property {

}
