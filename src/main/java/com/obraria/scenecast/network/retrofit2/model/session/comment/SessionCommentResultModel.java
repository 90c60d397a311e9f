/*
 * Pairs a comment's own fields with its creator, matching the JSON objects "basic" and "creator"
 * of one comment result. Gson fills both, and either stays null when its key is absent.
 */
package com.obraria.scenecast.network.retrofit2.model.session.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionCommentResultModel {

    /**
     * The JSON key is "basic" while the field and accessors are named sessionCommentBasic;
     * renaming the field leaves parsing intact, changing the annotation value does not.
     */
    @SerializedName("basic")
    @Expose
    private SessionCommentBasic sessionCommentBasic;

    @SerializedName("creator")
    @Expose
    private Creator creator;

    public Creator getCreator() { return creator; }
    public SessionCommentBasic getSessionCommentBasic() { return sessionCommentBasic; }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }
    public void setSessionCommentBasic(SessionCommentBasic sessionCommentBasic) {
        this.sessionCommentBasic = sessionCommentBasic;
    }
}
