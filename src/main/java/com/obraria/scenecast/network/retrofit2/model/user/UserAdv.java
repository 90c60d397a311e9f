/*
 * Extended user data kept apart from UserBasic in the same package: device and app details,
 * several token strings, ids, email, city and location, each bound by Gson to the snake_case key
 * in its annotation. The class only stores what is parsed or set, validates nothing, and every
 * field starts null. Setters assign directly, so passing null clears a field.
 */
package com.obraria.scenecast.network.retrofit2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *      The Extension Class of User Model
 */
public class UserAdv {

    @SerializedName("apn_token")
    @Expose
    private String apnToken;
    /**
     * Kept as text, so comparing versions as strings misorders them: "2.10".compareTo("2.9") is
     * negative because '1' sorts before '9'.
     */
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("device_locale")
    @Expose
    private String deviceLocale;
    @SerializedName("device_name")
    @Expose
    private String deviceName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fb_id")
    @Expose
    private String fbId;
    @SerializedName("fb_token")
    @Expose
    private String fbToken;
    @SerializedName("gcm_token")
    @Expose
    private String gcmToken;
    /**
     * Boxed Integer; comparing two ids with == compares references and can be false for equal
     * values above 127, so equals is needed.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Latitude and longitude are Integer, so only whole numbers are held; a payload value such as
     * 25.5 makes Gson throw JsonSyntaxException rather than truncating it, while 25.0 parses as
     * 25.
     */
    @SerializedName("latitude")
    @Expose
    private Integer latitude;
    @SerializedName("longitude")
    @Expose
    private Integer longitude;
    @SerializedName("system_name")
    @Expose
    private String systemName;
    /**
     * The annotation value is the exact JSON key, so a payload must use that spelling for this
     * field to be filled, and the getter and setter follow the same spelling.
     */
    @SerializedName("system_vesrion")
    @Expose
    private String systemVesrion;

    public String getApnToken() {
        return apnToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCity() {
        return city;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEmail() {
        return email;
    }

    public String getFbId() {
        return fbId;
    }

    public String getFbToken() {
        return fbToken;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLatitude() {
        return latitude;
    }

    public Integer getLongitude() {
        return longitude;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVesrion() {
        return systemVesrion;
    }

    public void setApnToken(String apnToken) {
        this.apnToken = apnToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setFbToken(String fbToken) {
        this.fbToken = fbToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatitude(Integer latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Integer longitude) {
        this.longitude = longitude;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemVesrion(String systemVesrion) {
        this.systemVesrion = systemVesrion;
    }
}
