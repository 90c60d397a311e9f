/*
 * Holds the core fields of a session as Gson reads them from JSON. Each field is bound by
 * @SerializedName to its snake_case key and marked @Expose, so a Gson that requires that
 * annotation still includes it. SessionModel and PostMeSessionResultModel both nest it under
 * "basic", so one change here alters how both are read. Every field is a boxed type or String, so
 * a missing key leaves the field null rather than zero or false.
 */
package com.obraria.scenecast.network.retrofit2.model.session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionBasic {

    @SerializedName("auth_type")
    @Expose
    private String authType;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses or checks it, and the
     * same holds for fdt and mdt below.
     */
    @SerializedName("cdt")
    @Expose
    private String cdt;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("cno")
    @Expose
    private Integer cno;
    /**
     * Counters like this one arrive as JSON numbers. Assigning a missing one to an int unboxes
     * null and throws NullPointerException, so test the getter for null first.
     */
    @SerializedName("cnt_comment")
    @Expose
    private Integer cntComment;
    @SerializedName("cnt_join")
    @Expose
    private Integer cntJoin;
    @SerializedName("cnt_like")
    @Expose
    private Integer cntLike;
    @SerializedName("cnt_view")
    @Expose
    private Integer cntView;
    @SerializedName("cnto_comment")
    @Expose
    private Integer cntoComment;
    /**
     * Held as plain text, not as a URL object, so a malformed address is accepted here and fails
     * only where it is used; upload_url below works the same way.
     */
    @SerializedName("download_url")
    @Expose
    private String downloadUrl;
    /**
     * A String, so Gson stores a numeric JSON value as its text; arithmetic on it needs parsing
     * first.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("fdt")
    @Expose
    private String fdt;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Latitude and longitude are read independently, so one can be set while the other is null; a
     * location is usable only when both are non-null.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("mdt")
    @Expose
    private String mdt;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("scode")
    @Expose
    private Integer scode;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("suuid")
    @Expose
    private String suuid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("upload_url")
    @Expose
    private String uploadUrl;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getCno() {
        return cno;
    }

    public void setCno(Integer cno) {
        this.cno = cno;
    }

    public Integer getCntComment() {
        return cntComment;
    }

    public void setCntComment(Integer cntComment) {
        this.cntComment = cntComment;
    }

    public Integer getCntJoin() {
        return cntJoin;
    }

    public void setCntJoin(Integer cntJoin) {
        this.cntJoin = cntJoin;
    }

    public Integer getCntLike() {
        return cntLike;
    }

    public void setCntLike(Integer cntLike) {
        this.cntLike = cntLike;
    }

    public Integer getCntView() {
        return cntView;
    }

    public void setCntView(Integer cntView) {
        this.cntView = cntView;
    }

    public Integer getCntoComment() {
        return cntoComment;
    }

    public void setCntoComment(Integer cntoComment) {
        this.cntoComment = cntoComment;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFdt() {
        return fdt;
    }

    public void setFdt(String fdt) {
        this.fdt = fdt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getMdt() {
        return mdt;
    }

    public void setMdt(String mdt) {
        this.mdt = mdt;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getScode() {
        return scode;
    }

    public void setScode(Integer scode) {
        this.scode = scode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

}
