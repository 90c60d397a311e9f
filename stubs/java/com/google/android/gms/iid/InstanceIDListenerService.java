// Stand-in for Google Play services' InstanceIDListenerService (GCM and its host app are not
// rebuilt here): the Service base whose onTokenRefresh the host calls when the token must be
// renewed.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
