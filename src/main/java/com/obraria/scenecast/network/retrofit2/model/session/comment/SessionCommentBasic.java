/*
 * Holds one comment's id, text and cdt as Gson reads them from a JSON object. Any key missing from
 * the payload leaves its field null, and the setters store values unchanged.
 */
package com.obraria.scenecast.network.retrofit2.model.session.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *      Session comment basic
 */

public class SessionCommentBasic {

    @SerializedName("cdt")
    @Expose
    private String cdt;
    /**
     * Boxed Integer, so an absent id reads back as null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("text")
    @Expose
    private String text;

    public String getCdt() {
        return cdt;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setCdt(String cdt) { this.cdt = cdt; }
    public void setId(Integer id) { this.id = id; }
    public void setText(String text) { this.text = text; }
}
