/*
 * Carries five string values from a JSON object under the keys "kdt", "pdt", "rdt", "t" and "udt";
 * Gson copies each into its field, and a getter and setter expose it.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {

    /**
     * All five are kept as raw strings, with no parsing or format check here, so callers must
     * handle null or unexpected text.
     */
    @SerializedName("kdt")
    @Expose
    private String kdt;
    @SerializedName("pdt")
    @Expose
    private String pdt;
    @SerializedName("rdt")
    @Expose
    private String rdt;
    @SerializedName("t")
    @Expose
    private String t;
    @SerializedName("udt")
    @Expose
    private String udt;

    public String getKdt() {
        return kdt;
    }

    public String getPdt() {
        return pdt;
    }

    public String getRdt() {
        return rdt;
    }

    public String getT() {
        return t;
    }

    public String getUdt() {
        return udt;
    }

    public void setKdt(String kdt) {
        this.kdt = kdt;
    }

    public void setPdt(String pdt) {
        this.pdt = pdt;
    }

    public void setRdt(String rdt) {
        this.rdt = rdt;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setUdt(String udt) {
        this.udt = udt;
    }

}
