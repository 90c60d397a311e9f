/*
 * User record inside a session user result: Gson reads a flat JSON object of profile strings,
 * counters and binding flags into these fields, and SessionUserResultModel holds one as its
 * "basic" part. Every field is a wrapper type or String, so any key absent from the payload reads
 * back as null rather than false or zero. The accessors only read and write the fields; nothing is
 * checked or converted.
 */
package com.obraria.scenecast.network.retrofit2.model.session.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Basic {

    /**
     * The binding flags are Boolean objects, so if (getBindingFb()) throws NullPointerException
     * when the key was missing, while Boolean.TRUE.equals(getBindingFb()) treats that case as
     * false.
     */
    @SerializedName("binding_fb")
    @Expose
    private Boolean bindingFb;
    @SerializedName("binding_ff")
    @Expose
    private Boolean bindingFf;
    @SerializedName("bio")
    @Expose
    private String bio;
    /**
     * cdt, mdt and sdt are kept as the raw strings from the JSON; no parsing is done here, so any
     * interpretation is up to the caller.
     */
    @SerializedName("cdt")
    @Expose
    private String cdt;
    /**
     * Counters are Integer: {"cnt_like": 3} gives 3, a missing key gives null, and a value with a
     * fraction such as 3.5 makes Gson fail the whole parse with JsonSyntaxException.
     */
    @SerializedName("cnt_friend")
    @Expose
    private Integer cntFriend;
    @SerializedName("cnt_like")
    @Expose
    private Integer cntLike;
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
     * Numeric id here, unlike the String id of Relation in this package, so comparing the two
     * needs a conversion.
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
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("sdt")
    @Expose
    private String sdt;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public Boolean getBindingFb() { return bindingFb; }
    public Boolean getBindingFf() { return bindingFf; }
    public String getBio() { return bio; }
    public String getCdt() { return cdt; }
    public Integer getCntFriend() { return cntFriend; }
    public Integer getCntLike() { return cntLike; }
    public Integer getCntSession() { return cntSession; }
    public String getFullName() { return fullName; }
    public String getHeadPicture() { return headPicture; }
    public Integer getId() { return id; }
    public String getLocale() { return locale; }
    public String getMdt() { return mdt; }
    public String getProfilePicture() { return profilePicture; }
    public String getSdt() { return sdt; }
    public String getUserName() { return userName; }

    public void setBindingFb(Boolean bindingFb) { this.bindingFb = bindingFb; }
    public void setBindingFf(Boolean bindingFf) { this.bindingFf = bindingFf; }
    public void setBio(String bio) { this.bio = bio; }
    public void setCdt(String cdt) { this.cdt = cdt; }
    public void setCntFriend(Integer cntFriend) { this.cntFriend = cntFriend; }
    public void setCntLike(Integer cntLike) { this.cntLike = cntLike; }
    public void setCntSession(Integer cntSession) { this.cntSession = cntSession; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public void setHeadPicture(String headPicture) { this.headPicture = headPicture; }
    public void setId(Integer id) { this.id = id; }
    public void setLocale(String locale) { this.locale = locale; }
    public void setMdt(String mdt) { this.mdt = mdt; }
    public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }
    public void setSdt(String sdt) { this.sdt = sdt; }
    public void setUserName(String userName) { this.userName = userName;}
}
