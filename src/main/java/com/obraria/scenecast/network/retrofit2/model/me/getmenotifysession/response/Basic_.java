/*
 * Holds the same thirteen user fields as Target, read from the same JSON keys. Gson writes each
 * field by its @SerializedName key, and the accessors pass values through unchanged. A field whose
 * key is missing stays null. @Expose only has an effect when the Gson instance is set to exclude
 * fields that lack it.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Basic_ {

    /**
     * Null when "binding_fb" is absent; Boolean.TRUE.equals(getBindingFb()) reads it without
     * risking the NullPointerException that unboxing would throw.
     */
    @SerializedName("binding_fb")
    @Expose
    private Boolean bindingFb;
    @SerializedName("cdt")
    @Expose
    private String cdt;
    @SerializedName("cf")
    @Expose
    private String cf;
    /**
     * The counters are boxed and unchecked: a missing key gives null, and a negative value is kept
     * as is, while a number outside the int range makes Gson fail the whole parse.
     */
    @SerializedName("cnt_friend")
    @Expose
    private Integer cntFriend;
    @SerializedName("cnt_like")
    @Expose
    private Integer cntLike;
    @SerializedName("cnt_reqfriend")
    @Expose
    private Integer cntReqfriend;
    @SerializedName("cnt_session")
    @Expose
    private Integer cntSession;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("head_picture")
    @Expose
    private String headPicture;
    /**
     * id is an Integer, so compare two ids with equals(); == compares references and only happens
     * to match for small cached values.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("mdt")
    @Expose
    private String mdt;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public Boolean getBindingFb() {
        return bindingFb;
    }

    public String getCdt() {
        return cdt;
    }

    public String getCf() {
        return cf;
    }

    public Integer getCntFriend() {
        return cntFriend;
    }

    public Integer getCntLike() {
        return cntLike;
    }

    public Integer getCntReqfriend() {
        return cntReqfriend;
    }

    public Integer getCntSession() {
        return cntSession;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public Integer getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }

    public String getMdt() {
        return mdt;
    }

    public String getUserName() {
        return userName;
    }

    public void setBindingFb(Boolean bindingFb) {
        this.bindingFb = bindingFb;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public void setCntFriend(Integer cntFriend) {
        this.cntFriend = cntFriend;
    }

    public void setCntLike(Integer cntLike) {
        this.cntLike = cntLike;
    }

    public void setCntReqfriend(Integer cntReqfriend) {
        this.cntReqfriend = cntReqfriend;
    }

    public void setCntSession(Integer cntSession) {
        this.cntSession = cntSession;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMdt(String mdt) {
        this.mdt = mdt;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
