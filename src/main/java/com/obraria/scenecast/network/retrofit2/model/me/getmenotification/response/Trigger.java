/*
 * Has no setter: Gson fills basic from the nested basic object, and getBasic returns null when the
 * key is absent.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user who caused the notification.
 */
public class Trigger {

    @SerializedName("basic")
    @Expose
    private Basic basic;

    public Basic getBasic() {
        return basic;
    }

}
