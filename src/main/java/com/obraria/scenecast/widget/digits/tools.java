/*
 * login stores a new callback and opens the Digits sign-in with the app's theme. On success, the
 * callback signs the session's token with the app's Twitter auth config to get OAuth echo headers.
 * It copies two of those headers into a binding request and passes it to MeAPIManager. On failure
 * it shows a short toast on the activity given to login. Each call to login replaces the callback
 * stored by the one before.
 */
package com.obraria.scenecast.widget.digits;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.putmebinding.request.PutMeBindingRequestModel;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import java.util.Map;

/**
 * Binds a phone number to the signed-in account: Digits sign-in, then its OAuth echo headers go
 * to PUT me/binding. Success arrives as PutMeBindingSuccessEvent.
 */
public class tools {

    /**
     * Kept here so the callback stays referenced while the sign-in runs.
     */
    private static AuthCallback digitsAuthCallback;

    public static void login(final Activity activity) {
        digitsAuthCallback = new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                Log.d("tools", "Sign in with Digits success");
                TwitterAuthConfig authConfig = TwitterCore.getInstance().getAuthConfig();
                // The cast expects the session to hold a TwitterAuthToken, the type that
                // DigitsOAuthSigning is built from.
                TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(authConfig, authToken);
                // The map is keyed by header name, so a header missing from it gives null, and
                // that null goes into the request as it is.
                Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();

                PutMeBindingRequestModel requestModel = new PutMeBindingRequestModel();
                // The service provider header goes under digits_header1 and the signed
                // authorization under digits_header2; swapping these lines would send each value
                // under the other key.
                requestModel.setDigitsHeader1(authHeaders.get("X-Auth-Service-Provider"));
                requestModel.setDigitsHeader2(authHeaders.get("X-Verify-Credentials-Authorization"));
                MeAPIManager.getInstance().bindAccount(requestModel);
            }

            @Override
            public void failure(DigitsException error) {
                Log.d("tools", "Sign in with Digits failure");
                // The toast text is fixed and does not show anything from error.
                Toast.makeText(activity, "Phone Number Login error", Toast.LENGTH_SHORT).show();
            }
        };
        Digits.authenticate(digitsAuthCallback, R.style.CustomDigitsTheme);
    }
}
