/*
 * Wraps the creator's profile under the key basic; getBasic returns null when the reply has no
 * such key.
 */
package com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creator {

    @SerializedName("basic")
    @Expose
    private Basic basic;

    public Basic getBasic() {
        return basic;
    }

}
