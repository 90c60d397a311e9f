/*
 * Holds the realtime messaging server URL and app keys, and picks a key by build mode.
 */
package com.obraria.scenecast.network.ortc;

import com.obraria.scenecast.MyApplicationContext;

public class OrtcConstants {

    public static final String ORTC_PERSONAL_APP_KEY = "YOUR_ORTC_PERSONAL_APP_KEY";
    public static final String ORTC_PRODUCTION_APP_KEY = "YOUR_ORTC_PRODUCTION_APP_KEY";
    public static final String ORTC_TEST_APP_KEY = "YOUR_ORTC_TEST_APP_KEY";
    public static final String ORTC_SERVER_URL = "https://ortc-developers.realtime.co/server/2.1";

    /**
     * Returns the production key when MyApplicationContext reports production, otherwise the test
     * key.
     */
    public static String getOrtcAppKey() {
        return MyApplicationContext.getProduction() ? ORTC_PRODUCTION_APP_KEY : ORTC_TEST_APP_KEY;
    }



}
