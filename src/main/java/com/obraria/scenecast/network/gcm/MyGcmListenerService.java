/*
 * Turns each incoming GCM message into a system notification and then announces it on the app's
 * EventBus. onMessageReceived first calls generateAppNotOpenNotification, which copies the
 * payload's keys into the instance fields. onMessageReceived then reads type and targetId back
 * from those fields to build the GCMNotificationEvent, so the notification step must run first.
 * The notification opens MainActivity with the type and target id as extras, and its id comes from
 * the payload's notification id.
 */
package com.obraria.scenecast.network.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.gcm_notification.GCMNotificationEvent;
import com.obraria.scenecast.ui.main.MainActivity;
import com.google.android.gms.gcm.GcmListenerService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.NoSubscriberEvent;

public class MyGcmListenerService extends GcmListenerService {


    /**
     * Filled from the latest message's data bundle and read back by onMessageReceived after the
     * notification is built.
     */
    String notificationId;
    String type;
    String targetId;
    String collapseKey;
    String title;

    private void generateAppNotOpenNotification(String from, Bundle data) {
        Log.d("MyGcmListenerService","In function generateAppNotOpenNotification");
        Log.d("MyGcmListenerService", "From: " + from);
        Log.d("MyGcmListenerService", "data: " + data.toString());

        // Keys prefixed gcm.notification. carry the type, target id and notification id; an absent
        // key leaves its field null.
        collapseKey = data.getString("collapse_key");
        title = data.getString("title");
        type = data.getString("gcm.notification.t");
        targetId = data.getString("gcm.notification.tid");
        notificationId = data.getString("gcm.notification.nid");

        Log.d("MyGcmListenerService", "mCollapse_Key_String:" + collapseKey);
        Log.d("MyGcmListenerService", "mTitle:" + title);
        Log.d("MyGcmListenerService", "mType:" + type);
        Log.d("MyGcmListenerService", "mTarget_id:" + targetId);
        Log.d("MyGcmListenerService", "mNotification_id:" + notificationId);

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, every activity above it is closed so it comes to
        // the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("gcm_type", type);
        intent.putExtra("gcm_target_id", targetId);

        // The hash of the notification id is both this request code and the notify id below. A
        // later message with the same id therefore replaces the shown notification, and
        // FLAG_UPDATE_CURRENT also updates this intent's extras.
        PendingIntent pIntent = PendingIntent.getActivity(this,notificationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Bitmap icon=BitmapFactory.decodeResource(
                getApplicationContext().getResources(),R.drawable.ic_launcher_scenecast);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The vibration pattern {0, 200, 800, 500} means no delay, vibrate 200 ms, pause 800 ms,
        // then vibrate 500 ms. The LED alternates 3000 ms on and 3000 ms off, and the sound is the
        // raw friend_request resource addressed by an android.resource URI.
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_cis_all_0)
                .setLargeIcon(icon)

                                /* Set primary text for app push notification */
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title)
                        /* Set rendering mode to show content on lock screen */
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        /* Set priority for devices that support it */
                .setPriority(NotificationCompat.PRIORITY_MAX)
                        /* Set color for app push notification on Lollipop or higher devices */
                .setColor(getApplicationContext().getResources().getColor(R.color.scenecast_green))

                        /* Dismiss notification once the user touches it. */
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.friend_request))
                        /* Set LED blinking color and pattern, if supported */
                .setLights(Color.WHITE, 3000, 3000)
                        /* Set vibration pattern */
                .setVibrate(new long[]{0, 200, 800, 500})
                        /* Set the pending intent to be initiated when the user touches the notification */
                .setContentIntent(pIntent)

                .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId.hashCode(), notification);

    }



    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d("MyGcmListenerService","In function onMessageReceived");
        Log.d("MyGcmListenerService", "From: " + from);
        Log.d("MyGcmListenerService", "data: " + data.toString());

        generateAppNotOpenNotification(from,data);

        // Registering lets onEvent(NoSubscriberEvent) receive the bus's notice when nothing
        // subscribes to the event posted below. The check avoids a second registration, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        GCMNotificationEvent mGCMNotificationEvent = new GCMNotificationEvent(type,targetId);
        EventBus.getDefault().post(mGCMNotificationEvent);



    }

    public void onEvent(NoSubscriberEvent event) {
        if (event.originalEvent instanceof GCMNotificationEvent) {
        }
    }



}
