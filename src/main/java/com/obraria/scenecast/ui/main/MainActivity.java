/*
 * Hosts a three-page pager holding the session, live and profile fragments, a camera preview
 * streamed over RTMP, and an end-side drawer of account actions. onCreate binds views, builds the
 * pager, fills the drawer from saved preferences and then routes any push-notification extras.
 * onResume opens the camera and sets up the streamer on a background task, and the streamer
 * reports its states back through onStateChanged to drive the live page's controls. Cross-screen
 * requests arrive as EventBus events, handled only between onStart and onStop, and many are
 * answered by posting a sticky event before showing a fragment over the root layout. Preferences
 * are the shared state: profile results from the server are written there and the drawer reads
 * them back.
 */
package com.obraria.scenecast.ui.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.MyUserData;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;
import com.obraria.scenecast.network.eventbus.events.app.BackButtonClickEvent;
import com.obraria.scenecast.network.eventbus.events.app.MainActivityPreivewSetEvent;
import com.obraria.scenecast.network.eventbus.events.app.RenewUserStatusEvent;
import com.obraria.scenecast.network.eventbus.events.app.authentication.TokenFailEvent;
import com.obraria.scenecast.network.eventbus.events.app.authentication.TriggerLogOutEvent;
import com.obraria.scenecast.network.eventbus.events.app.gcm_notification.GCMNotificationEvent;
import com.obraria.scenecast.network.eventbus.events.app.keyboard.HideSoftKeyboardEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveReadyEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStartEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStateInvalidEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStoppingEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStreamingEvent;
import com.obraria.scenecast.network.eventbus.events.app.main.MainActivityChangeViewPagerPositionEvent;
import com.obraria.scenecast.network.eventbus.events.app.main.ReplaceFragmentEvent;
import com.obraria.scenecast.network.eventbus.events.app.profile.ProfileFragmentChangeViewPagerPositionEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.InitSessionPlayerEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionOpenPlayerRequestEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentInitalizingEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentRequestEvent;
import com.obraria.scenecast.network.eventbus.events.app.updatingdata.UpdateFirstPageDataEvent;
import com.obraria.scenecast.network.eventbus.events.gcm.GooglePlayServiceNotAvailableEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeSuccessEvent;
import com.obraria.scenecast.network.gcm.RegistrationIntentService;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.getme.response.GetMeResultModel;
import com.obraria.scenecast.ui.live.LiveFragment;
import com.obraria.scenecast.ui.main.navigationview.ConnectDigitsCheckFragment;
import com.obraria.scenecast.ui.main.navigationview.ConnectFacebookCheckFragment;
import com.obraria.scenecast.ui.main.navigationview.EditNameFragment;
import com.obraria.scenecast.ui.main.navigationview.SignOutFragment;
import com.obraria.scenecast.ui.portal.PortalActivity;
import com.obraria.scenecast.ui.profile.ProfileFragment;
import com.obraria.scenecast.ui.session.SessionFragment;
import com.obraria.scenecast.ui.session.comment.SessionCommentFragment;
import com.obraria.scenecast.ui.session.player.SessionPlayerFragment;
import com.obraria.scenecast.widget.media.BitmapTool;
import com.obraria.scenecast.widget.media.PhotoFileUtility;
import com.obraria.scenecast.widget.ui.StatusNavBarTool;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.greenrobot.event.EventBus;

import eu.ixvetix.streamer.CameraPreview2;
import eu.ixvetix.streamer.RtmpStreamer;
import eu.ixvetix.streamer.callback.ConnectionNotifier;
import eu.ixvetix.streamer.callback.MovieCreatorCallBack;
import eu.ixvetix.streamer.manager.CameraManager;

import io.vov.vitamio.Vitamio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity is its own streamer state callback: startStreamer passes it to RtmpStreamer.init,
 * so streamer states arrive in onStateChanged.
 */
public class MainActivity extends AppCompatActivity implements RtmpStreamer.StreamerStateCallback {
    FragmentPagerAdapter pagerAdapter;
    @Bind(R.id.mainActivity_viewPager)
    RoyCustomViewPager mViewPager;
    @Bind(R.id.surface_view)
    FrameLayout mSurfaceView;
    @Bind(R.id.activity_main_drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.activity_main_nav_view_end)
    NavigationView mNavigationView;

    /**
     * Pages in order: 0 session, 1 live, 2 profile. The page-number checks in
     * updateDrawerLockMode, updateStatusBar, onKeyDown and processGcmNotification all depend on
     * this order.
     */
    private ArrayList<Fragment> fragments;

    private SessionFragment sessionFragment;
    private LiveFragment liveFragment;
    private ProfileFragment profileFragment;

