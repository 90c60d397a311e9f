// Stand-in for the Facebook Android SDK's AccessToken. Its token names the Facebook user who is
// signed in on the stand-in (see login.LoginManager).
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
