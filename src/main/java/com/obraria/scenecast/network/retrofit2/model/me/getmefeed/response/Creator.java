/*
 * Wraps the creator of a feed entry as a single UserBasic read from the basic key.
 * GetMeFeedResultModel holds one of these under creator.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmefeed.response;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creator {

    @SerializedName(value = "basic")
    @Expose
    private UserBasic basic;

    public UserBasic getBasic() {
        return basic;
    }

    public void setBasic(UserBasic basic) {
        this.basic = basic;
    }

}
