/*
 * Maps one notification response from JSON: Gson sets the creator, notification, target, trigger
 * list, trigger count and "now" string from six keys. Callers read or replace each value through
 * the getters and setters, which do no checks and compute nothing.
 */
package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMeNotificationResultModel {

    @SerializedName("creator")
    @Expose
    private Creator creator;
    @SerializedName("notification")
    @Expose
    private Notification notification;
    @SerializedName("now")
    @Expose
    private String now;
    @SerializedName("target")
    @Expose
    private Target target;
    /**
     * Stored apart from the trigger list, with no check that it equals trigger.size(); a null
     * value here throws a NullPointerException when unboxed.
     */
    @SerializedName("triggercount")
    @Expose
    private Integer triggercount;
    /**
     * Starts as an empty list, so a response without "trigger" yields an empty list, while an
     * explicit JSON null or setTrigger(null) leaves null.
     */
    @SerializedName("trigger")
    @Expose
    private List<Trigger> trigger = new ArrayList<Trigger>();

    public Creator getCreator() {
        return creator;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getNow() {
        return now;
    }

    public Target getTarget() {
        return target;
    }

    public List<Trigger> getTrigger() {
        return trigger;
    }

    public Integer getTriggercount() {
        return triggercount;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setTrigger(List<Trigger> trigger) {
        this.trigger = trigger;
    }

    public void setTriggercount(Integer triggercount) {
        this.triggercount = triggercount;
    }

}
