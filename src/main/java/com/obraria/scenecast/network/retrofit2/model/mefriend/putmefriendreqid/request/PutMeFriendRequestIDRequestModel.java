/*
 * A write-only body: whatever string setAction receives is sent unchecked under the JSON key
 * action, with no getter to read it back.
 */
package com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendreqid.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * action is "accept" or "pending".
 */
public class PutMeFriendRequestIDRequestModel {

    @SerializedName("action")
    @Expose
    private String action;

    public void setAction(String action) {
        this.action = action;
    }

}
