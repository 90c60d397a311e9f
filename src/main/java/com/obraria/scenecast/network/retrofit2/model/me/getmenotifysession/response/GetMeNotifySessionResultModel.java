/*
 * Represents a notify-session response: Gson fills a SessionBasic from "basic", a Creator whose
 * own "basic" holds a UserBasic, a Notify from "notify", and a SessionRelation list from
 * "relation". The getters and setters pass values through unchanged.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response;

import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMeNotifySessionResultModel {

    @SerializedName("basic")
    @Expose
    private SessionBasic basic;
    @SerializedName("creator")
    @Expose
    private Creator creator;
    @SerializedName("notify")
    @Expose
    private Notify notify;
    /**
     * Initialized to an empty list, so a missing "relation" key reads as empty, while an explicit
     * JSON null or setRelation(null) leaves null.
     */
    @SerializedName("relation")
    @Expose
    private List<SessionRelation> relation = new ArrayList<SessionRelation>();

    public SessionBasic getBasic() {
        return basic;
    }

    public Creator getCreator() {
        return creator;
    }

    public Notify getNotify() {
        return notify;
    }

    public List<SessionRelation> getRelation() {
        return relation;
    }

    public void setBasic(SessionBasic basic) {
        this.basic = basic;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public void setNotify(Notify notify) {
        this.notify = notify;
    }

    public void setRelation(List<SessionRelation> relation) {
        this.relation = relation;
    }

}
