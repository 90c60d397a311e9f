/*
 * Launch splash that shows its layout locked to portrait and logs any notification type and target
 * id extras from the launching intent. After a three-second delay it opens the portal screen and
 * finishes itself. The delayed start is posted on a handler that onDestroy empties. Facebook app
 * events are activated on resume and deactivated on pause.
 */
package com.obraria.scenecast.ui.portal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.obraria.scenecast.R;
import com.obraria.scenecast.widget.ui.StatusNavBarTool;

public class SplashActivity extends Activity
{
	String logTag = "SplashActivity";
	/**
	 * Created along with the activity on the main thread, so the posted runnable runs on the main
	 * looper.
	 */
	private Handler handler = new Handler();
	private void setStatusNavBar()
	{
		StatusNavBarTool.setImmersiveMode(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Intent incomingIntent = getIntent();
		// Both extras are null when the intent lacks them; they are only logged.
		String gcm_notification_type = incomingIntent.getStringExtra("gcm_type");
		String gcm_notification_target_id = incomingIntent.getStringExtra("gcm_target_id");

		Log.d(logTag, "mGCM_notification_type: " + gcm_notification_type);
		Log.d(logTag, "mGCM_notification_target_id: " + gcm_notification_target_id);

		// Runs 3000 ms after onCreate unless onDestroy has removed it first.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				Intent intent = new Intent(getApplicationContext(), PortalActivity.class);
				startActivity(intent);
				finish();
			}
		}, 3000);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppEventsLogger.activateApp(this);
		// setStatusBarColor exists only from API 21, so older devices keep the theme's bar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(Color.BLACK);
		}
	}

	@Override
	protected void onDestroy()
	{
		// A splash left with back before the delay ends opens no portal.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		setStatusNavBar();
	}
}
