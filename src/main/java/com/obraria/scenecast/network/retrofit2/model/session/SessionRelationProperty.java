/*
 * Fieldless holder Gson builds for a relation's "properties" JSON object.
 */
package com.obraria.scenecast.network.retrofit2.model.session;

public class SessionRelationProperty {


    public SessionRelationProperty() {
    }

}
