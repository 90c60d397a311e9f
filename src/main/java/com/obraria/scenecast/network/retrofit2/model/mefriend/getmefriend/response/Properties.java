package com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriend.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * block is boxed, so a missing key is null.
 */
public class Properties {

    @SerializedName("block")
    @Expose
    private Boolean block;

    public Boolean getBlock() {
        return block;
    }

}
