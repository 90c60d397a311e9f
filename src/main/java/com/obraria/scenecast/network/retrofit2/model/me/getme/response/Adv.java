/*
 * Carries the adv part of a get-me response: device, system and app details plus account
 * identifiers. Gson maps each field from the snake_case key named in its annotation. All twelve
 * fields are Strings with plain accessors that do no validation. Any key the response lacks leaves
 * its field null, so callers must expect null from any getter. GetMeResultModel holds one Adv
 * under its adv key.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getme.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Adv {

    @SerializedName(value = "device_name")
    @Expose
    private String deviceName;
    @SerializedName(value = "device_locale")
    @Expose
    private String deviceLocale;
    @SerializedName(value = "system_name")
    @Expose
    private String systemName;
    /**
     * The JSON key is spelled system_vesrion, and the field and accessors follow that spelling.
     * Changing the key would stop Gson filling this field from responses that use it.
     */
    @SerializedName(value = "system_vesrion")
    @Expose
    private String systemVesrion;
    @SerializedName(value = "app_version")
    @Expose
    private String appVersion;
    @SerializedName(value = "email")
    @Expose
    private String email;
    @SerializedName(value = "digits_auth")
    @Expose
    private String digitsAuth;
    /**
     * Stored as text. Gson's String handling also accepts a JSON number here and keeps its textual
     * form.
     */
    @SerializedName(value = "id")
    @Expose
    private String id;
    /**
     * These keys are split as fb_token and fb_id, unlike the login request's unbroken fbtoken key,
     * so the two models cannot share one key name.
     */
    @SerializedName(value = "fb_token")
    @Expose
    private String fbToken;
    @SerializedName(value = "fb_id")
    @Expose
    private String fbId;
    /**
     * Kept as a String, so leading zeros and a leading plus sign survive unchanged.
     */
    @SerializedName(value = "digits_phone_no")
    @Expose
    private String digitsPhoneNo;
    @SerializedName(value = "digits_id")
    @Expose
    private String digitsId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    public void setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemVesrion() {
        return systemVesrion;
    }

    public void setSystemVesrion(String systemVesrion) {
        this.systemVesrion = systemVesrion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDigitsAuth() {
        return digitsAuth;
    }

    public void setDigitsAuth(String digitsAuth) {
        this.digitsAuth = digitsAuth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFbToken() {
        return fbToken;
    }

    public void setFbToken(String fbToken) {
        this.fbToken = fbToken;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getDigitsPhoneNo() {
        return digitsPhoneNo;
    }

    public void setDigitsPhoneNo(String digitsPhoneNo) {
        this.digitsPhoneNo = digitsPhoneNo;
    }

    public String getDigitsId() {
        return digitsId;
    }

    public void setDigitsId(String digitsId) {
        this.digitsId = digitsId;
    }

}
