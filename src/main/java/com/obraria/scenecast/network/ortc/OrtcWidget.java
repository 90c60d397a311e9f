/*
 * Builds the connection metadata string that OrtcFragment's presence handling later splits back
 * into user name, id and avatar URL.
 */
package com.obraria.scenecast.network.ortc;

public class OrtcWidget {
    // Fields are separated by [s-c]
    public static String formatConnectionMetaData(String userName,String userId,String userAvatarUrl) {
        return String.format("Start[s-c]%s[s-c]%s[s-c]%s",
                 userName,
                userId,
                userAvatarUrl);
    }
}
