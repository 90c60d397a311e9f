/*
 * A write-only request body. A field left unset stays null, and Gson by default leaves null fields
 * out of the JSON, so a body carries only the credentials set on it.
 */
package com.obraria.scenecast.network.retrofit2.model.me.putmebinding.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same keys as PostLoginRequestModel: a Facebook token, or the two Digits headers.
 */
public class PutMeBindingRequestModel {

    @SerializedName("fbtoken")
    @Expose
    private String fbtoken;
    @SerializedName("digits_header1")
    @Expose
    private String digitsHeader1;
    @SerializedName("digits_header2")
    @Expose
    private String digitsHeader2;

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }

    public void setDigitsHeader1(String digitsHeader1) {
        this.digitsHeader1 = digitsHeader1;
    }

    public void setDigitsHeader2(String digitsHeader2) {
        this.digitsHeader2 = digitsHeader2;
    }

}
