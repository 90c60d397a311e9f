/*
 * Gson-mapped holder for three profile keys, head_picture, locale and user_name. Getters and
 * setters store the values unchecked, and any field left null is omitted by Gson's default
 * settings.
 */
package com.obraria.scenecast.network.retrofit2.model.user.putuser.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutUserRequestBasic {
    @Expose
    @SerializedName("head_picture")
    private String headPicture;
    @Expose
    @SerializedName("locale")
    private String locale;
    @Expose
    @SerializedName("user_name")
    private String userName;

    public String getHeadPicture() {
        return headPicture;
    }

    public String getLocale() {
        return locale;
    }

    public String getUserName() {
        return userName;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
