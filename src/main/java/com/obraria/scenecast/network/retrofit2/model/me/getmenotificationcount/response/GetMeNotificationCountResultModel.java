/*
 * Filled from the result's count key; the boxed Integer is null when the key is missing, and
 * unboxing that null throws.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotificationcount.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMeNotificationCountResultModel {

    @SerializedName("count")
    @Expose
    private Integer count;

    public Integer getCount() {
        return count;
    }

}
