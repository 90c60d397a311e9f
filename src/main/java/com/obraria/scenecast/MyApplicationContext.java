package com.obraria.scenecast;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: keeps the application context and the shared preferences file for the static
 * helpers, holds the Facebook callback manager the portal pages share, and initialises Fresco.
 */
public class MyApplicationContext extends Application {

    private static final String PREFERENCES_NAME = "scenecast_preferences";

    private static Context context;
    private static SharedPreferences preferences;
    private static CallbackManager callbackManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(context);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Made once and kept: the API managers hold the instance they first got in static fields.
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void clearPreferences() {
        getPreferences().edit().clear().apply();
    }

    /**
     * Created on first use and kept, so every caller registers on and forwards to the same one.
     */
    public static synchronized CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    public static void initFacebookSdk() {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    /**
     * False selects the test endpoints and keys (RetrofitServiceFactory, OrtcConstants).
     */
    public static boolean getProduction() {
        return false;
    }
}
