// Stand-in for Twitter Kit's TwitterCore (Fabric; a sign-in service no registry serves): it holds
// the app's auth config.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    private final TwitterAuthConfig authConfig = new TwitterAuthConfig();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
