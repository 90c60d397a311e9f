package com.obraria.scenecast.network.retrofit2.model.me.postmecommentsession.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The comment's text, under the key that SessionCommentBasic reads it back from.
 */
public class PostMeCommentRequestModel {

    @SerializedName("text")
    @Expose
    private String text;

    public PostMeCommentRequestModel(String text) {
        this.text = text;
    }

}
