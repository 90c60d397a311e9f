/*
 * Abstract error event. Its message is resolved from an Android string resource id at
 * construction, and shouldDisplay lets it be shown at most once per 6000 ms per instance.
 */
package com.obraria.scenecast.network.eventbus.events;

import com.obraria.scenecast.MyApplicationContext;

import java.util.Date;

public abstract class BaseErrorEvent {
    String message;
    String detail;
    boolean handled = false;

    private long lastShownTime = 0;

    public BaseErrorEvent(int id) {
        this.handled = false;
        message = MyApplicationContext.getContext().getResources().getString(id);
    }

    public String getMessage() {
        return message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public abstract boolean isDismissable();

    public boolean shouldDisplay() {
        long lastTime = this.lastShownTime;
        long nowTime = (new Date()).getTime();
        // The first call passes because lastShownTime starts at 0. If shown at t, a call at t+5000
        // returns false and one at t+6000 returns true.
        if(nowTime-lastTime>=6000) {
            this.lastShownTime = nowTime;
            return true;
        }

        return false;
    }
}
