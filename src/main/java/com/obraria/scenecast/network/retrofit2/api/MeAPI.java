/*
 * Declares Retrofit endpoints for the signed-in user's profile, account binding, notifications,
 * wall, comments and picture upload. Every method sends the caller's token in a header named
 * token, and the Gson converter parses each reply into a BaseResultModel wrapping a list of the
 * given model.
 */
package com.obraria.scenecast.network.retrofit2.api;

import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getme.response.GetMeResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotificationcount.response.GetMeNotificationCountResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.postmecommentsession.request.PostMeCommentRequestModel;
import com.obraria.scenecast.network.retrofit2.model.me.putme.response.PutMeResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.putmebinding.request.PutMeBindingRequestModel;
import com.obraria.scenecast.network.retrofit2.model.me.putmenotification.request.PutMeNotificationRequestModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestBody;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MeAPI {


    @GET("me")
    Call<BaseResultModel<List<GetMeResultModel>>> getMe(
            @Header("token") String token
    );

    @PUT("me/binding")
    Call<BaseResultModel<List<UserItem>>> putMeBinding(
            @Header("token") String token,
            @Body PutMeBindingRequestModel putMeBindingRequestModel
    );

    /**
     * putMe and putMeBinding both use PUT on fixed paths with no id segment, sending their request
     * objects as JSON bodies.
     */
    @PUT("me")
    Call<BaseResultModel<List<PutMeResultModel>>> putMe(
            @Header("token") String token,
            @Body UserUpdateRequestBody userUpdateRequestBody
    );

    /**
     * typeString is appended as ?type=<value>, and a null value leaves the parameter out of the
     * URL entirely.
     */
    @GET("me/notifysession")
    Call<BaseResultModel<List<GetMeNotifySessionResultModel>>> getMeNotifySession(
            @Header("token") String token,
            @Query("type") String typeString
    );

    /**
     * The id is URL-encoded and put in place of {id}; because the relative path has no leading
     * slash, it resolves under the base URL's path.
     */
    @POST("me/comment/session/{id}")
    Call<BaseResultModel<List<JsonObject>>> postMeCommentSession(
            @Header("token") String token,
            @Path("id") String id,
            @Body PostMeCommentRequestModel postMeCommentRequestModel
    );

    @PUT("me/notification/{id}")
    Call<BaseResultModel<List<JsonObject>>> putMeNotification(
            @Header("token") String token,
            @Path("id") String id,
            @Body PutMeNotificationRequestModel putMeNotificationRequestModel
    );

    /**
     * Sent as multipart form data with a single part carrying the given RequestBody, which holds
     * the image bytes and their media type.
     */
    @Multipart
    @POST("me/picture/{id}")
    Call<BaseResultModel<List<GetMeResultModel>>> postMePicture(
            @Header("token") String token,
            @Path("id") String id,
            @Part("form\"; filename=\"session_photo.jpeg\" ") RequestBody  request
    );

    @GET("me/wall")
    Call<BaseResultModel<List<SessionModel>>> getMeWall(
            @Header("token") String token
    );


    /**
     * getMeNotification and getMeNotificationCount take only the token, so the server decides
     * which notifications are returned or counted.
     */
    @GET("me/notification")
    Call<BaseResultModel<List<GetMeNotificationResultModel>>> getMeNotification(
            @Header("token") String token

    );


    @GET("me/notification/count")
    Call<BaseResultModel<List<GetMeNotificationCountResultModel>>> getMeNotificationCount(
            @Header("token") String token

    );

}
