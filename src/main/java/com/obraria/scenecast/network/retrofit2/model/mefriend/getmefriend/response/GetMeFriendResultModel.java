/*
 * Same keys as UserItem, but Relation here is this package's type, whose properties carry block
 * instead of receiver and trigger.
 */
package com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriend.response;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMeFriendResultModel {

    @SerializedName("basic")
    @Expose
    private UserBasic basic;
    /**
     * Starts as an empty list, so a reply without relation leaves it empty, while an explicit null
     * in the JSON replaces it with null.
     */
    @SerializedName("relation")
    @Expose
    private List<Relation> relation = new ArrayList<Relation>();

    public UserBasic getBasic() {
        return basic;
    }

    public List<Relation> getRelation() {
        return relation;
    }

}
