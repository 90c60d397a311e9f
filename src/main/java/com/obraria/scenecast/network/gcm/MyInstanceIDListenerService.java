package com.obraria.scenecast.network.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {

        /* Intent to invoke RegistrationIntentService that will request an token */
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);

    }


}
