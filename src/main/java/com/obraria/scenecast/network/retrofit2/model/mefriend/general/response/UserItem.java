package com.obraria.scenecast.network.retrofit2.model.mefriend.general.response;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the friend, binding and user search calls list it: the basic profile and this user's
 * relations to the signed-in user.
 */
public class UserItem {

    @SerializedName("basic")
    @Expose
    private UserBasic basic;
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
