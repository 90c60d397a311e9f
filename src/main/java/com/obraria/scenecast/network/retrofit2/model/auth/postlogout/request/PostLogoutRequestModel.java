/*
 * A write-only request body: the value set is serialized under the JSON key token, and no getter
 * reads it back.
 */
package com.obraria.scenecast.network.retrofit2.model.auth.postlogout.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostLogoutRequestModel {

    @SerializedName("token")
    @Expose
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

}
