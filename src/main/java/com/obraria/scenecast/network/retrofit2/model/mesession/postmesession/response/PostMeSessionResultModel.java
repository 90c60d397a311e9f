/*
 * A created session as Gson reads it: its core data under "basic", parsed into the shared
 * SessionBasic, and its creator under "creator". Either is null when the JSON lacks that key.
 */
package com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.response;

import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostMeSessionResultModel {

    @SerializedName("basic")
    @Expose
    private SessionBasic basic;
    @SerializedName("creator")
    @Expose
    private Creator creator;

    public SessionBasic getBasic() {
        return basic;
    }

    public void setBasic(SessionBasic basic) {
        this.basic = basic;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

}
