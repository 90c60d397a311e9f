// Stand-in for the Facebook Android SDK's AppEventsLogger (app analytics, not rebuilt here): the
// app's activation events go nowhere.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
