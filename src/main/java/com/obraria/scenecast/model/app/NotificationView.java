/*
 * Pairs a notification result model with a list position and sorts lists of them by position, then
 * by udt descending, then by id descending.
 */
package com.obraria.scenecast.model.app;

import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationView {
    GetMeNotificationResultModel notification;
    int position;

    public NotificationView(GetMeNotificationResultModel notification, int position) {
        this.notification = notification;
        this.position = position;
    }

    public GetMeNotificationResultModel getNotification() {
        return notification;
    }

    public int getPosition() {
        return position;
    }

    public static Comparator<NotificationView> comparator = new Comparator<NotificationView>() {
        @Override
        public int compare(NotificationView o1, NotificationView o2) {
            int cmp = Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
            if(cmp==0) {
                // Negation puts larger udt values first within one position, so udt 500 sorts
                // before udt 300. The accessor chain is dereferenced step by step, so a null at
                // any step throws NullPointerException.
                cmp = - Long.valueOf(o1.getNotification().getNotification().getProperties().getUdt()).compareTo(Long.valueOf(o2.getNotification().getNotification().getProperties().getUdt()));
                if(cmp==0) {
                    // Final tie-break: ids are reduced with intValue() and compared with higher
                    // first, so ids 9 and 4 with equal position and udt sort as 9, 4.
                    cmp = - Integer.valueOf(o1.getNotification().getNotification().getId().intValue()).compareTo(Integer.valueOf(o2.getNotification().getNotification().getId().intValue()));
                }
            }
            return cmp;
        }
    };

    public static void sort(List<NotificationView> notificationList) {
        Collections.sort(notificationList, comparator);
    }
}
