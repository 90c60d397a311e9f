/*
 * Declares Retrofit endpoints for creating a session, reading one and its comments, sending it to
 * users again, updating its progress and uploading its picture. Every call sends the token header,
 * and all but postSession put a URL-encoded id into the path.
 */
package com.obraria.scenecast.network.retrofit2.api;

import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.request.PostMeSessionRequestModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.response.PostMeSessionResultModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.network.retrofit2.model.session.comment.SessionCommentResultModel;
import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.request.RepushSessionRequesBody;
import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.response.PostSessionReceiveUserResult;
import com.obraria.scenecast.network.retrofit2.model.session.putsessionprogress.request.PutSessionProgressRequestModel;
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

public interface SessionAPI {


    /**
     * The only call here with no path id; the Gson converter serializes the request model into the
     * JSON body.
     */
    @POST("session")
    Call<BaseResultModel<List<PostMeSessionResultModel>>> postSession(
            @Header("token") String token,
            @Body PostMeSessionRequestModel postMeSessionRequestModel
    );

    @GET("session/{id}")
    Call<BaseResultModel<List<SessionModel>>> getSession(
            @Header("token") String token,
            @Path("id") String id
    );

    /**
     * The id fills the middle segment, so an id of abc gives session/abc/receive/user under the
     * base path.
     */
    @POST("session/{id}/receive/user")
    Call<BaseResultModel<List<PostSessionReceiveUserResult>>> postSessionReceiveUser(
            @Header("token") String token,
            @Path("id") String id,
            @Body RepushSessionRequesBody repushSessionRequesBody
    );

    @PUT("session/{id}/progress")
    Call<BaseResultModel<List<JsonObject>>> putSessionProgress(
            @Header("token") String token,
            @Path("id") String id,
            @Body PutSessionProgressRequestModel putSessionProgressRequestModel
    );

    /**
     * The part name relies on Retrofit wrapping it as name="...": the embedded quotes produce
     * name="form" plus filename="session_photo.jpeg" in the part's Content-Disposition header.
     */
    @Multipart
    @POST("session/{id}/picture")
    Call<BaseResultModel<List<JsonObject>>> postSessionPicture(
            @Header("token") String token,
            @Path("id") String id,
            @Part("form\"; filename=\"session_photo.jpeg\" ") RequestBody  request
    );

    /**
     * Comments are read with a plain GET by session id and parsed into a list of
     * SessionCommentResultModel.
     */
    @GET("session/{id}/comment")
    Call<BaseResultModel<List<SessionCommentResultModel>>> getSessionComment(
            @Header("token") String token,
            @Path("id") String id
    );

}
