/*
 * Follows push registration end to end. Opening MainActivity starts RegistrationIntentService,
 * which the test runs by hand, and its completion is seen through a local broadcast named
 * registrationComplete. The test then checks that the backend's profile for the signed-in user
 * holds the same token InstanceID returns, that the sentTokenToServer flag is set, and that the
 * token is subscribed to the global topic in the gcm_pubsub preferences. Finally a token refresh
 * through MyInstanceIDListenerService must start the registration service again.
 */
package com.obraria.scenecast.network.gcm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonPrimitive;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushRegistrationTest extends AppTestCase {

    @Test
    public void mainScreenSendsTheTokenToTheBackendAndSubscribesTheTopicAndARefreshRegistersAgain() throws Exception {
        signIn("gcm_register");
        final Application app = RuntimeEnvironment.getApplication();
        final AtomicBoolean complete = new AtomicBoolean();
        // The receiver is registered before the activity exists, so a completion broadcast sent
        // during the service's run cannot come before anyone listens.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete.set(true);
            }
        }, new IntentFilter("registrationComplete"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only queues started services; the intent is taken from the application
        // shadow's queue, then the service is built with it and given one startCommand.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 0);
        await(complete::get);

        final String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_serverSenderID), "GCM", null);
        final String auth = prefs().getString("preference_key_auth_token", null);
        // The token check goes to await as a condition rather than a single assertion: the
        // profile's adv.gcm_token must equal the InstanceID token as a JSON string.
        await(() -> new JsonPrimitive(token).equals(call("GET", "me", auth, null).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("adv").get("gcm_token")));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        // The pubsub preferences map each token to its set of subscribed topics, and this token
        // must have exactly the global topic.
        assertEquals(Collections.singleton("/topics/global"),
                app.getSharedPreferences("gcm_pubsub", Context.MODE_PRIVATE).getStringSet(token, null));

        // A refresh must queue a fresh start of RegistrationIntentService, which is the next
        // started service after the one taken above.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