    @Bind(R.id.main_root_layout)
    View main_root_layout;

    private CameraPreview2 cameraPreview;
    private CameraManager cameraManager;

    //side nav view
    @Bind(R.id.action_change_avatar)
    View action_change_avatar;
    @Bind(R.id.action_change_user_name)
    View action_change_user_name;
    @Bind(R.id.action_connect_facebook)
    View action_connect_facebook;
    @Bind(R.id.action_connect_phone)
    View action_connect_phone;
    @Bind(R.id.action_rating_scenecast)
    View action_rating_scenecast;
    @Bind(R.id.action_service_term)
    View action_service_term;
    @Bind(R.id.action_sign_out)
    View action_sign_out;

    @Bind(R.id.txt_scenecast_version)
    TextView txt_scenecast_version;
    @Bind(R.id.nav_user_avatar)
    SimpleDraweeView nav_user_avatar;
    @Bind(R.id.nav_user_email)
    TextView nav_user_email;
    @Bind(R.id.txt_user_name)
    TextView txt_user_name;
    @Bind(R.id.txt_connect_facebook_result)
    TextView txt_connect_facebook_result;
    @Bind(R.id.txt_connect_phone_result)
    TextView txt_connect_phone_result;

    /**
     * Assigned to the streamer_settings file in startStreamer and read by saveCameraResolution, so
     * it stays null until onResume has run once.
     */
    private SharedPreferences preferences;



    /**
     * Created in setupGcmReceiver and registered only between onResume and onPause, listening for
     * the registrationComplete local broadcast.
     */
    private BroadcastReceiver gcmReceiver;
    /**
     * Push-notification extras taken from the launching or newest intent by handleIntent.
     */
    private String gcmType;
    private String gcmTargetId;


    /**
     * Drawer screens are created once per activity and reused each time their row is tapped.
     */
    private SignOutFragment signOutFragment = new SignOutFragment();
    private EditNameFragment editNameFragment = new EditNameFragment();
    private ConnectFacebookCheckFragment connectFacebookFragment = new ConnectFacebookCheckFragment();
    private ConnectDigitsCheckFragment connectDigitsFragment = new ConnectDigitsCheckFragment();


    private boolean pendingFlag = false;


    /**
     * A new instance replaces each of these whenever a player or comment screen opens, so they
     * only ever hold the most recent one.
     */
    SessionCommentFragment sessionCommentFragment = new SessionCommentFragment();
    SessionPlayerFragment sessionPlayerFragment = new SessionPlayerFragment();

    /**
     * Picks the preview size to save by writing each listed size in turn and stopping at 640x480.
     * If the camera lists 640x480, that size wins. Otherwise the last listed size stays: a list of
     * 1280x720 then 320x240 leaves 320x240. An empty list writes nothing, so the width and height
     * defaults in startStreamer apply. commit writes synchronously, and this runs on the
     * background task.
     */
    private void saveCameraResolution(boolean isFrontCamera) {
        final int DEFAULT_VIDEO_CAPTURE_WIDTH = 640;
        final int DEFAULT_VIDEO_CAPTURE_HEIGHT = 480;

        List<Camera.Size> previewSizes = cameraManager.listPreviewSizes(isFrontCamera);

        SharedPreferences.Editor editor = preferences.edit();
        for (Camera.Size size : previewSizes) {
            int width = size.width;
            int height = size.height;
            editor.putInt("width", width);
            editor.putInt("height", height);
            if (height == DEFAULT_VIDEO_CAPTURE_HEIGHT && width == DEFAULT_VIDEO_CAPTURE_WIDTH) {
                break;
            }
        }
        editor.commit();
    }


    /**
     * Opens the portal screen and finishes this one, then reports the logout to the server and
     * wipes app preferences. The streamer and event registration are torn down afterwards by
     * onPause and onStop.
     */
    private void logOutToPortal() {
        Intent intent_to_portal = new Intent(this, PortalActivity.class);
        startActivity(intent_to_portal);
        finish();
        AuthAPIManager.getInstance().postLogout();
        MyApplicationContext.clearPreferences();
    }

    /**
     * Order matters. ButterKnife.bind must run first because every later step touches bound views,
     * and the pager must exist before updateDrawerLockMode reads its current page.
     */
    private void initViews() {
        ButterKnife.bind(this);
        setupViewPager();
        updateDrawerLockMode();
        updateUserInfo();
        initVitamio();
        setupGcmReceiver();
        setAmplitudeUserId();
    }

