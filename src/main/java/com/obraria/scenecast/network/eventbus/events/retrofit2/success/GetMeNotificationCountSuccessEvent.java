/*
 * Holds the notification-count results passed to the constructor without changing them, and
 * returns them from getNotificationCounts. Construction writes one debug log line.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.me.getmenotificationcount.response.GetMeNotificationCountResultModel;

import java.util.List;

public class GetMeNotificationCountSuccessEvent
{
    List<GetMeNotificationCountResultModel> notificationCounts;

    /**
     * The parameter is stored directly, so the caller and this event share the same list object.
     */
    public GetMeNotificationCountSuccessEvent (List<GetMeNotificationCountResultModel> notifycationCounts)
    {
        Log.d("GetMeNotiSuccessEvent", "Inside constructor GetMeSuccessEvent");
        this.notificationCounts = notifycationCounts;
    }

    public List<GetMeNotificationCountResultModel> getNotificationCounts()
    {
        return notificationCounts;
    }
}
