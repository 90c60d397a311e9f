/*
 * Request body for creating a session: Gson writes title, city, auth type, coordinates and a
 * nested Notify object under their snake_case keys. Callers fill it through the setters before the
 * request is sent. Every field starts null, and the nested Notify is present only once setNotify
 * is called.
 */
package com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostMeSessionRequestModel {

    @SerializedName("auth_type")
    @Expose
    private String authType;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Latitude and longitude are boxed Doubles set independently, so a request can carry one
     * without the other.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("notify")
    @Expose
    private Notify notify;
    @SerializedName("title")
    @Expose
    private String title;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public Notify getNotify() {
        return notify;
    }

    public void setNotify(Notify notify) {
        this.notify = notify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
