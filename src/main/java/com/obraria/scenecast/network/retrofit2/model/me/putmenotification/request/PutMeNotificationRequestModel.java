/*
 * The flag is given to the constructor as a primitive and boxed into the Boolean field, so it is
 * never null here.
 */
package com.obraria.scenecast.network.retrofit2.model.me.putmenotification.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutMeNotificationRequestModel {

    @SerializedName("clicked")
    @Expose
    private Boolean clicked;

    public PutMeNotificationRequestModel(boolean clicked) {
        this.clicked = clicked;
    }

}
