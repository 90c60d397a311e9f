// Stand-in for the Digits SDK's DigitsOAuthSigning (no OAuth signature is made). The echo headers
// for verifying a session's credentials are:
//   X-Auth-Service-Provider:            https://api.digits.com/1.1/sdk/account.json
//   X-Verify-Credentials-Authorization: OAuth oauth_token="<token>", phone_number="<phone>"
// where <token> is the session's auth token and <phone> its phone number exactly as signed in
// (e.g. +15555550100). A backend maps the phone number to the user; the Digits id is its digits
// read as a long (DigitsSession.getId).
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.HashMap;
import java.util.Map;

public class DigitsOAuthSigning {

    private static final String VERIFY_CREDENTIALS_URL = "https://api.digits.com/1.1/sdk/account.json";

    private final TwitterAuthToken authToken;

    public DigitsOAuthSigning(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public Map<String, String> getOAuthEchoHeadersForVerifyCredentials() {
        DigitsSession session = Digits.SESSIONS.get(authToken.token);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Service-Provider", VERIFY_CREDENTIALS_URL);
        headers.put("X-Verify-Credentials-Authorization", "OAuth oauth_token=\"" + authToken.token
                + "\", phone_number=\"" + session.getPhoneNumber() + "\"");
        return headers;
    }
}
