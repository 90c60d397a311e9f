/*
 * Declares Retrofit endpoints for finding users, either by posting a query model or by passing a
 * keyword. Each sends the token header and parses the reply into a BaseResultModel list of
 * UserItem.
 */
package com.obraria.scenecast.network.retrofit2.api;

import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.network.retrofit2.model.user.postuserquery.request.PostUserQueryRequestModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserAPI {

    @POST("userquery")
    Call<BaseResultModel<List<UserItem>>> postUserQuery(
            @Header("token") String token,
            @Body
            PostUserQueryRequestModel postUserQueryRequestModel
    );


    /**
     * keyword is URL-encoded into ?keyword=<value>, and a null keyword leaves the parameter out.
     */
    @GET("user")
    Call<BaseResultModel<List<UserItem>>> getUser(
            @Header("token") String token,
            @Query("keyword") String keyword
    );
}
