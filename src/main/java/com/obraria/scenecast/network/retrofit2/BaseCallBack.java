/*
 * Routes Retrofit call outcomes three ways: 2xx responses go to the subclass's onSuccess, other
 * HTTP responses go to the optional onError hook and have their error body logged, and transport
 * failures are logged under the instance tag. When a failure's cause reports an unreachable
 * network, that failure is also announced on the default EventBus.
 */
package com.obraria.scenecast.network.retrofit2;

import android.util.Log;

import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.NetworkNotReachableEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<T> {

    private String tag;

    public BaseCallBack(String tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * Empty by default, so subclasses override it only when they react to non-2xx replies; it runs
     * before onResponse reads the error body for the log.
     */
    public void onError(Call<T> call,
                        Response<T> response) {

    }

    @Override
    public void onResponse(Call<T> call,
                           Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(call, response);
            int statusCode  = response.code();
            ResponseBody errorBody = response.errorBody();

            try {
                Log.d("BaseCallBack", errorBody .string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();

        try {
            Log.d(tag , "Inside Retrofit function onFailure");

            Log.d(tag , t.toString());

            // Only the cause is inspected: a failure whose cause's toString contains "Network is
            // unreachable" posts the event, while the same text on t itself posts nothing.
            if (null!=t.getCause()){
                Log.d(tag , t.getCause().toString());

                String detailMsg = t.getCause().toString();
                if(detailMsg.contains("Network is unreachable")) {
                    Log.d(tag, "網路不通");
                    NetworkNotReachableEvent networkNotReachableEvent = NetworkNotReachableEvent.getInstance();
                    networkNotReachableEvent.setDetail(detailMsg);
                    EventBus.getDefault().post(networkNotReachableEvent);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
