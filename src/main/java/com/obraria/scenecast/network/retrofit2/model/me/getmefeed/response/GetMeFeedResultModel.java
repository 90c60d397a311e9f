/*
 * Models one feed entry: a SessionBasic under basic, a Creator under creator, and a typed list of
 * Relation entries under relation. basic and creator are null when their keys are absent.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmefeed.response;

import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMeFeedResultModel {

    @SerializedName(value = "basic")
    @Expose
    private SessionBasic basic;
    @SerializedName(value = "creator")
    @Expose
    private Creator creator;
    /**
     * Starts as an empty list, so a missing key yields no relations rather than null. An explicit
     * JSON null still replaces it with null.
     */
    @SerializedName(value = "relation")
    @Expose
    private List<Relation> relation = new ArrayList<>();

    public SessionBasic getBasic() {
        return basic;
    }

    public void setBasic(SessionBasic basic) {
        this.basic = basic;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public List<Relation> getRelation() {
        return relation;
    }

    public void setRelation(List<Relation> relation) {
        this.relation = relation;
    }

}
