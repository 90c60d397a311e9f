/*
 * A write-only body: setStatus accepts any string, which is sent unchecked under the JSON key
 * status.
 */
package com.obraria.scenecast.network.retrofit2.model.session.putsessionprogress.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * status is "open" or "end".
 */
public class PutSessionProgressRequestModel {

    @SerializedName("status")
    @Expose
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

}
