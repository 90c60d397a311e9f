/*
 * Sends the current user's like, unlike and join actions for a session to MeSessionAPI and reports
 * each outcome as an EventBus event with no payload. getInstance refreshes the static service and
 * returns the singleton. Each method then reads the auth token from shared preferences, enqueues
 * its call and returns. Every onError override calls super.onError before posting the shared
 * failure-event instance, so BaseCallBack's own error handling runs first.
 */
package com.obraria.scenecast.network.retrofit2.manager;

import android.content.SharedPreferences;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.JoinSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.LikeSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.NotLikeSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.JoinSessionSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.LikeSessionSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.NotLikeSessionSuccessEvent;
import com.obraria.scenecast.network.retrofit2.BaseCallBack;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.network.retrofit2.api.MeSessionAPI;
import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class  MeSessionAPIManager {
    private static MeSessionAPIManager instance = null;
    private static final SharedPreferences preferences = MyApplicationContext.getPreferences();
    private static MeSessionAPI api;

    private MeSessionAPIManager() {
    }

    public static MeSessionAPIManager getInstance() {
        // Runs on every call, before the singleton check, so api always holds the service from the
        // most recent getInstance call; the request methods read nothing else to reach the server.
        api = RetrofitServiceFactory.getInstance().createService(MeSessionAPI.class);

        if (instance == null) {
            //多執行緒的世界裡二次檢查
            synchronized (MeSessionAPIManager.class) {
                if (instance == null) {
                    instance = new MeSessionAPIManager();
                }
            }
        }
        return instance;
    }
    /**
     * Withdraws the like through deleteMeLikeSession. NotLikeSessionSuccessEvent carries no
     * session id, so a subscriber tracking several sessions must remember which one it asked
     * about.
     */
    public void notLikeSession(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JsonObject>>> call = api.deleteMeLikeSession(authToken, sessionId);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("MeSessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                List<JsonObject> result = response.body().getResult();
                EventBus.getDefault().post(new NotLikeSessionSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                super.onError(call, response);
                EventBus.getDefault().post(NotLikeSessionFailureEvent.getInstance());
            }
        });
    }

    /**
     * Likes sessionId with an empty JSONObject as the request body. It posts its own success and
     * failure types, distinct from notLikeSession's, so subscribers can tell the two outcomes
     * apart.
     */
    public void likeSession(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JsonObject>>> call
                = api.postMeLikeSession(authToken, sessionId, new JSONObject());
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("MeSessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                List<JsonObject> result = response.body().getResult();
                EventBus.getDefault().post(new LikeSessionSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                super.onError(call, response);
                EventBus.getDefault().post(LikeSessionFailureEvent.getInstance());
            }
        });
    }

    /**
     * Joins sessionId with an empty body, like likeSession. The request has the same shape, but
     * its own event types report the result.
     */
    public void joinSession(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JsonObject>>> call
                = api.postMeJoinSession(authToken, sessionId, new JSONObject());

        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("MeSessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                // Here the success event is posted before the body is read, whereas the like and
                // unlike callbacks read the result first and then post.
                EventBus.getDefault().post(new JoinSessionSuccessEvent());
                List<JsonObject> result = response.body().getResult();
            }

            @Override
            public void onError(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                super.onError(call, response);
                EventBus.getDefault().post(JoinSessionFailureEvent.getInstance());
            }
        });
    }
}
