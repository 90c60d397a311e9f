package com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriendreq.response;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One friend request: the profile of the user who sent it.
 */
public class GetMeFriendReqResultModel {

    @SerializedName("basic")
    @Expose
    private UserBasic basic;

    public UserBasic getBasic() {
        return basic;
    }

}
