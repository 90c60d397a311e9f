/*
 * One session as Gson reads it from JSON: core data in SessionBasic, the creator's user data in
 * SessionCreator, and a list of SessionRelation entries. The relation list is what
 * SessionRelation.setLiked edits to show a like.
 */
package com.obraria.scenecast.network.retrofit2.model.mesession.session.response;

import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.obraria.scenecast.network.retrofit2.model.session.SessionCreator;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SessionModel {

    @SerializedName("basic")
    @Expose
    private SessionBasic basic;
    @SerializedName("creator")
    @Expose
    private SessionCreator creator;
    /**
     * Starts as an empty list, so getRelation returns a list to iterate unless the JSON holds null
     * or setRelation is given null.
     */
    @SerializedName("relation")
    @Expose
    private List<SessionRelation> relation = new ArrayList<SessionRelation>();

    public SessionBasic getBasic() {
        return basic;
    }

    public void setBasic(SessionBasic basic) {
        this.basic = basic;
    }

    public SessionCreator getCreator() {
        return creator;
    }

    public void setCreator(SessionCreator creator) {
        this.creator = creator;
    }

    public List<SessionRelation> getRelation() {
        return relation;
    }

    public void setRelation(List<SessionRelation> relation) {
        this.relation = relation;
    }

}