    /**
     * Uses the user id saved by an earlier profile fetch. Before any fetch has stored one, the
     * lookup returns null.
     */
    private void setAmplitudeUserId(){
        String userId = MyApplicationContext.getPreferences().getString("preference_key_user_id", null);
        Amplitude.getInstance().setUserId(userId);
    }

    private void setupViewPager() {
        liveFragment = new LiveFragment();
        profileFragment = new ProfileFragment();
        sessionFragment = new SessionFragment();
        fragments = new ArrayList<>();
        fragments.add(sessionFragment);
        fragments.add(liveFragment);
        fragments.add(profileFragment);
        pagerAdapter = new MainActivityViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive while swiping, so
        // liveFragment and profileFragment stay attached for this activity's calls.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new MainActivityOnPageChangeListener(this));
        // Starts on the live camera page, so the drawer check below locks it closed.
        mViewPager.setCurrentItem(1);
    }

    /**
     * The drawer can be dragged open only on the profile page; on every other page it is locked
     * closed.
     */
    private void updateDrawerLockMode() {
        if (mViewPager.getCurrentItem() == 2)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        else mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initVitamio() {
        Vitamio.isInitialized(this);
    }

    /**
     * GCM registration starts only when Play services are usable. Otherwise
     * checkGooglePlayServices has already shown a dialog or finished the activity.
     */
    private void setupGcmReceiver() {
        gcmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };

        if (checkGooglePlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Returns true only on SUCCESS. A recoverable error shows the platform's error dialog with
     * request code 9000 and keeps the activity open. An unrecoverable error posts
     * GooglePlayServiceNotAvailableEvent and finishes the activity. Both failure paths return
     * false.
     */
    private boolean checkGooglePlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                EventBus.getDefault().post(GooglePlayServiceNotAvailableEvent.getInstance());
                Log.i(LOG_TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }
    /**
     * Hides the system bars on the live page and restores them on the session and profile pages.
     * Any other index leaves the mode unchanged.
     */
    private void updateStatusBar() {
        int item = mViewPager.getCurrentItem();
        if (item == 1) {
            StatusNavBarTool.setImmersiveMode(this);
        } else if (item == 0 || item == 2) {
            StatusNavBarTool.clearImmersiveMode(this);
        }
    }


    private void refreshUserData() {
        fetchMeData();
    }

    private void fetchMeData() {
        MeAPIManager.getInstance().getMyselfInfo();
    }

    /**
     * Does nothing when no view has focus, since hiding the keyboard needs a focused view's window
     * token.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Both extras are read on every call. A missing gcm_type skips routing, while a typed
     * notification may still carry a null gcmTargetId.
     */
    private void handleIntent() {

        Intent intent = getIntent();

        gcmType = intent.getStringExtra("gcm_type");
        gcmTargetId = intent.getStringExtra("gcm_target_id");


        Log.d(LOG_TAG, "mGCM_notification_type: " + gcmType);
        Log.d(LOG_TAG, "mGCM_notification_target_id: " + gcmTargetId);


        if (gcmType != null) {

            processGcmNotification();
        }
    }

    /**
     * Routes a notification by type. Every typed notification first refreshes the unread count.
     * For example, type friend refreshes friends and received requests, moves the pager to the
     * profile page and posts a sticky event asking the profile's own pager for position 1. Unknown
     * types stop after the count refresh.
     */
    private void processGcmNotification() {

        Log.d(LOG_TAG, "inside function processGCMNotification");

        if(gcmType != null){
            MeAPIManager.getInstance().getMyNotificationCount();
            if(gcmType.equals("post")){
                Log.d(LOG_TAG, "inside gcm type = post");
                MeAPIManager.getInstance().getMeFeeds("live");
                // Posted sticky before the player is shown, so the new fragment can still read the
                // session id when it registers after this post.
                EventBus.getDefault().postSticky(new InitSessionPlayerEvent(gcmTargetId));

                sessionPlayerFragment = new SessionPlayerFragment();
                showFragment(sessionPlayerFragment, "player");
            }else if(gcmType.equals("comment") || gcmType.equals("like")){
                Log.d(LOG_TAG, "inside gcm type = comment or like");
                MeAPIManager.getInstance().getMyWall();
                // Only the target id is supplied here; the other three constructor arguments are
                // null.
                SessionShowCommentInitalizingEvent event = new SessionShowCommentInitalizingEvent(gcmTargetId,null,null,null);
                EventBus.getDefault().postSticky(event);

                sessionCommentFragment = new SessionCommentFragment();
                // A fragment that has not been added reports no tag, so the comment screen goes on
                // without one, unlike the player's fixed tag.
                showFragment(sessionCommentFragment,sessionCommentFragment.getTag());

            }else if(gcmType.equals("reqfriend") || gcmType.equals("friend")){
                MeFriendAPIManager.getInstance().getMeFriend(null);
                MeFriendAPIManager.getInstance().getMeFriendRequests("receive");
                Log.d(LOG_TAG, "inside gcm type = friend or friendreq");
                mViewPager.setCurrentItem(2);
                EventBus.getDefault().postSticky(new ProfileFragmentChangeViewPagerPositionEvent(1));

            }
        }
    }

    /**
     * Fills the drawer from saved preferences and attaches every drawer click listener. It runs at
     * startup and again after each profile fetch, replacing the listeners each time.
     */
    private void updateUserInfo() {

        String avatar_url = MyApplicationContext.getPreferences().getString("preference_key_user_avatar_url", null);

        //now load url
        if (avatar_url != null) {

            // Asks the image pipeline to decode the avatar at about 480x480. Passing the old
            // controller lets the view reuse it for the new request.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar_url))
                    .setResizeOptions(new ResizeOptions(480, 480))
                    .build();

            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(nav_user_avatar.getController())
                            .setImageRequest(request)
                            .build();
            nav_user_avatar.setController(controller);
        } else {
            // With no saved URL, the avatar image is cleared.
            nav_user_avatar.setImageURI(null);
        }

        String user_email = MyApplicationContext.getPreferences().getString("preference_key_user_email", null);
        if (user_email != null) {
            nav_user_email.setVisibility(View.VISIBLE);
            nav_user_email.setText(user_email);
        } else {
            nav_user_email.setVisibility(View.GONE);
        }

        String versionName = MyUserData.getInstance().getVersionName();
        // Shown as the app name, a space, v and the version name, followed by a fixed suffix.
        txt_scenecast_version.setText(getString(R.string.app_name) + " v" + versionName + "  Sample Studio Ltd.");

        // This key must match the one written in onEvent(GetMeSuccessEvent), spelling included. A
        // missing name leaves the text as the layout set it.
        String user_name = MyApplicationContext.getPreferences().getString("preference_key_uesr_name", null);
        if (user_name != null) {
            txt_user_name.setText(user_name);
        }
        Boolean if_user_bind_facebook = MyApplicationContext.getPreferences().getBoolean("preference_key_if_user_bind_facebook", false);
        if (if_user_bind_facebook) {
            txt_connect_facebook_result.setText(getString(R.string.connected));
        } else {
            txt_connect_facebook_result.setText(getString(R.string.not_connected));
        }
        Boolean if_user_bind_digits = MyApplicationContext.getPreferences().getBoolean("preference_key_if_user_bind_digits", false);
        // If the account is bound but no number is stored, the phone text is left unchanged rather
        // than set to not connected.
        if (if_user_bind_digits) {
            String phone_number = MyApplicationContext.getPreferences().getString("preference_key_user_digits_phone_number", null);
            if (phone_number != null) {
                txt_connect_phone_result.setText(phone_number);
            }
        } else {
            txt_connect_phone_result.setText(getString(R.string.not_connected));
        }

        action_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(signOutFragment, signOutFragment.getTag());
            }
        });

