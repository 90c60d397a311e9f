/*
 * One relation entry of a session user result: Gson reads id, type, start, end and a property
 * object from JSON into these fields, and SessionUserResultModel keeps a list of these entries.
 */
package com.obraria.scenecast.network.retrofit2.model.session.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relation {

    @SerializedName("end")
    @Expose
    private String end;
    /**
     * A String, unlike the Integer id in Basic; Gson still accepts a JSON number here, so 7
     * arrives as the string "7".
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Property declares no fields, so the contents of this JSON object are dropped and only
     * whether it was present or null survives.
     */
    @SerializedName("property")
    @Expose
    private Property property;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("type")
    @Expose
    private String type;

    public String getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public Property getProperty() {
        return property;
    }

    public String getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }
}
