/*
 * Entry screen after the splash: it hosts a one-page pager holding the login fragment and reacts
 * to login results posted on the default EventBus. A login that marks a new user swaps an
 * edit-name fragment into the root view and sets a pending flag, and the later profile-update
 * success event then opens the main screen; a returning user goes there at once. A stored
 * logged-in preference skips the portal on every resume. The activity is subscribed only between
 * onStart and onStop, so non-sticky results posted while it is stopped do not reach it.
 */
package com.obraria.scenecast.ui.portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.digits.sdk.android.Digits;
import com.facebook.appevents.AppEventsLogger;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostLoginSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeSuccessEvent;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.main.navigationview.EditNameFragment;
import com.obraria.scenecast.ui.portal.pages.PortalFragment;
import com.obraria.scenecast.widget.ui.StatusNavBarTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Portal activity should provide the following:
 * 1. login selection screen using facebook and twitter APIs
 * 2. provide the authorization call
 * 3. after successful authentication, navigate to newly created activity
 */
public class PortalActivity extends AppCompatActivity
{
	// Widgets
	@Bind(R.id.root_activity_portal)
	View mRoot_activity_portal;
	@Bind(R.id.viewpager)
	ViewPager mViewPager;
	/**
	 * Pages that back the pager; setupViewPager fills this list with the single login fragment,
	 * and the adapter keeps the same list.
	 */
	private ArrayList<Fragment> fragments;
	private PortalFragment portalFragment;
	private FragmentPagerAdapter pagerAdapter;


	// States
	private boolean newUserPending = false;

	// Fragments
	private EditNameFragment editNameFragment = new EditNameFragment();

	// Helper functions
	private void setupStatusNavBar()
	{
		StatusNavBarTool.setImmersiveMode(this);
	}

	private void initViews()
	{
		// Binding has to run before setupViewPager, which calls setAdapter on the bound pager.
		ButterKnife.bind(this);
		setupViewPager();
		MyApplicationContext.initFacebookSdk();
	}

	private void setupViewPager()
	{
		portalFragment = new PortalFragment();

		fragments = new ArrayList<>();
		fragments.add(portalFragment);

		pagerAdapter = new PortalActivityViewPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pagerAdapter);
	}

	private void showDigitsIfLoggedOut()
	{
		// A missing key counts as logged out, so on a first launch any existing Digits session is
		// cleared.
		if (!MyApplicationContext.getPreferences().getBoolean("preference_key_if_logged_in", false))
		{
			Digits.getSessionManager().clearActiveSession();
		}
	}

	// Overrides
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portal);
		initViews();
		showDigitsIfLoggedOut();
	}

	// Event Bus Callbacks
	public void onEvent(PostLoginSuccessEvent event)
	{
		Log.d("PortalActivity", "inside onEvent PostLoginSuccessEvent");
		// The null check comes first because newUser is compared after unboxing; a null flag
		// therefore takes the returning-user branch.
		if (event.getLoginResult().getNewUser() != null && event.getLoginResult().getNewUser() == true)
		{
			// user is new
			newUserPending = true;

			// navigate to edit name fragment
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();

			// Replaces whatever is in the root container, covering the pager with the
			// EditNameFragment instance that was created with the activity.
			fragmentTransaction.replace(R.id.root_activity_portal, editNameFragment, editNameFragment.getTag());
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.commit();
		}
		else {
			// user is returning
			// navigate instantly
			Intent intent = new Intent(PortalActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing takes the portal off the back stack, so back from the main screen does not
			// return to login.
			finish();
		}
	}

	/**
	 * Navigates only when the earlier login marked a new user, so a profile-update success without
	 * that step leaves the portal open.
	 */
	public void onEvent(PutMeSuccessEvent event)
	{
		// user submitted at edit name fragment
		// navigate instantly
		if (newUserPending)
		{
			Intent intent = new Intent(PortalActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onPause()
	{
		AppEventsLogger.deactivateApp(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// already logged in
		// then immediately navigate to mainActivity
		if (MyApplicationContext.getPreferences().getBoolean("preference_key_if_logged_in", false))
		{
			// This also runs right after onCreate on first start, so a user still flagged as
			// logged in never sees the login page; activateApp below still runs for this instance.
			Intent intent = new Intent(PortalActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		AppEventsLogger.activateApp(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// EventBus throws if the same subscriber registers twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop()
	{
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on every focus change, whether focus is gained or lost, because hasFocus is
		// not checked.
		setupStatusNavBar();
	}

	/**
	 * Adapter over a fixed list: the page count and each page come straight from it, so a position
	 * outside the list throws IndexOutOfBoundsException.
	 */
	public class PortalActivityViewPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		public PortalActivityViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
