/*
 * Holds the body of a login request. Gson writes each field under the JSON key in its
 * SerializedName annotation, and Expose marks the field for output when Gson is set to honour that
 * annotation. No field is required by this class, and any field that is left unset stays null,
 * which Gson omits from the JSON unless it is configured to serialize nulls.
 */
package com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostLoginRequestModel {

    @SerializedName(value = "digits_header1")
    @Expose
    private String digitsHeader1;
    @SerializedName(value = "digits_header2")
    @Expose
    private String digitsHeader2;

    /**
     * The Java name matches the key deviceid exactly, while the two digits_header keys map to
     * camel-cased fields.
     */
    @SerializedName(value = "deviceid")
    @Expose
    private String deviceid;
    @SerializedName(value = "fbtoken")
    @Expose
    private String fbtoken;
    @SerializedName(value = "email")
    @Expose
    private String email;
    @SerializedName(value = "password")
    @Expose
    private String password;

    public String getDigitsHeader1() {
        return digitsHeader1;
    }

    public void setDigitsHeader1(String digitsHeader1) {
        this.digitsHeader1 = digitsHeader1;
    }

    public String getDigitsHeader2() {
        return digitsHeader2;
    }

    public void setDigitsHeader2(String digitsHeader2) {
        this.digitsHeader2 = digitsHeader2;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getFbtoken() {
        return fbtoken;
    }

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }
    /**
     * These one-line accessors behave just like the longer ones above: a plain read or write with
     * no checks.
     */
    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPassword() { return password; }

    public void setPassword(String password) {
        this.password = password;
    }
}
