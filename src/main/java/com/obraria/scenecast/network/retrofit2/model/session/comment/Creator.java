/*
 * Wraps a commenter's user record: Gson reads the JSON object under "basic" into a UserBasic,
 * which stays null when that key is missing.
 */
package com.obraria.scenecast.network.retrofit2.model.session.comment;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creator {

    @SerializedName("basic")
    @Expose
    private UserBasic basic;

    public UserBasic getBasic() { return basic; }
    public void setBasic(UserBasic basic) { this.basic = basic;}
}
