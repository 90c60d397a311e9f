/*
 * Fetches a GCM registration token on the IntentService worker thread, uploads it inside a
 * user-update request, and subscribes it to each entry in topics. It records in the default
 * SharedPreferences, under sentTokenToServer, whether all of that finished without an exception.
 * Whatever the outcome, a local registrationComplete broadcast follows so listeners in the app can
 * check that flag.
 */
package com.obraria.scenecast.network.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestAdv;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestBody;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    /**
     * Each name is prefixed with /topics/, so the single entry here subscribes the token to
     * /topics/global.
     */
    private static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    private static final String TAG = "RegIntentService";


    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {

            // Locking on TAG, an interned string constant, lets only one fetch, upload and
            // subscribe sequence run at a time in the process.
            synchronized (TAG) {
                InstanceID instance = InstanceID.getInstance(this);
                String myToken = instance.getToken(getString(R.string.gcm_serverSenderID), "GCM", null);
                Log.i(TAG, "GCM Registration Token received");
                sendTokenToServer(myToken);

                //including subscribe to topic
                subscribeTopics(myToken);

                //if we get here without crashing, we can assume that the token has been sent to the server;
                sharedPreferences.edit().putBoolean("sentTokenToServer" , true).apply();



            }


        } catch (Exception e) {
            // Any exception from the token fetch, the upload call or a topic subscription lands
            // here and stores false.
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();


        }

        //Notify that registration is complete
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendTokenToServer(String token){
        UserUpdateRequestBody userUpdateRequestBody = new UserUpdateRequestBody();
        UserUpdateRequestAdv userUpdateRequestAdv = new UserUpdateRequestAdv();
        userUpdateRequestAdv.setGcmToken(token);
        userUpdateRequestBody.setUserUpdateRequestAdv(userUpdateRequestAdv);
        MeAPIManager.getInstance().putMyselfInfo(userUpdateRequestBody);
    }


    /**
     * An IOException from GcmPubSub.subscribe stops the loop and reaches the catch in
     * onHandleIntent.
     */
    private void subscribeTopics(String token) throws IOException {
        for (String topic : topics) {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
