/*
 * Issues authenticated requests for the current user's profile, account binding, avatar, wall,
 * comments and notifications. Each public method reads the auth token from shared preferences,
 * under the same key that AuthAPIManager's login writes, or null if none is stored. It then queues
 * a Retrofit call on the shared MeAPI service and reports the outcome by posting an event on the
 * default EventBus instead of returning a value. Several handlers also check the status string in
 * the body and post success events only for "ok". Some post a failure event for "error" or for
 * particular HTTP codes. The requests are independent of one another and may be issued in any
 * order once a token exists.
 */
package com.obraria.scenecast.network.retrofit2.manager;

import android.content.SharedPreferences;
import android.util.Log;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.network.eventbus.events.app.authentication.TriggerLogOutEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.BindAccountAlreadyExistFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.GetMeNotifySessionListFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.UpdateAvatarFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotificationCountSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotificationSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotifySessionListSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMyWallSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeBindingSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.SendSessionCommentSuccessEvent;
import com.obraria.scenecast.network.retrofit2.BaseCallBack;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.network.retrofit2.api.MeAPI;
import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getme.response.GetMeResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotificationcount.response.GetMeNotificationCountResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.postmecommentsession.request.PostMeCommentRequestModel;
import com.obraria.scenecast.network.retrofit2.model.me.putme.response.PutMeResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.putmebinding.request.PutMeBindingRequestModel;
import com.obraria.scenecast.network.retrofit2.model.me.putmenotification.request.PutMeNotificationRequestModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestBody;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MeAPIManager {

    /**
     * Lazily created singleton; meAPI is static and shared by all requests made through it.
     */
    private static MeAPIManager instance = null;
    private static MeAPI meAPI;
    private static final SharedPreferences preferences = MyApplicationContext.getPreferences();

    private MeAPIManager() {

    }

    public static MeAPIManager getInstance() {
        // The service is recreated from the factory on every getInstance call, before the null
        // check, even when the instance already exists.
        MeAPIManager.meAPI = RetrofitServiceFactory.getInstance().createService(MeAPI.class);
        if (instance == null) {
            synchronized (MeAPIManager.class) {
                if (instance == null) {
                    instance = new MeAPIManager();
                }
            }
        }
        return instance;
    }

    public void bindAccount(PutMeBindingRequestModel putMeBindingRequestModel) {
        Log.d("MeAPIManager", "Inside function bindAccount");
        // With no stored token, the default null is passed straight to putMeBinding as the auth
        // argument.
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<UserItem>>> call = meAPI.putMeBinding(authToken, putMeBindingRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<UserItem>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<UserItem>>> call, Response<BaseResultModel<List<UserItem>>> response) {
                BaseResultModel<List<UserItem>> responseModel = response.body();
                String status = responseModel.getStatus();
                // An "error" status posts the already-exists event only when extra equals "exist".
                // Any other error, and any status besides "ok" or "error", posts nothing, so
                // subscribers receive no event at all.
                if (status.equals("error")) {
                    // getExtra is null-checked first because calling equals on a null extra would
                    // throw inside the callback.
                    if (responseModel.getExtra() != null && responseModel.getExtra().equals("exist"))
                        EventBus.getDefault().post(BindAccountAlreadyExistFailureEvent.getInstance());
                } else if (status.equals("ok")) {
                    // On "ok" the list of bound user items is forwarded unchanged in the success
                    // event.
                    List<UserItem> putMeBindingResultModel = responseModel.getResult();
                    EventBus.getDefault().post(new PutMeBindingSuccessEvent(putMeBindingResultModel));
                }
            }

        });
    }

    public void putMyselfInfo(UserUpdateRequestBody userUpdateRequestBody) {
        Log.d("MeAPIManager", "Inside function putMyselfInfo");
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The update body is sent as given together with the stored token; the reply is a list of
        // updated records.
        Call<BaseResultModel<List<PutMeResultModel>>> call = meAPI.putMe(authToken, userUpdateRequestBody);
        call.enqueue(new BaseCallBack<BaseResultModel<List<PutMeResultModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<PutMeResultModel>>> call, Response<BaseResultModel<List<PutMeResultModel>>> response) {
                BaseResultModel<List<PutMeResultModel>> responseModel = response.body();
                // Only an "ok" status produces an event; an "error" or any other status is dropped
                // without notice.
                if (responseModel.getStatus().equals("ok")) {
                    List<PutMeResultModel> putMeResultModel = responseModel.getResult();
                    EventBus.getDefault().post(new PutMeSuccessEvent(putMeResultModel));
                }
            }
        });

    }

    public void getMeFeeds(final String feedName) {
        Log.d("MeAPIManager", "Inside function getMeFeeds");

        // This method sends the same request whatever feedName is passed in.
        String token = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The second request parameter is always sent as null.
        Call<BaseResultModel<List<GetMeNotifySessionResultModel>>> call = meAPI.getMeNotifySession(token, null);
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeNotifySessionResultModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeNotifySessionResultModel>>> call, Response<BaseResultModel<List<GetMeNotifySessionResultModel>>> response) {
                // The result list is posted as received without any status check, unlike
                // bindAccount and updateAvatar.
                List<GetMeNotifySessionResultModel> getMeNotifySessionResultModel = response.body().getResult();
                EventBus.getDefault().post(new GetMeNotifySessionListSuccessEvent(getMeNotifySessionResultModel));
            }

            @Override
            public void onError(Call<BaseResultModel<List<GetMeNotifySessionResultModel>>> call, Response<BaseResultModel<List<GetMeNotifySessionResultModel>>> response) {
                // An error response posts the shared failure instance. super.onError is not
                // called, so the base class's error handling is skipped for this request.
                EventBus.getDefault().post(GetMeNotifySessionListFailureEvent.getInstance());
            }
        });
    }

    public void postSessionComment(String sessionId, PostMeCommentRequestModel postMeCommentRequestModel) {
        Log.d("MeAPIManager", "Inside function postSessionComment");
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The session id is passed alongside the body so the comment is attached to that session,
        // with the token first as in the other calls.
        Call<BaseResultModel<List<JsonObject>>> call = meAPI.postMeCommentSession(authToken, sessionId, postMeCommentRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                BaseResultModel<List<JsonObject>> responseModel = response.body();
                List<JsonObject> result = responseModel.getResult();
                // The success event carries no data: subscribers learn only that the comment was
                // accepted, not what the server returned.
                if (responseModel.getStatus().equals("ok")) {
                    EventBus.getDefault().post(new SendSessionCommentSuccessEvent());
                }
            }
        });

    }

    public void updateAvatar(RequestBody avatar) {

        Log.d("MeAPIManager", "Inside function updateAvatar");
        String token = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The avatar is uploaded as a request body together with the fixed "head" argument, and
        // the reply has the same shape as getMe.
        Call<BaseResultModel<List<GetMeResultModel>>> call = meAPI.postMePicture(token, "head", avatar);
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeResultModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeResultModel>>> call, Response<BaseResultModel<List<GetMeResultModel>>> response) {
                BaseResultModel<List<GetMeResultModel>> postMePictureResultModel = response.body();
                String status = postMePictureResultModel.getStatus();
                // "error" posts the failure instance. "ok" reuses GetMeSuccessEvent, so
                // subscribers that refresh the profile after getMyselfInfo also receive the
                // profile returned by the upload. Any other status posts nothing.
                if (status.equals("error")) {
                    EventBus.getDefault().post(UpdateAvatarFailureEvent.getInstance());
                } else if (status.equals("ok")) {
                    List<GetMeResultModel> getMeResultModel = postMePictureResultModel.getResult();
                    EventBus.getDefault().post(new GetMeSuccessEvent(getMeResultModel));
                }
            }
        });
    }


    public void getMyselfInfo() {
        Log.d("MeAPIManager", "Inside function getMyselfInfo");
        String token = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<GetMeResultModel>>> call = meAPI.getMe(token);
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeResultModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeResultModel>>> call, Response<BaseResultModel<List<GetMeResultModel>>> response) {
                // The profile list is posted without a status check, so subscribers must cope with
                // whatever result the body carries.
                List<GetMeResultModel> getMeResultModel = response.body().getResult();
                EventBus.getDefault().post(new GetMeSuccessEvent(getMeResultModel));
            }

            @Override
            public void onError(Call<BaseResultModel<List<GetMeResultModel>>> call, Response<BaseResultModel<List<GetMeResultModel>>> response) {
                // Only a 403 posts the logout trigger; any other error code produces no event
                // here, and super.onError is not called.
                if(response.code() == 403){
                    EventBus.getDefault().post(new TriggerLogOutEvent());
                }
            }
        });
    }

    public void markNotificationClicked(String notification_id) {
        Log.d("MeAPIManager", "Inside function markNotificationClicked");
        // The request model is built with true and sent with the notification id in the path, so
        // one call changes one notification.
        PutMeNotificationRequestModel putMeNotificationRequestModel = new PutMeNotificationRequestModel(true);
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        Call<BaseResultModel<List<JsonObject>>> call = meAPI.putMeNotification(authToken, notification_id, putMeNotificationRequestModel);
        call.enqueue(new BaseCallBack<BaseResultModel<List<JsonObject>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<JsonObject>>> call, Response<BaseResultModel<List<JsonObject>>> response) {
                // No event is posted on success, so callers get no confirmation through EventBus
                // that the notification was marked.
                List<JsonObject> putMeNotificationResultModel = response.body().getResult();
            }
        });

    }

    public void getMyWall() {
        Log.d("MeAPIManager", "Inside function getMyWall");
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The wall is fetched as a list of sessions for the token's user.
        Call<BaseResultModel<List<SessionModel>>> call = meAPI.getMeWall(authToken);
        call.enqueue(new BaseCallBack<BaseResultModel<List<SessionModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<SessionModel>>> call, Response<BaseResultModel<List<SessionModel>>> response) {
                // The session list is posted as received. Errors are not overridden here, so they
                // fall to BaseCallBack's default onError.
                List<SessionModel> sessionList = response.body().getResult();
                EventBus.getDefault().post(new GetMyWallSuccessEvent(sessionList));
            }
        });
    }

    public void getMyNotification() {
        Log.d("MeAPIManager", "Inside function getMyNotification");
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The full notification list is fetched here, while getMyNotificationCount below asks only
        // for the count. The two are separate calls with separate events.
        Call<BaseResultModel<List<GetMeNotificationResultModel>>> call = meAPI.getMeNotification(authToken);
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeNotificationResultModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeNotificationResultModel>>> call, Response<BaseResultModel<List<GetMeNotificationResultModel>>> response) {
                // The list is forwarded unchanged; error responses go to BaseCallBack's default
                // handling because onError is not overridden.
                List<GetMeNotificationResultModel> getMeNotificationResultModel = response.body().getResult();
                EventBus.getDefault().post(new GetMeNotificationSuccessEvent(getMeNotificationResultModel));
            }
        });
    }

    public void getMyNotificationCount() {
        Log.d("MeAPIManager", "Inside function getMyNotificationCount");
        String authToken = MyApplicationContext.getPreferences().getString("preference_key_auth_token", null);
        // The count comes back wrapped in a list model like the other endpoints, not as a bare
        // number.
        Call<BaseResultModel<List<GetMeNotificationCountResultModel>>> call = meAPI.getMeNotificationCount(authToken);
        call.enqueue(new BaseCallBack<BaseResultModel<List<GetMeNotificationCountResultModel>>>("MeAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<GetMeNotificationCountResultModel>>> call, Response<BaseResultModel<List<GetMeNotificationCountResultModel>>> response) {
                // The count list is posted without a status check; as in getMyWall, error
                // responses are left to BaseCallBack's default onError.
                List<GetMeNotificationCountResultModel> getMeNotificationCountResultModel = response.body().getResult();
                EventBus.getDefault().post(new GetMeNotificationCountSuccessEvent(getMeNotificationCountResultModel));
            }
        });
    }
}
