/*
 * Covers a session's lifecycle against SessionAPI: creating it, fetching its details and comments,
 * re-sending it through postSessionReceiveUser, posting a request body for it, and setting its
 * progress status to open or end. getInstance refreshes the static service and returns the
 * singleton, and each method then reads the auth token from shared preferences and enqueues a
 * call. Only some callbacks turn the outcome into EventBus events. getSessionInfo and
 * repushSession are the methods that act on the status field of BaseResultModel, treating "ok" as
 * success.
 */
package com.obraria.scenecast.network.retrofit2.manager;

import android.content.SharedPreferences;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PostMeSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.RepushSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionCommentListSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionInfoSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostMeSessionSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.RepushSessionSuccessEvent;
import com.obraria.scenecast.network.retrofit2.BaseCallBack;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.network.retrofit2.api.SessionAPI;
import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.request.PostMeSessionRequestModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.response.PostMeSessionResultModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.network.retrofit2.model.session.comment.SessionCommentResultModel;
import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.request.RepushSessionRequesBody;
import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.response.PostSessionReceiveUserResult;
import com.obraria.scenecast.network.retrofit2.model.session.putsessionprogress.request.PutSessionProgressRequestModel;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SessionAPIManager {

    private static SessionAPIManager instance = null;
    private static final SharedPreferences preferences = MyApplicationContext.getPreferences();
    private static SessionAPI api;

    private SessionAPIManager() {
    }

    public static SessionAPIManager getInstance() {
        // Runs before the null check on every call, so api is replaced each time. It must have
        // been set here before any request method runs.
        api = RetrofitServiceFactory.getInstance().createService(SessionAPI.class);

        if (instance == null) {
            //多執行緒的世界裡二次檢查
            synchronized (SessionAPIManager.class) {
                if (instance == null) {
                    instance = new SessionAPIManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a session from the caller's model and posts the server's result list in
     * PostMeSessionSuccessEvent without looking at the status field. onError calls super first,
     * then posts the shared failure instance.
     */
    public void postMeSession(PostMeSessionRequestModel postMeSessionRequestModel) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<PostMeSessionResultModel>>> call
                = api.postSession(authToken, postMeSessionRequestModel);

        call.enqueue(new BaseCallBack<BaseResultModel<List<PostMeSessionResultModel>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<PostMeSessionResultModel>>> call, Response<BaseResultModel<List<PostMeSessionResultModel>>> response) {
                List<PostMeSessionResultModel> sessionResults = response.body().getResult();
                EventBus.getDefault().post(new PostMeSessionSuccessEvent(sessionResults));
            }
            @Override
            public void onError(Call<BaseResultModel<List<PostMeSessionResultModel>>> call, Response<BaseResultModel<List<PostMeSessionResultModel>>> response) {
                super.onError(call, response);
                EventBus.getDefault().post(PostMeSessionFailureEvent.getInstance());
            }
        });
    }

    /**
     * Fetches one session's details and posts only the first element of the result list. This
     * callback overrides onSuccess alone, so only the inherited BaseCallBack handling runs on the
     * error path.
     */
    public void getSessionInfo(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<SessionModel>>> call = api.getSession(authToken, sessionId);
        call.enqueue(new BaseCallBack<BaseResultModel<List<SessionModel>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<SessionModel>>> call, Response<BaseResultModel<List<SessionModel>>> response) {
                BaseResultModel<List<SessionModel>> baseResultModel = response.body();

                List<SessionModel> sessionInfo = baseResultModel.getResult();

                // Example: status "ok" with two SessionModel entries posts entry 0. Status "ok"
                // with a null or empty list, or any status other than "ok", returns with no event
                // of any kind, so subscribers waiting on GetSessionInfoSuccessEvent simply hear
                // nothing.
                if (!baseResultModel.getStatus().equals("ok") || sessionInfo == null || sessionInfo.size() == 0)
                    return;

                EventBus.getDefault().post(new GetSessionInfoSuccessEvent(sessionInfo.get(0)));
            }
        });
    }

    /**
     * Re-sends a session through postSessionReceiveUser with the caller's body. It is the only
     * method in this class that also overrides onFailure.
     */
    public void repushSession(String sessionId, RepushSessionRequesBody repushSessionRequesBody) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<PostSessionReceiveUserResult>>> call
                = api.postSessionReceiveUser(authToken, sessionId, repushSessionRequesBody);
        call.enqueue(new BaseCallBack<BaseResultModel<List<PostSessionReceiveUserResult>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<PostSessionReceiveUserResult>>> call, Response<BaseResultModel<List<PostSessionReceiveUserResult>>> response) {
                BaseResultModel<List<PostSessionReceiveUserResult>> baseResultModel = response.body();

                // A response that arrives but whose status is not "ok" posts the same failure
                // event as onError and onFailure, so subscribers see one failure type for all
                // three cases. The return keeps the success event from following it.
                if (!baseResultModel.getStatus().equals("ok")) {
                    EventBus.getDefault().post(RepushSessionFailureEvent.getInstance());
                    return;
                }

                List<PostSessionReceiveUserResult> result = baseResultModel.getResult();

                EventBus.getDefault().post(new RepushSessionSuccessEvent(result));
            }
            // Transport and HTTP errors post the failure event too.
            @Override
            public void onError(Call<BaseResultModel<List<PostSessionReceiveUserResult>>> call, Response<BaseResultModel<List<PostSessionReceiveUserResult>>> response) {
                super.onError(call, response);
                EventBus.getDefault().post(RepushSessionFailureEvent.getInstance());
            }
            @Override
            public void onFailure(Call<BaseResultModel<List<PostSessionReceiveUserResult>>> call, Throwable t) {
                super.onFailure(call, t);
                EventBus.getDefault().post(RepushSessionFailureEvent.getInstance());
            }
        });
    }

    /**
     * Posts a raw okhttp RequestBody for sessionId through postSessionPicture. Its onSuccess posts
     * no event, so nothing on the bus signals completion.
     */
    public void postSessionBody(String sessionId, RequestBody body) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JsonObject>>> call = api.postSessionPicture(authToken, sessionId, body);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                List<JsonObject> result = response.body().getResult();
            }
        });
    }


    /**
     * Marks the session open by sending a PutSessionProgressRequestModel with status "open" to
     * putSessionProgress. Neither this callback nor endSession's posts an event.
     */
    public void openSession(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        PutSessionProgressRequestModel putSessionProgressRequestModel = new PutSessionProgressRequestModel();
        putSessionProgressRequestModel.setStatus("open");

        Call<BaseResultModel<List<JsonObject>>> call = api.putSessionProgress(authToken, sessionId, putSessionProgressRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                BaseResultModel<List<JsonObject>> baseResultModel = response.body();
                List<JsonObject> result = baseResultModel.getResult();

                if (baseResultModel.getStatus().equals("ok")) {
                }
            }
        });
    }


    /**
     * Builds the same request as openSession apart from the status string "end".
     */
    public void endSession(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        PutSessionProgressRequestModel putSessionProgressRequestModel = new PutSessionProgressRequestModel();
        putSessionProgressRequestModel.setStatus("end");
        Call<BaseResultModel<List<JsonObject>>> call = api.putSessionProgress(authToken, sessionId, putSessionProgressRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                BaseResultModel<List<JsonObject>> baseResultModel = response.body();
                List<JsonObject> result = baseResultModel.getResult();

                if (baseResultModel.getStatus().equals("ok")){
                }
            }
        });
    }


    /**
     * Loads the comments for sessionId and posts the list in GetSessionCommentListSuccessEvent
     * without a status check. Like getSessionInfo, it leaves the error path to BaseCallBack.
     */
    public void getSessionCommentList(String sessionId) {
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<SessionCommentResultModel>>> call = api.getSessionComment(authToken, sessionId);
        call.enqueue(new BaseCallBack<BaseResultModel<List<SessionCommentResultModel>>>("SessionAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<SessionCommentResultModel>>> call, Response<BaseResultModel<List<SessionCommentResultModel>>> response) {
                List<SessionCommentResultModel> result = response.body().getResult();
                EventBus.getDefault().post(new GetSessionCommentListSuccessEvent(result));
            }
        });

    }
}
