/*
 * Declares the Retrofit login and logout POST endpoints. Each sends its request model as a JSON
 * body through the Gson converter and parses the reply into BaseResultModel, with logout leaving
 * the payload untyped as Object.
 */
package com.obraria.scenecast.network.retrofit2.api;

import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.response.PostLoginResultModel;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogout.request.PostLogoutRequestModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthAPI {
    @POST("login")
    Call<BaseResultModel<PostLoginResultModel>> login(
            @Body PostLoginRequestModel postLoginRequestModel);

    @POST("logout")
    Call<BaseResultModel<Object>> logout(
            @Body PostLogoutRequestModel postLogoutRequestModel);
}
