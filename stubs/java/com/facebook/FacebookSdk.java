// Stand-in for the Facebook Android SDK's FacebookSdk (a sign-in and sharing service no registry
// serves). The stand-in keeps no settings, so initialising it has nothing to do.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
