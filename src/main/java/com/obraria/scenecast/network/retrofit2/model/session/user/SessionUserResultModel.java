/*
 * Top-level result for one user in a session: Gson fills "basic" with a Basic record and
 * "relation" with a list of Relation entries.
 */
package com.obraria.scenecast.network.retrofit2.model.session.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *      Session user result
 */

public class SessionUserResultModel {

    @SerializedName("basic")
    @Expose
    private Basic basic;
    /**
     * Starts empty, so a missing "relation" key leaves an empty list rather than null; the getter
     * returns this same list, so edits through it change the model.
     */
    @SerializedName("relation")
    @Expose
    private List<Relation> relation = new ArrayList<Relation>();

    public Basic getBasic() {
        return basic;
    }

    public List<Relation> getRelation() {
        return relation;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public void setRelation(List<Relation> relation) {
        this.relation = relation;
    }
}
