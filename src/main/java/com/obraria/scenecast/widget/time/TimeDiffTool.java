package com.obraria.scenecast.widget.time;

import android.text.format.DateUtils;

/**
 * Relative time texts for the cards, comments and notifications.
 */
public class TimeDiffTool {

    /**
     * Epoch milliseconds to a text such as "5 minutes ago", in whole minutes, hours or days; a
     * time more than a week back gives its date.
     */
    public static String formatTimeAgo(long epochMillis) {
        return DateUtils.getRelativeTimeSpanString(epochMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
