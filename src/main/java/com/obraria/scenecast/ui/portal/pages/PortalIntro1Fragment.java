/*
 * Shows the first walkthrough page of the portal and starts sign-in either by Facebook or by phone
 * number through Digits. Both paths end in postLogin, which shows a progress dialog and sends a
 * PostLoginRequestModel through AuthAPIManager. Errors come back as BaseErrorEvent on EventBus,
 * and onEvent shows them and dismisses the dialog. Facebook results only arrive because
 * onActivityResult forwards them to the shared CallbackManager, and LoginLockManager makes repeat
 * taps on the Facebook button do nothing. onCreateView must bind views before it sets up the
 * buttons, the dialog and the intro page.
 */
package com.obraria.scenecast.ui.portal.pages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.DigitsAuthButton;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.Map;

public class PortalIntro1Fragment extends Fragment {

    private View rootView;

    //make sure progressDialog is dismissed before Activity/Fragment is destroyed
    private ProgressDialog progressDialog;

    @Bind(R.id.digit_auth_button)
    DigitsAuthButton mDigitsButton;
    @Bind(R.id.layout_signup_with_facebook)
    View mRLSignupFacebook;

    /**
     * Shared CallbackManager from the application; the Facebook callback registered on it only
     * fires after onActivityResult hands it the login result.
     */
    private CallbackManager callbackManager = MyApplicationContext.getCallbackManager();
    AuthCallback digitsAuthCallback;

    /* Model Info */
    int introTextRes = R.string.intro_1;
    int introImageRes = R.drawable.ic_img_walkthroughs_0;
    /**
     * 1-based index of the highlighted carousel dot; updateIntroView highlights dot 1, 2 or 3, and
     * none for any other value.
     */
    int selectedCarouselPage = 1;

    /* View */
    @Bind(R.id.intro_text)
    TextView mIntro_text;
    @Bind(R.id.imageView_intro)
    ImageView imageView_intro;
    @Bind(R.id.carousel_pint_1)
    CircleImageView carousel_pint_1;
    @Bind(R.id.carousel_pint_2)
    CircleImageView carousel_pint_2;
    @Bind(R.id.carousel_pint_3)
    CircleImageView carousel_pint_3;

    /* POST Request */
    private void postLogin (PostLoginRequestModel requestModel) {
        // Shows the dialog, sends the request, then releases the login lock so another login can
        // start; here the dialog is dismissed only by onEvent on an error that is flagged for
        // display.
        showProgressDialog();
        AuthAPIManager.getInstance().postLogin(requestModel);
        LoginLockManager.unlock();
    }

    private void setupAuthButtons () {
        setupFacebookLogin();
        setupDigitsButton();
    }

    private void createProgressDialog () {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        // A transparent window background leaves only the custom layout set in showProgressDialog
        // visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void showProgressDialog () {
        progressDialog.show();
        // The content view is replaced after show because ProgressDialog builds its own layout
        // when first shown, which would overwrite a layout set earlier.
        progressDialog.setContentView(R.layout.layout_progress_dialog);
    }

    private void dismissProgressDialog () {
        progressDialog.dismiss();
    }

