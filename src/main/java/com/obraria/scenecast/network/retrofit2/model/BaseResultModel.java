/*
 * Read-only after parsing, with no setters. Gson can build result as T only when it is given the
 * full parameterized type, such as a Retrofit call declared with BaseResultModel of a concrete
 * class.
 */
package com.obraria.scenecast.network.retrofit2.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every answer: {"status": "ok"|"error", "result": T, "extra": "..."}.
 */
public class BaseResultModel<T> {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result")
    @Expose
    private T result;
    @SerializedName("extra")
    @Expose
    private String extra;

    public String getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }

    public String getExtra() {
        return extra;
    }

}
