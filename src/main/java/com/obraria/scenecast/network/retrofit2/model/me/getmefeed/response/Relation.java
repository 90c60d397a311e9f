/*
 * Models one entry of a feed's relation list: an id and a type, start and end strings, and a
 * property that is read into the field-less Property. Every field is filled by Gson from the key
 * of the same name.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmefeed.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * List relation
 */

public class Relation {

    /**
     * start and end are kept as raw strings; nothing here parses them or checks that they refer to
     * each other.
     */
    @SerializedName(value = "end")
    @Expose
    private String end;
    @SerializedName(value = "id")
    @Expose
    private String id;
    /**
     * Since Property holds no data, this field only shows whether a property object was sent. It
     * is null when the key is missing or null.
     */
    @SerializedName(value = "property")
    @Expose
    private Property property;
    @SerializedName(value = "start")
    @Expose
    private String start;
    @SerializedName(value = "type")
    @Expose
    private String type;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
