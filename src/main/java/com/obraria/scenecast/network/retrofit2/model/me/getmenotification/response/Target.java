/*
 * Maps a user record from JSON: the identity keys "id", "user_name", "full_name", "head_picture"
 * and "locale", the binding_fb flag, four cnt_ counters, and the "cdt", "cf" and "mdt" strings.
 * Gson fills each field by its @SerializedName key, and the getters and setters only read and
 * overwrite it. Nothing is computed, validated or shared between instances. Basic_ in the
 * notify-session package declares the same thirteen keys.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Target {

    /**
     * Boxed Boolean with three states: true, false, or null when the key is missing; an if test on
     * getBindingFb() throws a NullPointerException when it is null.
     */
    @SerializedName("binding_fb")
    @Expose
    private Boolean bindingFb;
    /**
     * cdt and mdt stay raw strings, and this class does no parsing of them.
     */
    @SerializedName("cdt")
    @Expose
    private String cdt;
    @SerializedName("cf")
    @Expose
    private String cf;
    /**
     * The four cnt_ counters are boxed Integers taken as sent, with no non-negative check; add
     * them only after null checks, because unboxing null throws.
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
