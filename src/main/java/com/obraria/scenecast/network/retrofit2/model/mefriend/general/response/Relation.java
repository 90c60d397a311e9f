package com.obraria.scenecast.network.retrofit2.model.mefriend.general.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * type is "friend" or "reqfriend"; the properties tell who sent a friend request.
 */
public class Relation {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("properties")
    @Expose
    private Properties properties;

    public String getType() {
        return type;
    }

    public Properties getProperties() {
        return properties;
    }

}
