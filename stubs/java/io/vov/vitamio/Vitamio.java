// Stand-in for Vitamio (io.vov.vitamio), a media player library that is not rebuilt: it has no
// native libraries to unpack, so it is always initialised.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
