/*
 * Login page whose Facebook and phone buttons each take the process-wide LoginLockManager flag, so
 * only one sign-in flow can start at a time; the SDK callbacks release it. A successful sign-in
 * fills a PostLoginRequestModel with either the Facebook token or the Digits OAuth echo headers
 * and hands it to AuthAPIManager while a progress dialog shows. Facebook results arrive through
 * onActivityResult and the application's shared CallbackManager. Between onStart and onStop the
 * fragment listens on EventBus: displayable errors show a toast and hide the dialog, and a sticky
 * token failure shows a snackbar.
 */
package com.obraria.scenecast.ui.portal.pages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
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
import com.obraria.scenecast.network.eventbus.events.app.authentication.TokenFailEvent;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Map;

/**
 * Handles portal related logic
 */
public class PortalFragment extends Fragment
{
	private View rootView;
	private ProgressDialog progressDialog;

	// Widgets
	@Bind(R.id.portal_frag_root_view)
	View portal_frag_root_view;
	@Bind(R.id.sign_in_with_phone)
	View sign_in_with_phone;
	@Bind(R.id.sign_in_with_facebook)
	View sign_in_with_facebook;
	@Bind(R.id.service_privacy_term)
	View service_privacy_term;

	// Authentication Services
	AuthCallback digitsCallback;
	/**
	 * Shared manager from the application; Facebook login results reach the registered callback
	 * only when onActivityResult forwards them here.
	 */
	private CallbackManager callbackManager = MyApplicationContext.getCallbackManager();

	// Helper Function
	private void setupViews()
	{
		setupFacebookLogin();
		setupDigitsLogin();
		setupTermsDialog();
	}

	/**
	 * Shows the progress dialog, starts the login request and releases the lock. The dialog is
	 * hidden again by a displayed BaseErrorEvent or when the fragment is destroyed.
	 */
	private void submitLogin(PostLoginRequestModel postLoginRequestModel)
	{
		showProgressDialog();
		AuthAPIManager.getInstance().postLogin(postLoginRequestModel);
		LoginLockManager.unlock();
	}

