/*
 * Maps a notification's "id", "type", "start", "end" and nested "properties" object from JSON;
 * Gson or a setter writes each field, and the getter returns it unchanged.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * start and end are boxed Integers with no range or ordering check between them, so end may be
     * below start, or either may be null.
     */
    @SerializedName("end")
    @Expose
    private Integer end;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Gson builds a Properties instance from the nested object, and this field stays null when the
     * key is absent.
     */
    @SerializedName("properties")
    @Expose
    private Properties properties;
    @SerializedName("start")
    @Expose
    private Integer start;
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getEnd() {
        return end;
    }

    public Integer getId() {
        return id;
    }

    public Properties getProperties() {
        return properties;
    }

    public Integer getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }

}
