/*
 * Holds a user's picture, numeric id and user name, which Gson fills from the "head_picture", "id"
 * and "user_name" JSON keys; the getters and setters only read and replace them.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Basic {

    @SerializedName("head_picture")
    @Expose
    private String headPicture;
    /**
     * Boxed, so an absent or null "id" stays null, and unboxing it to an int then throws a
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public String getHeadPicture() {
        return headPicture;
    }

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