	private void createProgressDialog()
	{
		progressDialog = new ProgressDialog(getActivity());
		// Cancelable, so back dismisses the spinner; nothing here cancels the request itself.
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void showProgressDialog()
	{
		progressDialog.show();
		// setContentView follows show because the dialog builds its content during show; the
		// custom layout then replaces the default spinner.
		progressDialog.setContentView(R.layout.layout_progress_dialog);
	}

	private void hideProgressDialog()
	{
		progressDialog.dismiss();
	}

	private void setupFacebookLogin()
	{
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult loginResult)
			{
				Log.d("PortalFragment", "OnSuccess called");

				// The lock is freed as soon as Facebook returns, before the backend request
				// starts.
				LoginLockManager.unlock();

				// call submit login
				PostLoginRequestModel postLoginRequestModel = new PostLoginRequestModel();
				// Only the Facebook access token string is set on the request model here.
				postLoginRequestModel.setFbtoken(loginResult.getAccessToken().getToken());
				submitLogin(postLoginRequestModel);
			}

			@Override
			public void onCancel()
			{
				Log.d("PortalFragment", "onCancel called");
				// Dismissing a dialog that is not showing does nothing, so this call has no effect
				// when cancel arrives before any submit.
				hideProgressDialog();
				LoginLockManager.unlock();
			}

			@Override
			public void onError(FacebookException e)
			{
				Log.d("PortalFragment", "onError called");
				Toast.makeText(getActivity(), "Facebook Login error", Toast.LENGTH_SHORT).show();
				hideProgressDialog();
				LoginLockManager.unlock();
			}
		});

		sign_in_with_facebook.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicks are ignored while any login holds the lock, so repeated taps, or a tap on
				// the phone button, cannot start a second flow.
				if (!LoginLockManager.isLocked())
				{
					LoginLockManager.lock();
					// Started from the fragment, so the login activity's result comes back to this
					// fragment's onActivityResult.
					LoginManager.getInstance().logInWithReadPermissions(PortalFragment.this, Arrays.asList("email", "public_profile", "user_friends"));
				}
			}
		});
	}

	private void setupDigitsLogin()
	{
		digitsCallback = new AuthCallback()
		{
			@Override
			public void failure(DigitsException e)
			{
				// Only the lock is released; no dialog is open on this path because submitLogin
				// has not run.
				LoginLockManager.unlock();
				Log.d("PortalFragment", "Sign in with Digits failure");
				Toast.makeText(getActivity(), "Phone Number Login error", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void success(DigitsSession digitsSession, String phoneNumber)
			{
				Log.d("PortalFragment", "Sign in with Digits success");
				LoginLockManager.unlock();
				TwitterAuthConfig twitterAuthConfig = TwitterCore.getInstance().getAuthConfig();
				TwitterAuthToken twitterAuthToken = (TwitterAuthToken) digitsSession.getAuthToken();
				DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(twitterAuthConfig, twitterAuthToken);
				// Echo headers are signed with the app's Twitter config and the session token; the
				// provider value and the authorization value become the two Digits fields of the
				// request.
				Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();
				try
				{
					String provider = authHeaders.get("X-Auth-Service-Provider");
					String credentials = authHeaders.get("X-Verify-Credentials-Authorization");
					// A null phone number throws here, and the catch below then skips the submit
					// and only prints the trace.
					Log.d("Digits", phoneNumber.toString());
					Log.d("Digits", provider);

					// call submit login
					PostLoginRequestModel postLoginRequestModel = new PostLoginRequestModel();
					postLoginRequestModel.setDigitsHeader1(provider);
					postLoginRequestModel.setDigitsHeader2(credentials);
					submitLogin(postLoginRequestModel);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		};

		sign_in_with_phone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!LoginLockManager.isLocked())
				{
					LoginLockManager.lock();
					// The callback built above receives the outcome; CustomDigitsTheme styles the
					// Digits screens.
					Digits.authenticate(digitsCallback, R.style.CustomDigitsTheme);
				}
			}
		});
	}

	private void setupTermsDialog()
	{
		service_privacy_term.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder termsDialog = new AlertDialog.Builder(getActivity());
				termsDialog.setTitle("Terms & Privacy");

				// A new WebView is made on each click and loads the terms page shown inside the
				// dialog.
				final WebView content = new WebView(getActivity());
				content.loadUrl("http://www.portal-host.example/termsprivacy.html");
				content.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						// Loading the link in the same view and returning true keeps navigation
						// inside the dialog instead of handing it to another app.
						view.loadUrl(url);
						return true;
					}
				});
				termsDialog.setView(content);

				termsDialog.setNegativeButton("Close", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				termsDialog.show();
			}
		});
	}

	// Overrides
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// This forwarding is what delivers Facebook login results to the callback registered in
		// setupFacebookLogin.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_portal, container, false);
		// Views must be bound before setupViews attaches listeners to them; the progress dialog is
		// created afterwards, but before any click can show it.
		ButterKnife.bind(this, rootView);
		setupViews();

		createProgressDialog();

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Dismisses the dialog so it does not outlive the fragment.
		hideProgressDialog();
		super.onDestroy();
	}

	// EventBus Callback Functions
	// general errors
	public void onEvent(BaseErrorEvent baseErrorEvent)
	{
		Log.d("PortalFragment", "inside onEvent Function");
		// Events marked as not for display are ignored, which leaves any progress dialog showing.
		// With EventBus's default event inheritance, subclasses of BaseErrorEvent also arrive
		// here.
		if (baseErrorEvent.shouldDisplay())
		{
			String errorMessage = baseErrorEvent.getMessage();
			Log.d("PortalFragment", baseErrorEvent.getClass().toString() + " " + errorMessage);
			Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
			hideProgressDialog();
		}
	}

	public void onEventMainThread(TokenFailEvent tokenFailEvent)
	{
		// The event is sticky, so it is removed first; otherwise each later registerSticky in
		// onStart would deliver it again and repeat the snackbar.
		EventBus.getDefault().removeStickyEvent(tokenFailEvent);
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Anchored on the bound root view, which has to be bound still when the event
				// arrives.
				Snackbar snackbar = Snackbar.make(portal_frag_root_view, getString(R.string.error_hint_auth_token_expire), Snackbar.LENGTH_LONG);
				View snack_bar_view = snackbar.getView();
				TextView textView = (TextView) snack_bar_view.findViewById(R.id.snackbar_text);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setTextColor(getResources().getColor(R.color.scenecast_green));
				snackbar.show();
			}
		});

	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this))
		{
			// registerSticky hands over the latest sticky event of each subscribed type right
			// away, so a token failure posted before this fragment started is still shown.
			EventBus.getDefault().registerSticky(this);
		}
	}

	@Override
	public void onStop()
	{
		// A stopped fragment gets no events; a TokenFailEvent posted in the meantime stays sticky
		// until the next start.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
}
