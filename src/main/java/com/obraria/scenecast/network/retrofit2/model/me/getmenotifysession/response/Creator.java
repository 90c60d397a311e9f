/*
 * Wraps the "basic" JSON object as a UserBasic, which stays null when the response has no "basic"
 * key; the accessors neither copy nor check it.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creator {

    @SerializedName("basic")
    @Expose
    private UserBasic basic;

    public UserBasic getBasic() {
        return basic;
    }

    public void setBasic(UserBasic basic) {
        this.basic = basic;
    }

}
