/*
 * Top-level Gson body that puts UserUpdateRequestAdv under the adv key and UserUpdateRequestBasic
 * under the basic key, giving a JSON object with those two nested objects. Either part left null
 * is omitted by default, so a caller can send just one of them.
 */
package com.obraria.scenecast.network.retrofit2.model.user.update.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUpdateRequestBody {
    @Expose
    @SerializedName("adv")
    private UserUpdateRequestAdv userUpdateRequestAdv;
    @Expose
    @SerializedName("basic")
    private UserUpdateRequestBasic userUpdateRequestBasic;

    public UserUpdateRequestAdv getUserUpdateRequestAdv() {
        return userUpdateRequestAdv;
    }

    public UserUpdateRequestBasic getUserUpdateRequestBasic() {
        return userUpdateRequestBasic;
    }

    public void setUserUpdateRequestAdv(UserUpdateRequestAdv userUpdateRequestAdv) {
        this.userUpdateRequestAdv = userUpdateRequestAdv;
    }

    public void setUserUpdateRequestBasic(UserUpdateRequestBasic userUpdateRequestBasic) {
        this.userUpdateRequestBasic = userUpdateRequestBasic;
    }

}
