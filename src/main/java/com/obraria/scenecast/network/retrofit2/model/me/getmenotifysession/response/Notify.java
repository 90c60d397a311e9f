package com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user who notified the signed-in user of the session.
 */
public class Notify {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

}
