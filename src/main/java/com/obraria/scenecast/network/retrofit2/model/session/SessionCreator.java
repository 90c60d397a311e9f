/*
 * Wraps the creator's user data, which Gson reads from a "basic" JSON object into UserBasic; it is
 * null when the key is absent.
 */
package com.obraria.scenecast.network.retrofit2.model.session;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionCreator {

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
