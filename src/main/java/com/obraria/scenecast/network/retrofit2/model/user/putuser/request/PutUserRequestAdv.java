/*
 * Gson-mapped holder for device and client values: two token strings, app and system version and
 * name, device locale and name, city, and a coordinate pair. Each private field is tied to a
 * snake_case JSON key by @SerializedName. The getters and setters read and store values as given,
 * with no checks. UserUpdateRequestAdv declares the same ten keys, so both classes serialize to
 * the same JSON shape.
 */
package com.obraria.scenecast.network.retrofit2.model.user.putuser.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutUserRequestAdv {
    @Expose
    @SerializedName("apn_token")
    private String apnToken;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("device_locale")
    private String deviceLocale;
    @Expose
    @SerializedName("device_name")
    private String deviceName;
    @Expose
    @SerializedName("gcm_token")
    private String gcmToken;
    @Expose
    @SerializedName("latitude")
    private Integer latitude;
    @Expose
    @SerializedName("longitude")
    private Integer longitude;
    @Expose
    @SerializedName("system_name")
    private String systemName;
    @Expose
    @SerializedName("system_vesrion")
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

    public String getGcmToken() {
        return gcmToken;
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

    /**
     * Setters keep the reference they are given, null included, so any validation has to happen
     * before serialization.
     */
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

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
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
