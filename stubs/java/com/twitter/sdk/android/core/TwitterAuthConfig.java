// Stand-in for Twitter Kit's TwitterAuthConfig: the app's consumer key pair. The stand-in signs
// nothing, so it holds no keys.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
}
