// Stand-in for the Facebook Android SDK's LoginManager (Facebook sign-in is not rebuilt here).
// A login needs no Facebook screen: the Facebook user signed in on the device is the value of the
// system property "stub.facebook.user" (default "stub-facebook-user"), and the access token's token
// is that value, unchanged. As the real SDK does, the login ends in the starting fragment's
// onActivityResult (request code LOGIN_REQUEST_CODE, posted on the main looper), which the app
// forwards to the CallbackManager its callback is registered on: RESULT_OK with a token is a
// success, RESULT_CANCELED a cancel, anything else an error. The token stays until logOut.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String USER_PROPERTY = "stub.facebook.user";
    static final String EXTRA_TOKEN = "com.facebook.login.token";

    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken currentAccessToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                    currentAccessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN));
                    callback.onSuccess(new LoginResult(currentAccessToken));
                } else {
                    callback.onError(new FacebookException("Login failed"));
                }
            }
        });
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        String token = currentAccessToken != null
                ? currentAccessToken.getToken()
                : System.getProperty(USER_PROPERTY, "stub-facebook-user");
        final Intent data = new Intent().putExtra(EXTRA_TOKEN, token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
            }
        });
    }

    public void logOut() {
        currentAccessToken = null;
    }
}
