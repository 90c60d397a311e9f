/*
 * Asks whether to link a Facebook account. On yes, it runs the Facebook login and sends the token
 * to the server. A yes click registers a callback with a fresh CallbackManager, then starts the
 * login from this fragment. The result comes back to onActivityResult, which forwards it to that
 * manager. The manager calls onSuccess, onCancel or onError, and onSuccess sends the token through
 * MeAPIManager.bindAccount. A PutMeBindingSuccessEvent received while the fragment is started then
 * refreshes the user data, shows a toast and pops the dialog.
 */
package com.obraria.scenecast.ui.main.navigationview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeBindingSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.putmebinding.request.PutMeBindingRequestModel;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class ConnectFacebookCheckFragment extends Fragment {
    View rootView;
    /**
     * Holds the manager whose callback handles the login result. It is null until a yes click or
     * onActivityResult sets it.
     */
    private CallbackManager callbackManager;

    @Bind(R.id.layout_fragment_sign_out) View layout_fragment_sign_out;
    @Bind(R.id.btn_cancel) View btn_cancel;
    @Bind(R.id.yes) View btn_yes;
    @Bind(R.id.no) View btn_no;


    private void setupClickListeners() {
        layout_fragment_sign_out.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        btn_yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The callback is registered before login starts, so the manager exists when the
                // result arrives.
                registerFacebookCallback();
                // Passing the fragment rather than the activity sends the login result to this
                // fragment's onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(ConnectFacebookCheckFragment.this,
                        Arrays.asList(new String[]{"email", "public_profile", "user_friends"}));
            }

        });

        btn_no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
    }


    private void registerFacebookCallback() {
        // Each call replaces the manager, so only the latest one receives the forwarded results.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Not part of FacebookCallback; only onSuccess calls it.
            public void callSocialAPIs(LoginResult loginResult) {
                PutMeBindingRequestModel requestModel = new PutMeBindingRequestModel();
                // Only the access token string goes into the request; nothing else from the login
                // result is used.
                requestModel.setFbtoken(loginResult.getAccessToken().getToken());

                // Nothing is returned here. The fragment's next step is onEvent, which runs when a
                // PutMeBindingSuccessEvent is posted.
                MeAPIManager.getInstance().bindAccount(requestModel);

            }

            @Override
            public void onCancel() {
                Log.d("ConnectFbCheckFra","onCancel called");
                // A cancelled login closes the dialog without binding.
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("ConnectFbCheckFra","onError called");
                Toast.makeText(getActivity(), "Facebook Login error", Toast.LENGTH_SHORT).show();
                // A failed login shows a fixed toast, then closes the dialog without binding.
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("ConnectFbCheckFra","OnSuccess called");
                callSocialAPIs(loginResult);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is set by a yes click. A fragment made anew while the login ran (after
        // process death) gets the result without that click, so the callback is registered here.
        if (callbackManager == null) {
            registerFacebookCallback();
        }
        // Every activity result, whatever its request code, is forwarded to the manager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_connect_facebook_confirm, container, false);
        ButterKnife.bind(this, rootView);

        setupClickListeners();
        return rootView;
    }

    /**
     * Handles any PutMeBindingSuccessEvent posted while the fragment is started. It refetches the
     * user data, confirms with a toast and pops the back stack.
     */
    public void onEvent(PutMeBindingSuccessEvent event) {
        Log.d("ConnectFbCheckFra", "ConnectFbCheckFra get event " + event.getClass().toString());
        MeAPIManager.getInstance().getMyselfInfo();
        Toast.makeText(getActivity(), getResources().getString(R.string.bind_success), Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second register of the same subscriber, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Because the fragment unregisters here, it does not receive a bind success posted while
        // it is stopped, and the dialog stays open.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