        action_change_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(editNameFragment, editNameFragment.getTag());
            }
        });

        action_rating_scenecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market scheme first and falls back to the web store page
                // when no activity handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store in a separate task that is dropped from history once
                // left, so back returns to this screen.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


        action_service_term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                alert.setTitle("Terms & Privacy");

                WebView wv = new WebView(MainActivity.this);

                wv.loadUrl("http://www.app.example/termsprivacy.html");

                // Links tapped inside the terms page load in this same WebView instead of leaving
                // the dialog.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);

                        return true;
                    }
                });

                alert.setView(wv);
                alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });


        action_connect_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The binding flag is read at tap time, so a binding saved after the drawer was
                // filled is still honoured.
                Boolean if_user_bind_facebook = MyApplicationContext.getPreferences().getBoolean("preference_key_if_user_bind_facebook", false);
                if (if_user_bind_facebook) {
                    Toast.makeText(MainActivity.this, getString(R.string.facebook_connected), Toast.LENGTH_SHORT).show();
                } else {
                    showFragment(connectFacebookFragment, connectFacebookFragment.getTag());
                }
            }
        });

        action_connect_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Boolean if_user_bind_digits = MyApplicationContext.getPreferences().getBoolean("preference_key_if_user_bind_digits", false);
                if (if_user_bind_digits) {
                    Toast.makeText(MainActivity.this, getString(R.string.digits_connected), Toast.LENGTH_SHORT).show();
                } else {
                    showFragment(connectDigitsFragment, connectDigitsFragment.getTag());
                }
            }
        });

        action_change_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAvatarImage();
            }
        });


    }

    /**
     * Rebuilds the camera and streamer on each resume. The camera opens on the calling thread. A
     * background task then does first-run probing and streamer init, and its onPostExecute
     * attaches the preview on the UI thread. The output folder, movie callback and recording are
     * configured straight after launching the task, without waiting for it.
     */
    private void startStreamer() {
        preferences = getSharedPreferences("streamer_settings", Context.MODE_PRIVATE);

        // Releases any camera held from an earlier resume before a new one is opened.
        if (cameraManager != null) {
            cameraManager.releaseCamera();
        }

        cameraManager = new CameraManager();

        final boolean isFrontCamera = preferences.getBoolean("use_front_camera", false);
        cameraManager.openCamera(isFrontCamera);

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Resolution and fps are probed only when no width is saved; later runs reuse the
                // saved width, height, min_fps and max_fps. The fps range is read from the
                // currently open camera's parameters.
                if (!preferences.contains("width")) {

                    saveCameraResolution(preferences.getBoolean("use_front_camera", false));
                    int[] fpsRange = new int[2];
                    cameraManager.getCamera().getParameters().getPreviewFpsRange(fpsRange);

                    preferences.edit().putInt("min_fps", fpsRange[0]).putInt("max_fps", fpsRange[1]).commit();
                }

                // Both rotations are fixed at 90 degrees whatever the device's orientation.
                RtmpStreamer.getInstance().setRotation(90);

                RtmpStreamer.getInstance().setDeviceRotation(90);

                // Each setting falls back to a default when absent: 640x480 size, bit rate 660,
                // min 440, max 880, plus a default stream URL. The activity is passed twice, and
                // since it implements StreamerStateCallback, it receives the states in
                // onStateChanged.
                RtmpStreamer.getInstance().init(cameraManager,
                        preferences.getString("url_link", "rtmp://203.0.113.10/myapp/ch002?key=YOUR_STREAM_KEY"),
                        preferences.getInt("video_recording_bit_rate", 660),
                        preferences.getInt("video_bit_rate", 660),
                        preferences.getInt("video_min_bit_rate", 440),
                        preferences.getInt("video_max_bit_rate", 880),
                        preferences.getInt("width", 640),
                        preferences.getInt("height", 480), MainActivity.this,
                        MainActivity.this, new ConnectionNotifier() {
                            @Override
                            public void onConnectionFailed() {
                                // A failed connection is logged and the streamer service is
                                // stopped.
                                Log.e(LOG_TAG, "no internet connection or the connection could not be initialised");
                                RtmpStreamer.getInstance().stopService();

                            }
                        });
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the UI thread after init, so the preview can be added to the layout
                // here. The pager gets the same preview object.
                cameraPreview = new CameraPreview2(MainActivity.this, cameraManager);
                mSurfaceView.addView(cameraPreview);
                mViewPager.setCameraPreview(cameraPreview);
                try {
                    cameraManager.resumePreview(cameraPreview);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //restore live button state
                if (liveFragment != null) {
                    // Hands the new camera manager and preview container to the live page before
                    // it restores its toggle states.
                    liveFragment.setCameraManager(cameraManager, mSurfaceView);
                    liveFragment.restoreToggleStates();

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // Recordings are written to the Download folder of external storage.
        String outputDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download" + File.separator;
        RtmpStreamer.getInstance().setOutputDir(outputDir);

        RtmpStreamer.getInstance().setMovieCallback(new MovieCreatorCallBack() {
            @Override
            public void onFinished() {
                Log.d(LOG_TAG, "started movie muxing ");
            }

            @Override
            public void onMovieCreated(final String filePath) {
                Log.d(LOG_TAG, "finish movie: " + filePath);
                // delete the finished movie file in the background
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        // Deletes each finished movie file in the background; the delete result is
                        // discarded.
                        return new File(filePath).delete();
                    }
                }.execute();
            }
        });

        RtmpStreamer.getInstance().enableRecording();

    }

    /**
     * Maps streamer states to the UI, using the meanings the log lines give: 1 ready, 2 starting,
     * 3 streaming, 4 stopping, 5 stopped, 6 invalid. Other values are ignored. Each branch does
     * its view work through runOnUiThread, and every branch except stopped posts a matching live
     * event.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 1) {
            Log.d(LOG_TAG, String.format("streamer is ready"));

            // enable UI controls
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ready: paging is re-enabled, the screen may sleep again, and the live button
                    // is enabled and unchecked.
                    mViewPager.setPagingEnabled(true);

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    if (liveFragment != null) {


                        ToggleButton liveButton = liveFragment.getLiveButton();

                        liveFragment.setControlsEnabled(true);
                        liveFragment.setLiveAnimating(false);
                        if (liveButton != null) {
                            liveFragment.setLiveModeViews(false);
                            liveButton.setEnabled(true);
                            liveButton.setChecked(false);
                        }
                        EventBus.getDefault().post(new LiveReadyEvent());
                    }
                }
            });
        } else if (state == 2) {
            Log.d(LOG_TAG, String.format("streamer is starting"));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starting: paging is locked so the pages cannot be swiped, and the live
                    // button shows checked but disabled.
                    mViewPager.setPagingEnabled(false);

                    if (liveFragment != null) {
                        ToggleButton liveButton = liveFragment.getLiveButton();
                        liveFragment.setLiveAnimating(true);
                        liveFragment.setControlsEnabled(false);
                        if (liveButton != null) {
                            liveButton.setChecked(true);
                            liveButton.setEnabled(false);
                        }

                    }
                    EventBus.getDefault().post(new LiveStartEvent());
                }
            });
        } else if (state == 3) {
            Log.d(LOG_TAG, String.format("streamer is streaming"));

            // enable UI controls
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // keep the screen on
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    // Streaming: setting the chronometer base to the current elapsed time makes it
                    // count up from zero for this broadcast.
                    if (liveFragment != null) {
                        ToggleButton liveButton = liveFragment.getLiveButton();
                        Chronometer chronometer = liveFragment.getChronometer();
                        liveFragment.setLiveControlsEnabled(true);
                        liveFragment.setLiveAnimating(false);
                        if (liveButton != null) {
                            liveFragment.setLiveControlsEnabled(true);
                            liveFragment.setLiveModeViews(true);
                            chronometer.setVisibility(View.VISIBLE);
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                        }
                        EventBus.getDefault().post(new LiveStreamingEvent());
                    }
                }
            });
        } else if (state == 4) {
            Log.d(LOG_TAG, String.format("streamer is stopping"));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (liveFragment != null) {
                        ToggleButton liveButton = liveFragment.getLiveButton();
                        Chronometer chronometer = liveFragment.getChronometer();
                        liveFragment.setLiveAnimating(false);
                        if (liveButton != null) {
                            // Stopping: the timer is halted and blanked, and the live controls are
                            // disabled.
                            chronometer.stop();
                            chronometer.setText("");
                            liveFragment.setLiveControlsEnabled(false);
                        }
                       EventBus.getDefault().post(new LiveStoppingEvent());
                    }
                }
            });
        } else if (state == 5) {
            Log.d(LOG_TAG, String.format("streamer is stopped"));
            // Stopped: the streamer is reset before the UI returns to non-live mode with paging
            // enabled.
            RtmpStreamer.getInstance().reset();

            // enable UI controls
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setPagingEnabled(true);
                    liveFragment.setLiveModeViews(false);
                }
            });
        } else if (state == 6) {
            Log.d(LOG_TAG, String.format("streamer is in invalid state"));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Invalid: paging returns, but the live button stays disabled.
                    mViewPager.setPagingEnabled(true);
                    if (liveFragment != null) {
                        ToggleButton liveButton = liveFragment.getLiveButton();
                        liveFragment.setLiveAnimating(false);
                        if (liveButton != null) {
                            liveButton.setEnabled(false);
                        }
                    }
                    EventBus.getDefault().post(new LiveStateInvalidEvent());
                }
            });
        }
    }

    /**
     * Works like showFragment but adds slide-from-bottom animations in both directions. The
     * fragment's current tag serves as both tag and back-stack name, and the transaction is not
     * forced to run before returning.
     */
    public void replaceRootFragment(Fragment mFragment){
        FragmentManager fragmentManager = getSupportFragmentManager();

        String mFragmentTag = mFragment.getTag();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom,
                R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);

        fragmentTransaction.replace(R.id.main_root_layout, mFragment, mFragmentTag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(mFragment.getTag());
        fragmentTransaction.commit();
    }

    /**
     * Replaces whatever covers the root layout and puts the change on the back stack, so back
     * undoes it. A null tag falls back to the fragment's own tag. executePendingTransactions
     * applies the replacement before returning, so onKeyDown's lookup of the player tag finds the
     * fragment at once.
     */
    public void showFragment(Fragment mFragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tag == null) {
            fragmentTransaction.replace(R.id.main_root_layout, mFragment, mFragment.getTag());
            fragmentTransaction.addToBackStack(mFragment.getTag());
        } else {
            fragmentTransaction.replace(R.id.main_root_layout, mFragment, tag);
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }

    public void pickAvatarImage() {
        Intent getAlbum = new Intent();
        getAlbum.setType("image/*");
        getAlbum.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 300 is matched in onActivityResult.
        startActivityForResult(Intent.createChooser(getAlbum, getString(R.string.chooe_avatar_from_album_or_taking_pic)), 300);
    }

    public void removePreview() {
        mSurfaceView.removeAllViews();
    }

    /**
     * Clearing the container first means the preview is never added to it twice.
     */
    public void addPreview() {
        mSurfaceView.removeAllViews();
        mSurfaceView.addView(cameraPreview);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    public CameraPreview2 getCameraPreview() { return cameraPreview;}

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is handled; a cancelled pick is ignored.
        if (resultCode == RESULT_OK && requestCode == 300 && data != null) {
            // Works off the UI thread. It decodes the picked image, passes it through the
            // BitmapTool steps using its file path and a 960x960 bound, and writes it as
            // quality-100 JPEG to a fixed cache file, which each pick overwrites. It then uploads
            // that file. An IOException is printed and skips the remaining steps, the upload
            // included.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        InputStream in = getContentResolver().openInputStream(data.getData());
                        Bitmap mBitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        mBitmap = BitmapTool.scaleBitmap(mBitmap);

                        String realPath = PhotoFileUtility.getRealPathFromUri(MainActivity.this, data.getData());
                        mBitmap = BitmapTool.rotateBitmap(mBitmap, realPath);

                        mBitmap = BitmapTool.scaleBitmapWithoutEnlarge(mBitmap, 960, 960);

                        File tmpFile = new File(getCacheDir(), "scenecast_avatar");
                        tmpFile.createNewFile();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] bitmapdata = bos.toByteArray();
                        FileOutputStream fos = new FileOutputStream(tmpFile);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();



                        // The upload body is built from the cache file's contents with the
                        // multipart/form-data type.
                        RequestBody avatar = RequestBody.create(MediaType.parse("multipart/form-data"), tmpFile);


                        MeAPIManager.getInstance().updateAvatar(avatar);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views are bound and the pager built before handleIntent, since a friend notification
        // switches pages.
        initViews();
        handleIntent();
    }

    ///EVENTBUS

    public void onEvent(BaseErrorEvent event) {
        // Shows a toast only when the event asks to be displayed, carries a message and is
        // dismissable. Otherwise the event is at most logged.
        Log.d(LOG_TAG, "inside onEvent Function");
        if (event.shouldDisplay()) {

            String msg = event.getMessage();
            if (msg != null) {
                Log.d(LOG_TAG, event.getClass().toString() + " " + msg);
                if (event.isDismissable()) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Lets other screens show or hide the camera preview in the surface container.
     */
    public void onEvent(MainActivityPreivewSetEvent event) {
        if (event.getPreview()) {
            addPreview();
        } else {
            removePreview();
        }
    }


    /**
     * The sticky TokenFailEvent stays stored for subscribers that register after this activity has
     * left.
     */
    public void onEvent(TriggerLogOutEvent event) {
        EventBus.getDefault().postSticky(new TokenFailEvent());
        logOutToPortal();
    }

    /**
     * Any notification event triggers a full first-page refresh through UpdateFirstPageDataEvent.
     */
    public void onEvent(GCMNotificationEvent event){
        Log.d(LOG_TAG,"get event "+event.getClass().getName());
        EventBus.getDefault().post(new UpdateFirstPageDataEvent());
    }

    public void onEvent(HideSoftKeyboardEvent event){
        hideKeyboard();
    }

    public void onEvent(final MainActivityChangeViewPagerPositionEvent event){
        // Switches pages on the UI thread with a smooth scroll, whatever thread posted the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getViewPager().setCurrentItem(event.getPosition(), true);
            }
        });
    }

    public void onEvent(ReplaceFragmentEvent event){
        // The fragment's current tag is used for the transaction.
        showFragment(event.getFragment(), event.getFragment().getTag());
    }

    /**
     * Same sequence as a post notification: the sticky session id goes first, then a new player
     * under the player tag that onKeyDown checks.
     */
    public void onEvent(SessionOpenPlayerRequestEvent event){
        EventBus.getDefault().postSticky(new InitSessionPlayerEvent(event.getSessionId()));
        sessionPlayerFragment = new SessionPlayerFragment();
        showFragment(sessionPlayerFragment, "player");
    }

    public void onEvent(SessionShowCommentRequestEvent event){
        // Re-posts the wrapped event as sticky, so the new comment screen can pick it up when it
        // registers.
        EventBus.getDefault().postSticky(event.getEvent());
        sessionCommentFragment = new SessionCommentFragment();
        showFragment(sessionCommentFragment,sessionCommentFragment.getTag());
    }

    /**
     * Refreshes the notification count, live feeds, wall, friends and received friend requests.
     */
    public void onEvent(UpdateFirstPageDataEvent event){
        MeAPIManager.getInstance().getMyNotificationCount();
        MeAPIManager.getInstance().getMeFeeds("live");
        MeAPIManager.getInstance().getMyWall();
        MeFriendAPIManager.getInstance().getMeFriend(null);
        MeFriendAPIManager.getInstance().getMeFriendRequests("receive");
    }


    /**
     * Only the first result is used, so the list must not be empty.
     */
    public void onEvent(GetMeSuccessEvent event) {
        List<GetMeResultModel> me_list = event.getMeResults();
        GetMeResultModel me = me_list.get(0);
        Log.d(LOG_TAG, me.toString());

        SharedPreferences.Editor editor = MyApplicationContext.getPreferences().edit();
        editor.putString("preference_key_user_id", me.getBasic().getId().toString());
        editor.putString("preference_key_uesr_name", me.getBasic().getUserName());
        editor.putString("preference_key_user_avatar_url", me.getBasic().getHeadPicture());
        editor.putString("preference_key_user_email", me.getAdv().getEmail());

        // Binding flags and ids are written only when the server reports a binding; otherwise the
        // stored values are left as they were.
        if (me.getBasic().getBindingFb() != null && me.getBasic().getBindingFb() == true) {
            editor.putBoolean("preference_key_if_user_bind_facebook", true);
            editor.putString("preference_key_user_facebook_id", me.getAdv().getFbId());
        }

        if (me.getBasic().getBinding_digits() != null && me.getBasic().getBinding_digits() == true) {
            editor.putBoolean("preference_key_if_user_bind_digits", true);
            editor.putString("preference_key_user_digits_phone_number", me.getAdv().getDigitsPhoneNo());
        }
        // apply updates the in-memory preferences at once, so updateUserInfo below already reads
        // the new values while the disk write finishes later.
        editor.apply();

        // profileFragment is set in setupViewPager during onCreate, before onStart registers this
        // handler.
        profileFragment.loadUserProfile();
        updateUserInfo();
        EventBus.getDefault().post(new RenewUserStatusEvent());
    }




    /**
     * Back is resolved in priority order. An active live broadcast or an open player posts
     * BackButtonClickEvent and consumes the key. Next, any back-stack entry is popped by the
     * default handling, then an open drawer on the profile page is closed, then pages 0 and 2
     * return to the live page. On the live page with nothing open, the default handling runs.
     * Other keys go straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            int position = mViewPager.getCurrentItem();// 1 is the preview page

            if (liveFragment != null) {
                ToggleButton liveButton = liveFragment.getLiveButton();
                if (liveButton != null && liveButton.isChecked()) {
                    EventBus.getDefault().post(new BackButtonClickEvent());
                    return true;
                }
            }

            Log.d(LOG_TAG, "getSupportFragmentManager().findFragmentByTag(mSessionPlayerFragment.getTag()) != null? "+(getSupportFragmentManager().findFragmentByTag(sessionPlayerFragment.getTag()) != null));

            if(getSupportFragmentManager().findFragmentByTag("player") != null){
                EventBus.getDefault().post(new BackButtonClickEvent());
                return true;
            }else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // The superclass pops the top back-stack entry, and true is returned either way.
                super.onKeyDown(keyCode, event);
                return true;
            } else if (position == 2 && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawers();
                return true;
            } else if (position == 2 || position == 0) {
                mViewPager.setCurrentItem(1, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleIntent read the new notification extras instead of those from the
        // first launch.
        setIntent(intent);
        handleIntent();

    }

    @Override
    protected void onPause() {
        // Camera and streamer are released on every pause and rebuilt by startStreamer in
        // onResume.
        RtmpStreamer.getInstance().release();
        mSurfaceView.removeAllViews();
        // Paired with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyUserData.getInstance().reportUserParameters();

        // Listens for the local registrationComplete broadcast only while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(gcmReceiver,
                new IntentFilter("registrationComplete"));

        Log.d("jordan", "MainActivity onresume");
        // Reopens camera and streamer, reapplies the bar mode for the current page, and asks the
        // server for fresh profile data, which comes back as GetMeSuccessEvent.
        startStreamer();
        updateStatusBar();
        refreshUserData();



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach these handlers only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the current page's bar mode each time window focus changes.
        updateStatusBar();
    }



    private final static String LOG_TAG = "MainActivity";
}