    private void setupFacebookLogin () {

        // Each outcome releases the lock taken by the click listener below. Success passes the
        // Facebook access token to postLogin as fbtoken; cancel and error only dismiss the dialog,
        // and error also shows a short toast.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("PortalIntro1Fragment", "OnSuccess called");
                        LoginLockManager.unlock();
                        PostLoginRequestModel mPostLoginRequestModel = new PostLoginRequestModel();
                        mPostLoginRequestModel.setFbtoken(loginResult.getAccessToken().getToken());

                        postLogin(mPostLoginRequestModel);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("PortalIntro1Fragment","onCancel called");
                        dismissProgressDialog();
                        LoginLockManager.unlock();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.d("PortalIntro1Fragment","onError called");
                        Toast.makeText(getActivity(), "Facebook Login error", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        LoginLockManager.unlock();
                    }
                });

        mRLSignupFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the lock is taken a tap does nothing; it stays taken until one of the
                // callbacks above releases it.
                if (!LoginLockManager.isLocked()) {
                    LoginLockManager.lock();
                    // Passing the fragment makes the login result come back to this fragment's
                    // onActivityResult.
                    LoginManager.getInstance().logInWithReadPermissions(PortalIntro1Fragment.this, Arrays.asList("email", "public_profile", "user_friends"));
                }
            }
        });
    }

    private void setupDigitsButton () {
        mDigitsButton.setBackgroundColor(getResources().getColor(R.color.scenecast_green));
        mDigitsButton.setPadding(0, 0, 0, 0);
        mDigitsButton.setAllCaps(false);
        mDigitsButton.setText(getResources().getString(R.string.signup_with_phone_number));

        digitsAuthCallback = new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                Log.d("PortalIntro1Fragment", "Sign in with Digits success");
                TwitterAuthConfig authConfig = TwitterCore.getInstance().getAuthConfig();
                TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(authConfig, authToken);
                // The Digits session is turned into OAuth echo headers for verify-credentials. The
                // provider header and the signed authorization header go to the server as the two
                // Digits header fields of the request.
                Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();

                try {
                    String provider = authHeaders.get("X-Auth-Service-Provider");
                    String credentials = authHeaders.get("X-Verify-Credentials-Authorization");

                    Log.d("Digits", phoneNumber.toString());
                    Log.d("Digits", provider);

                    PostLoginRequestModel mPostLoginRequestModel = new PostLoginRequestModel();
                    mPostLoginRequestModel.setDigitsHeader1(provider);
                    mPostLoginRequestModel.setDigitsHeader2(credentials);

                    postLogin(mPostLoginRequestModel);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(DigitsException error) {
                Log.d("PortalIntro1Fragment", "Sign in with Digits failure");
                Toast.makeText(getActivity(), "Phone Number Login error", Toast.LENGTH_SHORT).show();

            }
        };

        mDigitsButton.setCallback(digitsAuthCallback);
    }

    /**
     * Restores the first-page state: intro_1 text, the first walkthrough image and dot 1 selected.
     */
    void resetIntroState() {
        introTextRes = R.string.intro_1;
        introImageRes = R.drawable.ic_img_walkthroughs_0;
        selectedCarouselPage = 1;
    }

    void updateIntroView() {
        mIntro_text.setText(getString(introTextRes));
        imageView_intro.setImageDrawable(getActivity().getResources().getDrawable(introImageRes));
        // All three dots are first reset to light green, then only the selected one is set to
        // white; for selectedCarouselPage 2 the result is light, white, light.
        carousel_pint_1.setImageResource(R.color.scenecast_green_light);
        carousel_pint_2.setImageResource(R.color.scenecast_green_light);
        carousel_pint_3.setImageResource(R.color.scenecast_green_light);
        if (selectedCarouselPage == 1) {
            carousel_pint_1.setImageResource(R.color.white);
        } else if (selectedCarouselPage == 2) {
            carousel_pint_2.setImageResource(R.color.white);
        } else if (selectedCarouselPage == 3) {
            carousel_pint_3.setImageResource(R.color.white);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook callbacks registered in setupFacebookLogin never
        // run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_portal_intro1, container, false);
        ButterKnife.bind(this, rootView);

        // Views must be bound before setupAuthButtons and updateIntroView use them. The dialog is
        // created afterwards, which works because the callbacks that use it only run after the
        // user acts.
        setupAuthButtons();

        createProgressDialog();

        resetIntroState();
        updateIntroView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * EventBus delivers BaseErrorEvent here by the onEvent method name, for as long as the
     * fragment is registered between onStart and onStop.
     */
    public void onEvent(BaseErrorEvent errorEvent){
        Log.d("PortalIntro1Fragment", "inside onEvent Function");
        // Only errors flagged for display are toasted and close the dialog; other errors leave the
        // dialog as it is.
        if (errorEvent.shouldDisplay()) {
            String message = errorEvent.getMessage();
            Log.d("PortalIntro1Fragment",
                    errorEvent.getClass().toString() + " " + message);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            dismissProgressDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects with an exception; because
        // onStop unregisters, errors posted while the fragment is stopped are not seen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
