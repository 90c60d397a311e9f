package com.obraria.scenecast.network.retrofit2.model.mefriend.general.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * receiver: the signed-in user received the request; trigger: the signed-in user sent it. Boxed,
 * so a missing key is null.
 */
public class Properties {

    @SerializedName("receiver")
    @Expose
    private Boolean receiver;
    @SerializedName("trigger")
    @Expose
    private Boolean trigger;

    public Boolean getReceiver() {
        return receiver;
    }

    public Boolean getTrigger() {
        return trigger;
    }

}
