/*
 * Carries the notification results passed in, unchanged, for getNotifications to return. The
 * constructor only logs a debug line and stores the list.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;

import java.util.List;

public class GetMeNotificationSuccessEvent
{
    List<GetMeNotificationResultModel> notifications;

    public GetMeNotificationSuccessEvent(List<GetMeNotificationResultModel> notifications)
    {
        Log.d("GetMeNotiSuccessEvent", "Inside constructor GetMeSuccessEvent");
        this.notifications = notifications;
    }

    public List<GetMeNotificationResultModel> getNotifications()
    {
        return notifications;
    }
}
