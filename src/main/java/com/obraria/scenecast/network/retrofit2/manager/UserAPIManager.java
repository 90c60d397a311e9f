/*
 * Sends a user query and a username search through a Retrofit service, and reports each outcome on
 * the default EventBus instead of returning it. Callers get the single shared manager from
 * getInstance. Each call to getInstance also creates the static UserAPI service again from
 * RetrofitServiceFactory. Both request methods read the auth token from the app preferences and
 * enqueue an asynchronous call. Their onSuccess overrides turn a body whose status is "ok" into a
 * success event that carries the user list, and post the shared QueryUserFailureEvent for any
 * other status.
 */
package com.obraria.scenecast.network.retrofit2.manager;

import android.content.SharedPreferences;
import android.util.Log;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.QueryUserFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetUserSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.QueryUserSuccessEvent;
import com.obraria.scenecast.network.retrofit2.BaseCallBack;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.network.retrofit2.api.UserAPI;
import com.obraria.scenecast.network.retrofit2.model.BaseResultModel;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.network.retrofit2.model.user.postuserquery.request.PostUserQueryRequestModel;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserAPIManager {
    private static UserAPIManager instance = null;
    /**
     * Static, so both request methods use the service that getInstance last set. The constructor
     * is private, so a caller must go through getInstance, and this is assigned before any request
     * can run.
     */
    private static UserAPI userApi = null;
    private static final SharedPreferences sharedPreferences = MyApplicationContext.getPreferences();

    /**
     * Returns the one shared manager. The service is assigned before the null check, so it is
     * created again on every call, even after the instance exists.
     */
    public static UserAPIManager getInstance() {
        userApi = RetrofitServiceFactory.getInstance().createService(UserAPI.class);
        if (instance == null) {
            // The lock is taken only while no instance has been seen. The second null check inside
            // it keeps two threads that both saw null from each building their own instance.
            synchronized (UserAPIManager.class) {
                if (instance == null) {
                    instance = new UserAPIManager();
                }
            }
        }
        return instance;
    }

    private UserAPIManager() {

    }

    /**
     * Post Query User.
     */

    public void queryUser(PostUserQueryRequestModel userQueryRequestModel){
        Log.d("UserAPIManager", "Inside function queryUser");
        // Reads the token fresh on every request, so a token stored after login is picked up
        // without touching the manager. With no stored token, null is passed to postUserQuery.
        String token = MyApplicationContext.getPreferences().getString(
                "preference_key_auth_token", null);

        // enqueue returns at once, and the response arrives later in onSuccess. So this method
        // ends before any event is posted, and callers must subscribe on the EventBus to see the
        // result.
        userApi.postUserQuery(token, userQueryRequestModel).enqueue(new BaseCallBack<BaseResultModel<List<UserItem>>>("UserAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<UserItem>>> call, Response<BaseResultModel<List<UserItem>>> response) {
                BaseResultModel<List<UserItem>> body = response.body();

                // Only the exact, case-sensitive string "ok" counts as success. For example, "OK"
                // or "error" both take the failure branch.
                if(body.getStatus().equals("ok")){
                    List<UserItem> result = body.getResult();
                    EventBus.getDefault().post(new QueryUserSuccessEvent(result));
                }
                else{
                    // The failure event is a shared instance from getInstance rather than a new
                    // object, and it carries no detail about the status that was returned.
                    EventBus.getDefault().post(QueryUserFailureEvent.getInstance());
                }
            }
        });
    }

    /**
     * Looks up users by username, with the same token handling as queryUser. Success is reported
     * as a GetUserSuccessEvent. Failure uses the same event class as queryUser, so a subscriber
     * cannot tell from the event type which request failed.
     */
    public void searchUser(String username){
        Log.d("UserAPIManager", "Inside function searchUser");

        String token = MyApplicationContext.getPreferences().getString(
                "preference_key_auth_token", null);

        userApi.getUser(token, username).enqueue(new BaseCallBack<BaseResultModel<List<UserItem>>>("UserAPIManager") {
            @Override
            public void onSuccess(Call<BaseResultModel<List<UserItem>>> call, Response<BaseResultModel<List<UserItem>>> response) {
                BaseResultModel<List<UserItem>> body = response.body();

                // As in queryUser, only status "ok" posts the success event; any other status
                // posts the shared QueryUserFailureEvent instance.
                if(body.getStatus().equals("ok")){
                    List<UserItem> result = body.getResult();
                    // Subscribers tell search results apart from query results by this event
                    // class, since both carry a List of UserItem.
                    EventBus.getDefault().post(new GetUserSuccessEvent(result));
                }
                else{
                    EventBus.getDefault().post(QueryUserFailureEvent.getInstance());
                }
            }
        });
    }
}
