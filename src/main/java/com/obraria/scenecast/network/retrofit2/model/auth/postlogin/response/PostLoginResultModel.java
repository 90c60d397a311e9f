/*
 * Receives the login response that Gson fills from the token, new_user and expire_date keys.
 */
package com.obraria.scenecast.network.retrofit2.model.auth.postlogin.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostLoginResultModel {

    @SerializedName(value = "token")
    @Expose
    private String token;
    /**
     * A boxed Boolean, so it is null rather than false when new_user is missing, and unboxing it
     * in that case throws a NullPointerException.
     */
    @SerializedName(value = "new_user")
    @Expose
    private Boolean newUser;
    /**
     * Kept as the raw string from the response; no date parsing or expiry check happens here.
     */
    @SerializedName(value = "expire_date")
    @Expose
    private String expireDate;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public void setNewUser(Boolean newUser) {
        this.newUser = newUser;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

}
