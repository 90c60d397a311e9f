/*
 * Checks that a push message handed to MyGcmListenerService, once a signed-in user has the main
 * screen up, posts exactly one notification and is followed by an UpdateFirstPageDataEvent. The
 * data bundle carries the title text plus the type, target id and notification id keys. The test
 * then reads back four things from the notification: the app name as its title, the bundle's title
 * as its text, a raw sound resource for the friend-request type, and a tap intent that opens
 * MainActivity with the type and target id as extras.
 */
package com.obraria.scenecast.network.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.updatingdata.UpdateFirstPageDataEvent;
import com.obraria.scenecast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends AppTestCase {

    @Test
    public void aMessageBecomesANotificationThatOpensItsScreenAndTheMainScreenRefreshes() {
        signIn("gcm_message");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The recorder is taken before the message is delivered, so the refresh event awaited at
        // the end cannot come before recording starts.
        Recorder recorder = record();

        Bundle data = new Bundle();
        data.putString("title", "Ann wants to be your friend");
        data.putString("gcm.notification.t", "reqfriend");
        data.putString("gcm.notification.tid", "7");
        data.putString("gcm.notification.nid", "42");
        // The message is delivered as if from the app's own server sender id, read from the string
        // resource rather than written here.
        Robolectric.buildService(MyGcmListenerService.class).create().get()
                .onMessageReceived(app.getString(R.string.gcm_serverSenderID), data);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann wants to be your friend", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The expected sound is an android.resource URI built from the package name and the
        // numeric id of R.raw.friend_request, the sound for the "reqfriend" type sent above.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.friend_request), notification.sound);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("reqfriend", tap.getStringExtra("gcm_type"));
        // The tap intent carries the type and target id under the gcm_type and gcm_target_id keys,
        // so MainActivity can open the screen the message points at.
        assertEquals("7", tap.getStringExtra("gcm_target_id"));

        recorder.await(UpdateFirstPageDataEvent.class);
    }
}
