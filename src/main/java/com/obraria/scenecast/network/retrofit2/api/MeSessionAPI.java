/*
 * Declares Retrofit endpoints for joining a session and for liking and unliking it by id. Each
 * sends the token header and parses the reply into a BaseResultModel list of JsonObject.
 */
package com.obraria.scenecast.network.retrofit2.api;

import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MeSessionAPI {

    @POST("me/join/session/{id}")
    Call<BaseResultModel<List<JsonObject>>> postMeJoinSession(
            @Header("token") String token,
            @Path("id") String id,
                    @Body
            JSONObject jsonObject
    );

    @POST("me/like/session/{id}")
    Call<BaseResultModel<List<JsonObject>>> postMeLikeSession(
            @Header("token") String token,
            @Path("id") String id,
            @Body JSONObject jsonObject
    );


    /**
     * Uses the same path as the like POST, so the two calls differ only in HTTP method and in this
     * one sending no body.
     */
    @DELETE("me/like/session/{id}")
    Call<BaseResultModel<List<JsonObject>>> deleteMeLikeSession(
            @Header("token") String token,
            @Path("id") String id
    );

}
