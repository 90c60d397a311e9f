/*
 * Response model for one session: Gson maps "basic", "creator" and "relation" from the JSON into
 * the three fields, and callers read them back through the getters unchanged.
 */
package com.obraria.scenecast.network.retrofit2.model.session.getSession.response;

import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.obraria.scenecast.network.retrofit2.model.session.SessionCreator;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *      Session Info
 */
public class SessionInfo {

    @SerializedName("basic")
    @Expose
    private SessionBasic basic;
    @SerializedName("creator")
    @Expose
    private SessionCreator creator;
    /**
     * Starts as an empty list, so a response without "relation" still gives an empty list rather
     * than null; an explicit JSON null is set by Gson and replaces it with null.
     */
    @SerializedName("relation")
    @Expose
    private List<SessionRelation> relation = new ArrayList<SessionRelation>();

    public SessionBasic getBasic() { return basic; }
    public SessionCreator getCreator() { return creator; }
    public List<SessionRelation> getRelation() { return relation; }
    public void setBasic(SessionBasic basic) { this.basic = basic; }
    public void setCreator(SessionCreator creator) { this.creator = creator; }
    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setRelation(List<SessionRelation> relation) {this.relation = relation; }

}
