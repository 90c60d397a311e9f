/*
 * Wraps the friend endpoints of MeFriendAPI as calls that return at once and report their outcome
 * only as EventBus events. getInstance stores a Retrofit service in a static field and returns the
 * lazily built singleton. Each public method then reads the auth token from shared preferences,
 * builds a Call on that service and enqueues it with a BaseCallBack subclass. onSuccess posts a
 * success event, which carries the result list for the request list, the friend list and the
 * suggestions, and onError posts the shared instance of the matching failure event.
 */
package com.obraria.scenecast.network.retrofit2.manager;

import android.content.SharedPreferences;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.DeleteMeFriendIDFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.DeleteMeFriendRequestsFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.GetMeFriendFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.GetMeFriendRequestsFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.GetMeFriendSuggestionFbFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PostMeFriendRequestsFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PutMeFriendIDFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PutMeFriendRequestsFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.DeleteMeFriendIDSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.DeleteMeFriendRequestsSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeFriendRequestsSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeFriendSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeFriendSuggestionFbSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostMeFriendRequestsSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeFriendIDSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeFriendRequestsSuccessEvent;
import com.obraria.scenecast.network.retrofit2.BaseCallBack;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.network.retrofit2.api.MeFriendAPI;
import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriend.response.GetMeFriendResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.getmefriendreq.response.GetMeFriendReqResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendid.request.PutMeFriendIDRequestModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendreqid.request.PutMeFriendRequestIDRequestModel;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MeFriendAPIManager {
    private static MeFriendAPIManager instance = null;
    private static final SharedPreferences preferences = MyApplicationContext.getPreferences();
    /**
     * Set only inside getInstance, and on each call to it. The instance methods depend on it
     * having been set, and since the constructor is private, any caller holding an instance has
     * already gone through getInstance.
     */
    private static MeFriendAPI api;

    private MeFriendAPIManager() {
    }

    public static MeFriendAPIManager getInstance() {
        // Runs before the null check, so every getInstance call reassigns api with whatever
        // createService returns, even when the singleton already exists.
        api = RetrofitServiceFactory.getInstance().createService(MeFriendAPI.class);

        if (instance == null) {
            //多執行緒的世界裡二次檢查
            synchronized (MeFriendAPIManager.class) {
                // Checked again under the class lock because two threads can both see null at the
                // outer check; only the first one in builds the instance.
                if (instance == null) {
                    instance = new MeFriendAPIManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches friend requests, passing action unchanged to getMeFriendReq; the returned
     * GetMeFriendReqResultModel list ends up in GetMeFriendRequestsSuccessEvent.
     */
    public void getMeFriendRequests(String action) {
        // If no token has been stored, the default null is passed to the API call. The lookup runs
        // in every request method at call time, so a token saved after getInstance is still picked
        // up.
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<GetMeFriendReqResultModel>>> call = api.getMeFriendReq(authToken, action);
        // The tag string goes to the BaseCallBack constructor. enqueue returns immediately and the
        // callbacks fire later, so the caller learns the result only by subscribing to the events.
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeFriendReqResultModel>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeFriendReqResultModel>>> call, Response<BaseResultModel<List<GetMeFriendReqResultModel>>> response) {
                // The list is handed to the event as is, with no status or size check, so
                // subscribers must cope with an empty result.
                List<GetMeFriendReqResultModel> getMeFriendReqResultModel = response.body().getResult();
                EventBus.getDefault().post(new GetMeFriendRequestsSuccessEvent(getMeFriendReqResultModel));
            }

            @Override
            public void onError(Call<BaseResultModel<List<GetMeFriendReqResultModel>>> call, Response<BaseResultModel<List<GetMeFriendReqResultModel>>> response) {
                // The onError overrides in this class do not call super.onError, unlike those in
                // MeSessionAPIManager and SessionAPIManager, so BaseCallBack's own onError
                // handling is replaced here. Failure events come from getInstance(), so the same
                // object is posted each time, while success events are created fresh.
                EventBus.getDefault().post(GetMeFriendRequestsFailureEvent.getInstance());
            }
        });
    }

    /**
     * Sends the caller's PutMeFriendIDRequestModel for friendId. PutMeFriendIDSuccessEvent carries
     * no data, so subscribers learn that a call succeeded but not which friendId it was for.
     */
    public void putMeFriendId(String friendId, PutMeFriendIDRequestModel putMeFriendIDRequestModel) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JSONObject>>> call = api.putMeFriend(authToken, friendId, putMeFriendIDRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JSONObject>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                BaseResultModel<List<JSONObject>> baseResultModel = response.body();
                EventBus.getDefault().post(new PutMeFriendIDSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                EventBus.getDefault().post(PutMeFriendIDFailureEvent.getInstance());
            }
        });
    }

    /**
     * Needs nothing but the stored token; the suggested users arrive as UserItem objects and are
     * posted in GetMeFriendSuggestionFbSuccessEvent.
     */
    public void getMeFriendSuggestionFb() {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<UserItem>>> call = api.getMeFriendSuggestionFb(authToken);
        call.enqueue(new BaseCallBack<BaseResultModel<List<UserItem>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<UserItem>>> call, Response<BaseResultModel<List<UserItem>>> response) {
                List<UserItem> result = response.body().getResult();
                EventBus.getDefault().post(new GetMeFriendSuggestionFbSuccessEvent(result));
            }

            @Override
            public void onError(Call<BaseResultModel<List<UserItem>>> call, Response<BaseResultModel<List<UserItem>>> response) {
                EventBus.getDefault().post(GetMeFriendSuggestionFbFailureEvent.getInstance());
            }
        });
    }

    /**
     * Removes the request for friendId through deleteMeFriendReq. As with the other write calls,
     * both the success and the failure event carry no payload.
     */
    public void deleteMeFriendRequests(String friendId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JSONObject>>> call = api.deleteMeFriendReq(authToken, friendId);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JSONObject>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                List<JSONObject> result = response.body().getResult();
                EventBus.getDefault().post(new DeleteMeFriendRequestsSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                EventBus.getDefault().post(DeleteMeFriendRequestsFailureEvent.getInstance());
            }
        });
    }

    /**
     * Answers a request by sending a PutMeFriendRequestIDRequestModel whose action is the literal
     * "accept".
     */
    public void acceptMeFriendRequest(String friendId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        PutMeFriendRequestIDRequestModel putMeFriendRequestIDRequestModel = new PutMeFriendRequestIDRequestModel();
        putMeFriendRequestIDRequestModel.setAction("accept");
        Call<BaseResultModel<List<JSONObject>>> call = api.putMeFriendReq(authToken, friendId, putMeFriendRequestIDRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JSONObject>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                List<JSONObject> result = response.body().getResult();
                // pendMeFriendRequest uses the same endpoint and posts the same event pair, so a
                // subscriber to PutMeFriendRequestsSuccessEvent cannot tell from the event which
                // of the two actions finished.
                EventBus.getDefault().post(new PutMeFriendRequestsSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                EventBus.getDefault().post(PutMeFriendRequestsFailureEvent.getInstance());
            }
        });
    }

    /**
     * Differs from acceptMeFriendRequest only in the action string "pending", sent to the same
     * putMeFriendReq endpoint.
     */
    public void pendMeFriendRequest(String requestFriendId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        PutMeFriendRequestIDRequestModel putMeFriendRequestIDRequestModel = new PutMeFriendRequestIDRequestModel();
        putMeFriendRequestIDRequestModel.setAction("pending");
        Call<BaseResultModel<List<JSONObject>>> call = api.putMeFriendReq(authToken, requestFriendId, putMeFriendRequestIDRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JSONObject>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                List<JSONObject> result = response.body().getResult();
                EventBus.getDefault().post(new PutMeFriendRequestsSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                EventBus.getDefault().post(PutMeFriendRequestsFailureEvent.getInstance());
            }
        });
    }

    /**
     * Sends a friend request to friendId. An empty JSONObject fills the body argument that
     * postMeFriendReq takes.
     */
    public void postMeFriendRequests(String friendId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JSONObject>>> call
                = api.postMeFriendReq(authToken, friendId, new JSONObject());
        call.enqueue(new BaseCallBack<BaseResultModel<List<JSONObject>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                List<JSONObject> result = response.body().getResult();
                EventBus.getDefault().post(new PostMeFriendRequestsSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                EventBus.getDefault().post(PostMeFriendRequestsFailureEvent.getInstance());
            }
        });
    }

    /**
     * Loads the friend list filtered by action. It has the same shape as getMeFriendRequests but
     * its own endpoint and its own event pair.
     */
    public void getMeFriend(String action) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<GetMeFriendResultModel>>> call = api.getMeFriend(authToken, action);
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeFriendResultModel>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeFriendResultModel>>> call, Response<BaseResultModel<List<GetMeFriendResultModel>>> response) {
                List<GetMeFriendResultModel> getMeFriendResultModel = response.body().getResult();
                EventBus.getDefault().post(new GetMeFriendSuccessEvent(getMeFriendResultModel));
            }

            @Override
            public void onError(Call<BaseResultModel<List<GetMeFriendResultModel>>> call, Response<BaseResultModel<List<GetMeFriendResultModel>>> response) {
                EventBus.getDefault().post(GetMeFriendFailureEvent.getInstance());
            }
        });
    }

    /**
     * Removes an existing friend through deleteMeFriend, whereas deleteMeFriendRequests targets
     * the request endpoint; neither event carries data.
     */
    public void deleteMeFriendId(String friendId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JSONObject>>> call = api.deleteMeFriend(authToken, friendId);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JSONObject>>>("MeFriendAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                BaseResultModel<List<JSONObject>> baseResultModel = response.body();
                EventBus.getDefault().post(new DeleteMeFriendIDSuccessEvent());
            }

            @Override
            public void onError(Call<BaseResultModel<List<JSONObject>>> call, Response<BaseResultModel<List<JSONObject>>> response) {
                EventBus.getDefault().post(DeleteMeFriendIDFailureEvent.getInstance());
            }
        });
    }
}
