/*
 * Models the get-me response as three parts: a UserBasic under basic, an Adv under adv, and a
 * relation list. Gson fills each part from its key, and a missing object key leaves basic or adv
 * null.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getme.response;

import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMeResultModel {
    @SerializedName(value = "basic")
    @Expose
    private UserBasic basic;
    @SerializedName(value = "adv")
    @Expose
    private Adv adv;
    /**
     * Starts as an empty list, so it stays empty rather than null when the key is missing. An
     * explicit JSON null or setRelation(null) still makes it null. The elements are typed Object,
     * so Gson fills them with its generic forms: maps, lists, strings, doubles or booleans.
     */
    @SerializedName(value = "relation")
    @Expose
    private List<Object> relation = new ArrayList<>();

    public UserBasic getBasic() {
        return basic;
    }

    public void setBasic(UserBasic basic) {
        this.basic = basic;
    }

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    public List<Object> getRelation() {
        return relation;
    }

    public void setRelation(List<Object> relation) {
        this.relation = relation;
    }

}
