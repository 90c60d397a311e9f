/*
 * Wraps the login and logout endpoints behind a lazily created singleton. Retrofit calls are
 * queued asynchronously, and results reach callers through the default EventBus rather than
 * through return values. Login saves the returned token, its expiry and a logged-in flag to shared
 * preferences, which the other request code reads the token from. It then releases
 * LoginLockManager whether the login succeeds or fails. Logout reads the stored token, clears
 * local and third-party session state, and only then sends the logout request, whose reply it
 * ignores.
 */
package com.obraria.scenecast.network.retrofit2.manager;

import android.content.SharedPreferences;

import com.amplitude.api.Amplitude;
import com.digits.sdk.android.Digits;
import com.facebook.login.LoginManager;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.MyUserData;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PostLoginFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostLoginSuccessEvent;
import com.obraria.scenecast.network.retrofit2.BaseCallBack;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.network.retrofit2.api.AuthAPI;
import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.response.PostLoginResultModel;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogout.request.PostLogoutRequestModel;
import com.obraria.scenecast.ui.portal.pages.LoginLockManager;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AuthAPIManager {

    /**
     * Both the instance and the Retrofit service are static, so every caller goes through the same
     * AuthAPI reference.
     */
    private static AuthAPIManager instance = null;
    private static AuthAPI authAPI;
    private static final SharedPreferences preferences = MyApplicationContext.getPreferences();

    private AuthAPIManager() {

    }

    public static AuthAPIManager getInstance() {
        // The service is rebuilt from the factory on every getInstance call, before the null
        // check. It is replaced even when the instance already exists, so later requests use
        // whatever the factory currently builds.
        AuthAPIManager.authAPI = RetrofitServiceFactory.getInstance().createService(AuthAPI.class);
        if (instance == null) {
            synchronized (AuthAPIManager.class) {
                if (instance == null) {
                    instance = new AuthAPIManager();
                }
            }
        }

        return instance;
    }

    /**
     * The request model is changed in place before sending, so the caller's object afterwards
     * carries the stored Android id as its device id.
     */
    public void postLogin(PostLoginRequestModel postLoginRequestModel) {
        Amplitude.getInstance().logEvent("user_login");
        postLoginRequestModel.setDeviceid(MyUserData.getInstance().getAndroidId());
        Call<BaseResultModel<PostLoginResultModel>> call = authAPI.login(postLoginRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<PostLoginResultModel>>("AuthAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<PostLoginResultModel>> call, Response<BaseResultModel<PostLoginResultModel>> response) {

                // The body's result object supplies both the token and the expiry that are
                // persisted below.
                PostLoginResultModel postLoginResultModel = response.body().getResult();

                String authToken = postLoginResultModel.getToken();
                // The expiry arrives as a string and is parsed into a long. A non-numeric value
                // makes parseLong throw NumberFormatException inside the callback before anything
                // is saved or posted.
                long expireDate = Long.parseLong(postLoginResultModel.getExpireDate());

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("preference_key_auth_token", authToken);
                editor.putLong("preference_key_expire_date", expireDate);
                editor.putBoolean("preference_key_if_logged_in", true);
                // commit writes synchronously, so the token, expiry and flag are already in
                // preferences when the success event is posted. Subscribers that read them on
                // receipt will find the new values.
                editor.commit();

                EventBus.getDefault().post(new PostLoginSuccessEvent(postLoginResultModel));

                // The lock is released on both the success path and the error path, so a rejected
                // login does not leave it held.
                LoginLockManager.unlock();
            }

            @Override
            public void onError(Call<BaseResultModel<PostLoginResultModel>> call, Response<BaseResultModel<PostLoginResultModel>> response) {
                // The base error handling runs first, then the shared failure instance is posted.
                super.onError(call, response);
                EventBus.getDefault().post(PostLoginFailureEvent.getInstance());
                LoginLockManager.unlock();
            }
        });
    }

    public void postLogout() {
        Amplitude.getInstance().logEvent("user_logout");
        // The token must be captured before clearPreferences runs, because the logout request is
        // built from this value after local state has been wiped.
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        PostLogoutRequestModel postLogoutRequestModel = new PostLogoutRequestModel();
        postLogoutRequestModel.setToken(authToken);
        MyApplicationContext.clearPreferences();
        // The Facebook login and the Digits session are both cleared before the server call, so
        // local sign-out does not wait on the network.
        LoginManager.getInstance().logOut();

        Digits.getSessionManager().clearActiveSession();

        Call<BaseResultModel<Object>> call = authAPI.logout(postLogoutRequestModel);
        // The success handler is empty, so logout has already finished locally whatever the server
        // replies.
        call.enqueue(new BaseCallBack<BaseResultModel<Object>>("AuthAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<Object>> call, Response<BaseResultModel<Object>> response) {
            }
        });
    }
}
