/*
 * Gson request body holding a list of numeric digits_id values. The @Expose marks matter only when
 * the Gson instance drops unannotated fields.
 */
package com.obraria.scenecast.network.retrofit2.model.user.postuserquery.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostUserQueryRequestModel {
    @Expose
    @SerializedName("digits_id")
    private List<Long> digitsId = new ArrayList<>();

    public List<Long> getDigitsId() {
        return digitsId;
    }

    public void setDigitsId(List<Long> digitsId) {
        this.digitsId = digitsId;
    }

}
