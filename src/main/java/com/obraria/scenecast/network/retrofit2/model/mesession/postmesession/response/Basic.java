/*
 * Holds a user's profile fields as Gson reads them from JSON: identity, display name, picture,
 * locale, city and several counters. Each field is bound by @SerializedName to its snake_case key
 * and marked @Expose. All fields are boxed types or String, so a key absent from the JSON leaves
 * its field null.
 */
package com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Basic {

    /**
     * A Boolean, so callers can see three states: true, false, and null when the key is absent.
     * Test it with Boolean.TRUE.equals(getBindingFb()) to treat null as false.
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
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Counters arrive as JSON numbers into Integer fields. Unboxing a missing one into an int
     * throws NullPointerException, so check getCntFriend, getCntLike and getCntpScsession for null
     * first.
     */
    @SerializedName("cnt_friend")
    @Expose
    private Integer cntFriend;
    @SerializedName("cnt_like")
    @Expose
    private Integer cntLike;
    @SerializedName("cntp_scsession")
    @Expose
    private Integer cntpScsession;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * Stored as the raw string from the JSON; no URL parsing or checking happens here.
     */
    @SerializedName("head_picture")
    @Expose
    private String headPicture;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("user_name")
    @Expose
    private String userName;


    public Boolean getBindingFb() {
        return bindingFb;
    }

    public void setBindingFb(Boolean bindingFb) {
        this.bindingFb = bindingFb;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public Integer getCntFriend() {
        return cntFriend;
    }

    public void setCntFriend(Integer cntFriend) {
        this.cntFriend = cntFriend;
    }

    public Integer getCntLike() {
        return cntLike;
    }

    public void setCntLike(Integer cntLike) {
        this.cntLike = cntLike;
    }

    public Integer getCntpScsession() {
        return cntpScsession;
    }

    public void setCntpScsession(Integer cntpScsession) {
        this.cntpScsession = cntpScsession;
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
