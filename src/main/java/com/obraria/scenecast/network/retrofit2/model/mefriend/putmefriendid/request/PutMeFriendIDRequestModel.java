/*
 * Request body with two optional flags, block and bury, that Gson writes as JSON; each is a
 * Boolean, so it stays null until its setter is called.
 */
package com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendid.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutMeFriendIDRequestModel {

    @SerializedName("block")
    @Expose
    Boolean block;

    @SerializedName("bury")
    @Expose
    Boolean bury;


    public Boolean getBlock() {
        return this.block;
    }

    public Boolean getBury() {
        return this.bury;
    }


    public void setBlock(Boolean block) {
        this.block = block;
    }

    public void setBury(Boolean bury) {
        this.bury = bury;
    }

}
