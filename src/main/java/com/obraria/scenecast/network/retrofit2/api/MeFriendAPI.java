/*
 * Declares Retrofit endpoints for the signed-in user's friends, friend requests and friend
 * suggestions. Every method sends the caller's token in the token header, and the methods with
 * {id} put a URL-encoded id into the path; the Gson converter parses replies into BaseResultModel
 * lists.
 */
package com.obraria.scenecast.network.retrofit2.api;

import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriend.response.GetMeFriendResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriendreq.response.GetMeFriendReqResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendid.request.PutMeFriendIDRequestModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendreqid.request.PutMeFriendRequestIDRequestModel;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MeFriendAPI {

    @GET("me/friend/suggestion/fb")
    Call<BaseResultModel<List<UserItem>>> getMeFriendSuggestionFb(
            @Header("token") String token
    );

    /**
     * getMeFriendReq and getMeFriend filter with a type query parameter, and passing null omits it
     * from the URL.
     */
    @GET("me/friendreq")
    Call<BaseResultModel<List<GetMeFriendReqResultModel>>> getMeFriendReq(
            @Header("token") String token,
            @Query("type") String typeString
    );

    /**
     * PUT on me/friend/{id} and me/friendreq/{id} sends a typed JSON body for that id, while the
     * same friend-request path also takes POST with a JSONObject body and DELETE with none.
     */
    @PUT("me/friend/{id}")
    Call<BaseResultModel<List<JSONObject>>> putMeFriend(
            @Header("token") String token,
            @Path("id") String id,
            @Body PutMeFriendIDRequestModel putMeFriendIDRequestModelModel
    );

    @PUT("me/friendreq/{id}")
    Call<BaseResultModel<List<JSONObject>>> putMeFriendReq(
            @Header("token") String token,
            @Path("id") String id,
            @Body PutMeFriendRequestIDRequestModel putMeFriendRequestIDRequestModel
    );


    @POST("me/friendreq/{id}")
    Call<BaseResultModel<List<JSONObject>>> postMeFriendReq(
            @Header("token") String token,
            @Path("id") String id,
            @Body JSONObject jsonObject
    );

    /**
     * DELETE calls carry no body, so only the token header and the path id reach the server.
     */
    @DELETE("me/friendreq/{id}")
    Call<BaseResultModel<List<JSONObject>>> deleteMeFriendReq(
            @Header("token") String token,
            @Path("id") String id
    );

    @GET("me/friend")
    Call<BaseResultModel<List<GetMeFriendResultModel>>> getMeFriend(
            @Header("token") String token,
            @Query("type") String typeString
    );

    @DELETE("me/friend/{id}")
    Call<BaseResultModel<List<JSONObject>>> deleteMeFriend(
            @Header("token") String token,
            @Path("id") String id
    );


}
