/*
 * Runs the broadcaster's live screen: camera controls, a start/stop toggle, and chat and
 * notification panels, coordinated through EventBus. Tapping the live toggle posts a session
 * request. Its success event fills the creator and session fields, joins the session, uploads a
 * snapshot of the last preview frame and starts the RTMP streamer, while a failure event undoes
 * the pending start. Stopping goes through a confirmation fragment tagged "live_stop_asking" and
 * ends in stopLiveBroadcast, which tears everything down and moves to the leave screen. Child
 * fragments are added and removed behind guard flags, and events arrive only between onStart and
 * onStop.
 */
package com.obraria.scenecast.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.BaseErrorEvent;
import com.obraria.scenecast.network.eventbus.events.app.BackButtonClickEvent;
import com.obraria.scenecast.network.eventbus.events.app.NotificationBellEvent;
import com.obraria.scenecast.network.eventbus.events.app.chatroom.ChatroomSendMessageFragmentCloseEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.CameraFlipEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveReadyEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStartEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStateInvalidEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStopRequestEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStoppingEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStreamingEvent;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStreamingRelatedEvent;
import com.obraria.scenecast.network.eventbus.events.app.main.ReplaceFragmentEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionLeaveEvent;
import com.obraria.scenecast.network.eventbus.events.app.updatingdata.UpdateFirstPageDataEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.InitOrtcEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.NetworkNotReachableEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PostMeSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotificationCountSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotificationSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.JoinSessionSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostMeSessionSuccessEvent;
import com.obraria.scenecast.network.ortc.OrtcFragment;
import com.obraria.scenecast.network.ortc.OrtcTool;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeSessionAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.SessionAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotificationcount.response.GetMeNotificationCountResultModel;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.request.Notify;
import com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.request.PostMeSessionRequestModel;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomSendMessageFragment;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomShowMessageRecordFragment;
import com.obraria.scenecast.ui.live.notification.NotificationFragment;
import com.obraria.scenecast.ui.live.topbar.LiveTopBarInfoFragment;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.main.RoyCustomViewPager;
import com.obraria.scenecast.ui.session.leave.SessionLeaveFragment;
import com.obraria.scenecast.widget.media.BitmapTool;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;

import de.greenrobot.event.EventBus;

import eu.ixvetix.streamer.RtmpStreamer;
import eu.ixvetix.streamer.manager.CameraManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveFragment extends Fragment
        implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = LiveFragment.class.getSimpleName();

    /**
     * Inflated layout root, used as the tooltip anchor lookup root and as the swipe listener's
     * target.
     */
    View rootView;

    /**
     * These fields are filled by LiveFragment$$ViewBinder during ButterKnife.bind in onCreateView
     * and nulled again in onDestroyView. Each is package-private so the binder can write it.
     */
    @Bind(R.id.fragment_live_btn_privacy)
    ToggleButton mToggle_button_privacy;
    @Bind(R.id.fragment_live_btn_location)
    ToggleButton mToggle_button_location;
    @Bind(R.id.fragment_live_btn_live)
    ToggleButton mToggle_button_live;
    @Bind(R.id.fragment_live_btn_flash)
    ToggleButton mToggle_button_flash;
    @Bind(R.id.fragment_live_btn_chat)
    Button mButton_chat;
    @Bind(R.id.fragment_live_btn_microphone)
    Button mButton_microphone;
    @Bind(R.id.fragment_live_btn_camera_flip)
    Button mButton_toggle_camera;
    @Bind(R.id.fragment_live_layout_notification)
    View mViewLayout_notification;
    @Bind(R.id.fragment_live_notification_img)
    ImageView mFragment_live_notification_img;
    @Bind(R.id.fragment_live_notification_count_number)
    TextView mTextView_notification_count_number;
    @Bind(R.id.fragment_live_chronometer)
    Chronometer mChronometer;
    @Bind(R.id.fragment_live_animation_loading)
    SimpleDraweeView fragment_live_animation_loading;

    @Bind(R.id.fragment_tooltipRelativeLayout)
    ToolTipRelativeLayout fragment_tooltipRelativeLayout;
    @Bind(R.id.tooltip_swipe_lef_right)
    View tooltip_swipe_lef_right;
    @Bind(R.id.fragment_live_bottom_bar)
    View fragment_live_bottom_bar;

    /**
     * Set from outside through setCameraManager. restoreToggleStates and flipCamera skip their
     * work while it is null.
     */
    private CameraManager cameraManager;
    private FrameLayout previewContainer;
    /**
     * The "streamer_settings" preferences hold flash_on, location_on and use_front_camera. The
     * privacy type is kept in the app-wide preferences instead.
     */
    private SharedPreferences settings;
    private LiveTopBarInfoFragment topBarFragment;
    private OrtcFragment ortcFragment;
    private ChatRoomShowMessageRecordFragment chatRecordFragment;
    private ChatRoomSendMessageFragment chatSendFragment;

    private GoogleApiClient googleApiClient;
    /**
     * Most recent fused location, refreshed on connect and on location change. It stays null until
     * a fix is known, and a live start then sends neither coordinates nor city.
     */
    private Location lastLocation;

    /**
     * Filled from the first entry of PostMeSessionSuccessEvent. They are read by the top bar
     * arguments, leaveSession, the snapshot upload and ORTC init, so all are null before a session
     * has been created.
     */
    private String createrId;
    private String createrName;
    private String createrLocation;
    private String createrAvatarUrl;
    private String sessionId;

    Boolean isFirstTimeLaunch;
    /**
     * Tooltip shown on first launch. The overlay's click handler nulls it once its exit animation
     * ends, which is how that handler tells the first tap from the second.
     */
    ToolTipView tooltip;

    /**
     * Guard flags make each show or hide run once: a repeated show adds no second child fragment,
     * and a hide without a prior show removes nothing.
     */
    private boolean isAnimating = false;
    private boolean isTopBarShown = false;
    private boolean isChatSendShown = false;
    private boolean isChatRecordShown = false;
    private boolean isOrtcShown = false;

    /**
     * Written by CaptureImageAndSendToServer on its background thread and read in its
     * onPostExecute on the UI thread.
     */
    private File sessionPhotoFile = null;
    private byte[] previewImageBytes;
    private int previewWidth;
    private int previewHeight;

    private boolean isPendingStart = false;

    /**
     * One confirmation instance is reused each time it is shown. The back-button and stop-request
     * handlers find it by the tag "live_stop_asking", not through this field.
     */
    LiveStopQueryFragment liveStopFragment = new LiveStopQueryFragment();

    List<GetMeNotificationResultModel> notifications = new ArrayList<>();
    List<GetMeNotificationCountResultModel> notificationCounts = new ArrayList<>();

    /**
     * Reused instance shown under the tag "NotiFragment". The notification click looks it up by
     * that tag to decide between opening and closing.
     */
    NotificationFragment notificationFragment = new NotificationFragment();

    /**
     * Only the count is requested here. The reply arrives as GetMeNotificationCountSuccessEvent
     * and ends up updating the badge.
     */
    private void requestMeData() {
        MeAPIManager.getInstance().getMyNotificationCount();
    }

    private void leaveSession() {
        String cause = getString(R.string.session_leave_message_already_stopped_streaming);
        SessionLeaveEvent sessionLeaveEvent
                = new SessionLeaveEvent(sessionId, cause, createrId, createrName, createrAvatarUrl, createrLocation);

        // Posted sticky so SessionLeaveFragment, created on the next line, still receives the
        // event if it registers with the bus after this post.
        EventBus.getDefault().postSticky(sessionLeaveEvent);
        EventBus.getDefault().post(new ReplaceFragmentEvent(new SessionLeaveFragment()));
    }


    /**
     * The fragment itself receives the connection callbacks. The client is connected in onStart
     * and disconnected in onStop, so it must be built before the first onStart.
     */
    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void showFirstTimeTooltip() {
        // Defaults to true, so the tooltip appears when the key has never been written. The key is
        // written false at the end of this method whether or not the tooltip was shown, so it
        // appears at most once.
        isFirstTimeLaunch = MyApplicationContext.getPreferences().getBoolean("preference_key_if_live_page_first_time_launch", true);
        if (isFirstTimeLaunch) {
            fragment_tooltipRelativeLayout.setVisibility(View.VISIBLE);
            fragment_tooltipRelativeLayout.setBackgroundColor(getResources().getColor(R.color.dark_gray_transparent_3));

            final ToolTip mToolTip = new ToolTip()
                    .withText(getString(R.string.tip_one_click_to_live))
                    .withShadow()
                    .withTextColor(Color.BLACK)
                    .withAnimationType(ToolTip.AnimationType.NONE)
                    .withColor(Color.WHITE);

            // The tooltip points at the row of bottom buttons.
            tooltip = fragment_tooltipRelativeLayout.showToolTipForView(mToolTip, rootView.findViewById(R.id.live_root_layout_bottom_buttons));

            fragment_tooltipRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // First tap: the tooltip slides down 300 pixels while fading out, is removed
                    // and nulled when the animation ends, and the swipe hint is revealed at once.
                    if (tooltip != null) {
                        //远离
                        tooltip.animate()
                               .translationY(300)
                               .alpha(0.0f)
                               .setListener(new AnimatorListenerAdapter() {
                                   @Override
                                   public void onAnimationEnd(Animator animation) {
                                       super.onAnimationEnd(animation);
                                       tooltip.remove();
                                       tooltip = null;
                                   }
                               });

                        tooltip_swipe_lef_right.setVisibility(View.VISIBLE);
                    } else {
                        // Second tap: the swipe hint animates away while the dimmed overlay is
                        // hidden immediately. A tap when the hint is not visible does nothing.
                        if (tooltip_swipe_lef_right.getVisibility() == View.VISIBLE) {
                            //远离
                            tooltip_swipe_lef_right.animate()
                                                   .translationY(300)
                                                   .alpha(0.0f)
                                                   .setListener(new AnimatorListenerAdapter() {
                                                       @Override
                                                       public void onAnimationEnd(Animator animation) {
                                                           super.onAnimationEnd(animation);
                                                           tooltip_swipe_lef_right.setVisibility(View.GONE);
                                                       }
                                                   });

                            fragment_tooltipRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
                            fragment_tooltipRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }


        SharedPreferences.Editor editor_firstTimeLaunch = MyApplicationContext.getPreferences().edit();
        editor_firstTimeLaunch.putBoolean("preference_key_if_live_page_first_time_launch", false);
        editor_firstTimeLaunch.apply();
    }


    private void stopLiveBroadcast() {

        // Unchecked first so that onPause and LiveStopRequestEvent, which stop only while the
        // toggle is checked, do not run this a second time.
        mToggle_button_live.setChecked(false);

        Amplitude.getInstance().logEvent("session_stopping_live_broadcasting");

        // The server session is ended before the local stream stops and the chat channel is told.
        // The first-page refresh is requested next, and moving to the leave screen comes last.
        SessionAPIManager.getInstance().endSession(sessionId);

        RtmpStreamer.getInstance().stopService();

        OrtcTool.sendORTCSessionEndMessage();

        EventBus.getDefault().post(new UpdateFirstPageDataEvent());

        this.leaveSession();
    }

    private void flipCamera() {
        if (cameraManager != null) {
            try {
                // The host must be a MainActivity, since its camera preview is handed to the
                // switch.
                cameraManager.switchCamera(((MainActivity) getActivity()).getCameraPreview());
                // The stored value follows the camera the manager holds after the switch, which stays
                // the back camera on a device without a front one. Only the front camera is mirrored.
                boolean useFrontCamera = cameraManager.isFrontCamera();
                // commit writes synchronously, so the flag read at the next live start already
                // reflects this flip.
                settings.edit().putBoolean("use_front_camera", useFrontCamera).commit();
                if (useFrontCamera) {
                    RtmpStreamer.getInstance().enableMirroring();
                } else {
                    RtmpStreamer.getInstance().disableMirroring();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each toggle is guarded by its flag, so both LiveStartEvent and LiveStreamingEvent can call
     * this without adding duplicates.
     */
    private void showLiveFragments() {

        toggleTopBarFragment(true);

        toggleOrtcFragment(true);

        toggleChatRecordFragment(true);
    }

    private void hideLiveFragments() {

        toggleTopBarFragment(false);

        toggleOrtcFragment(false);

        toggleChatRecordFragment(false);

        // The chronometer is stopped and hidden here; nothing in this method starts it again.
        mChronometer.stop();
        mChronometer.setVisibility(View.GONE);
    }


    public void setupSwipeListener() {
        MainActivity activity = (MainActivity) getActivity();
        // Only a double tap acts, flipping the camera just as the flip button does; the four swipe
        // callbacks are left empty.
        rootView.setOnTouchListener(new LiveOnSwipeTouchListener(activity, activity.getCameraPreview()) {
            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void handleDoubleTap() {
                flipCamera();
            }
        });
    }

    /**
     * Must be called before onCreateView for restoreToggleStates to apply the saved torch state to
     * the camera.
     */
    public void setCameraManager(CameraManager cameraManager, FrameLayout previewContainer) {
        this.cameraManager = cameraManager;
        this.previewContainer = previewContainer;
    }

    public void setControlsEnabled(boolean isEnabled) {
        try {
            // Covers all eight clickable controls. A call after onDestroyView, when the fields are
            // null, is logged instead of thrown.
            mToggle_button_privacy.setEnabled(isEnabled);
            mToggle_button_location.setEnabled(isEnabled);
            mToggle_button_live.setEnabled(isEnabled);
            mToggle_button_flash.setEnabled(isEnabled);
            mButton_chat.setEnabled(isEnabled);
            mButton_microphone.setEnabled(isEnabled);
            mButton_toggle_camera.setEnabled(isEnabled);
            mViewLayout_notification.setEnabled(isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restoreToggleStates() {
        if (settings != null && cameraManager != null) {
            // Defaults are flash off, location on and privacy private. The torch itself is
            // switched, not just the toggle, so camera and button agree.
            if (settings.getBoolean("flash_on", false)) {
                cameraManager.enableTorch();
                mToggle_button_flash.setChecked(true);
            } else {
                cameraManager.disableTorch();
                mToggle_button_flash.setChecked(false);
            }
            if (settings.getBoolean("location_on", true)) {
                mToggle_button_location.setChecked(true);
            } else {
                mToggle_button_location.setChecked(false);
            }
            // A checked privacy toggle means private; any stored value other than "private" leaves
            // it unchecked.
            if (MyApplicationContext.getPreferences().getString("preference_key_live_privacy_type", "private").equals("private")) {
                mToggle_button_privacy.setChecked(true);
            } else {
                mToggle_button_privacy.setChecked(false);
            }
        }
    }

    public void setLiveModeViews(boolean isLive) {
        try {
            // Stops the rotation started by setLiveAnimating before switching the set of controls.
            mToggle_button_live.clearAnimation();
            // Live mode shows microphone and chat and hides the privacy, location and notification
            // controls. Idle mode is the reverse.
            if (isLive) {
                mButton_microphone.setVisibility(View.VISIBLE);
                mButton_chat.setVisibility(View.VISIBLE);

                mToggle_button_privacy.setVisibility(View.GONE);
                mToggle_button_location.setVisibility(View.GONE);
                mViewLayout_notification.setVisibility(View.GONE);
            } else {
                mButton_microphone.setVisibility(View.GONE);
                mButton_chat.setVisibility(View.GONE);

                mToggle_button_privacy.setVisibility(View.VISIBLE);
                mToggle_button_location.setVisibility(View.VISIBLE);
                mViewLayout_notification.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public ToggleButton getLiveButton() {
        return mToggle_button_live;
    }

    /**
     * Same as setControlsEnabled, except that privacy and location keep their current state.
     */
    public void setLiveControlsEnabled(boolean isEnabled) {
        try {
            mToggle_button_live.setEnabled(isEnabled);
            mToggle_button_flash.setEnabled(isEnabled);
            mButton_chat.setEnabled(isEnabled);
            mButton_microphone.setEnabled(isEnabled);
            mButton_toggle_camera.setEnabled(isEnabled);
            mViewLayout_notification.setEnabled(isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Chronometer getChronometer() {
        return mChronometer;
    }

    public void setLiveAnimating(boolean isAnimating) {
        // isAnimating guards both ways. A second start while animating does not restart the turn,
        // and a stop when not animating does nothing, which also leaves the loading view as it is.
        if (isAnimating) {
            if (!this.isAnimating) {
                // One full turn about the button's centre over 1500 ms; a repeat count of 0 means
                // it plays once.
                RotateAnimation liveAnimation = new RotateAnimation(
                        0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                liveAnimation.setRepeatCount(0);
                liveAnimation.setDuration(1500);
                mToggle_button_live.startAnimation(liveAnimation);
                this.isAnimating = true;
            }
        } else {
            if (this.isAnimating) {
                this.isAnimating = false;
                mToggle_button_live.clearAnimation();
                fragment_live_animation_loading.setVisibility(View.GONE);
            }
        }
    }

    public void toggleTopBarFragment(boolean shouldShow) {
        if (shouldShow) {
            if (!isTopBarShown) {
                // A new instance is made on each show, carrying the creator fields as arguments
                // under these keys. Those fields must already be filled by the session success
                // event.
                topBarFragment = new LiveTopBarInfoFragment();

                Bundle arguments = new Bundle();
                arguments.putString("creater_id", createrId);
                arguments.putString("creater_name", createrName);
                arguments.putString("creater_location", createrLocation);
                arguments.putString("creater_avatar_url", createrAvatarUrl);
                topBarFragment.setArguments(arguments);

                FragmentTransaction fragmentTransaction
                        = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment_live_root_layout, topBarFragment);
                fragmentTransaction.commit();

                isTopBarShown = true;
            }
        } else {
            if (isTopBarShown) {
                try {
                    FragmentTransaction fragmentTransaction
                            = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(topBarFragment);
                    fragmentTransaction.commit();

                    // Cleared only after commit returns. If removal throws, the flag stays true,
                    // so the next hide tries again.
                    isTopBarShown = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void toggleOrtcFragment(boolean shouldShow) {
        if (shouldShow) {
            if (!isOrtcShown) {
                // Same flag pattern as the top bar; the ORTC fragment is added into the same root
                // layout.
                ortcFragment = new OrtcFragment();

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment_live_root_layout, ortcFragment);
                fragmentTransaction.commit();

                isOrtcShown = true;
            }
        } else {
            if (isOrtcShown) {
                try {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(ortcFragment);
                    fragmentTransaction.commit();

                    isOrtcShown = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void toggleChatRecordFragment(boolean shouldShow) {
        if (shouldShow) {
            if (!isChatRecordShown) {
                // Added into the chat history container rather than the root layout.
                chatRecordFragment = new ChatRoomShowMessageRecordFragment();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.layout_chat_history_container, chatRecordFragment);
                fragmentTransaction.commit();

                isChatRecordShown = true;
            }
        } else {
            if (isChatRecordShown) {
                try {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(chatRecordFragment);
                    fragmentTransaction.commit();

                    isChatRecordShown = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void toggleChatSendFragment(boolean shouldShow) {
        if (shouldShow) {
            // The instance itself serves as the flag: non-null means shown, and it is nulled once
            // removed.
            if (chatSendFragment == null) {
                chatSendFragment = new ChatRoomSendMessageFragment();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.layout_chat_send_container, chatSendFragment);
                fragmentTransaction.commit();
            }
        } else {
            if (chatSendFragment != null) {
                try {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(chatSendFragment);
                    fragmentTransaction.commit();
                    chatSendFragment = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The keyboard is hidden on every hide call, even when no send fragment was showing,
            // since whatever view has focus may still hold it.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    //region GOOGLE API CLIENT CALLBACKS

    @Override
    public void onConnected(Bundle bundle) {
        // lastLocation stays null when the fused provider has no fix yet.
        Log.i(TAG, "GoogleApiClient " + "onConnected");
        //try to get the location already
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged. Location stays unavailable, and a live start then sends neither coordinates
        // nor city.
        Log.i(TAG, "GoogleApiClient " + "onConnectionFailed");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "GoogleApiClient " + "connection has been suspend");
    }

    @Override
    public void onLocationChanged(Location location) {
        // The passed location is ignored; the fused provider's last location is read again
        // instead.
        Log.i(TAG, "GoogleApiClient " + "onLocationChanged");
        //try to get the location already
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i(TAG, "GoogleApiClient " + "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i(TAG, "GoogleApiClient " + "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i(TAG, "GoogleApiClient " + "onStatusChanged");
    }

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Settings must be loaded before restoreToggleStates, and the client must be built here
        // because onStart connects it.
        settings = getActivity().getSharedPreferences("streamer_settings", Context.MODE_PRIVATE);
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        rootView = inflater.inflate(R.layout.fragment_live, container, false);
        // Fills the @Bind fields and click listeners; every call below depends on them.
        ButterKnife.bind(this, rootView);
        setupSwipeListener();
        // Does nothing unless setCameraManager has already been called.
        restoreToggleStates();
        buildGoogleApiClient();
        showFirstTimeTooltip();
        requestMeData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null; the try blocks in the public setters absorb calls
        // made after this point.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {

        // set the chat-send-fragment LOW-PROFILE
        this.toggleChatSendFragment(false);

        // Leaving the screen ends a running broadcast without asking for confirmation.
        if (mToggle_button_live.isChecked()) {
            stopLiveBroadcast();
        }
        super.onPause();
    }

    public void onEvent(CameraFlipEvent cameraFlipEvent) {
        // Catches every exception, including a failed MainActivity cast inside flipCamera.
        try {
            this.flipCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(BackButtonClickEvent backButtonClickEvent) {
        // Order of priority: an open stop confirmation is closed first, then an open chat input.
        // Only after that is the confirmation shown for a live broadcast. When none of these
        // apply, back does nothing here.
        Fragment liveStopFragment = getActivity().getSupportFragmentManager().findFragmentByTag("live_stop_asking");

        if (liveStopFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            if (chatSendFragment != null) {
                this.toggleChatSendFragment(false);
            } else {
                if (mToggle_button_live.isChecked() && getActivity().getSupportFragmentManager().findFragmentByTag("live_stop_asking") == null) {
                    ((MainActivity) getActivity()).showFragment(this.liveStopFragment, "live_stop_asking");
                }
            }
        }
    }

    public void onEvent(NotificationBellEvent notificationBellEvent) {
        // Bell state 1 shows the red icon and 2 the plain one. Any other state, such as the -1
        // posted with counts, leaves the icon alone.
        switch (notificationBellEvent.getBellState()) {
            case 1:
                mFragment_live_notification_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_notification_red));
                break;

            case 2:
                mFragment_live_notification_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_notification));
                break;
        }

        int count = notificationBellEvent.getCount();
        // A count of -1 leaves the badge as it is. 0 hides it with INVISIBLE so the layout keeps
        // its space, and any other value is shown as text; for example, 7 shows "7".
        switch (count) {

            case -1:
                break;

            case 0:
                mTextView_notification_count_number.setVisibility(View.INVISIBLE);
                break;

            default:
                mTextView_notification_count_number.setVisibility(View.VISIBLE);
                mTextView_notification_count_number.setText(String.valueOf(count));
        }

    }

    /**
     * Closes the confirmation if it is on screen, then stops only if still live, so a second
     * request does nothing.
     */
    public void onEvent(LiveStopRequestEvent liveStopRequestEvent) {
        Fragment liveStopFragment = getActivity().getSupportFragmentManager().findFragmentByTag("live_stop_asking");
        if (liveStopFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        if (mToggle_button_live.isChecked()) {
            stopLiveBroadcast();
        }
    }

    /**
     * Subtypes are told apart with instanceof; any other subtype is ignored.
     */
    public void onEvent(LiveStreamingRelatedEvent liveStreamingRelatedEvent) {
        if (liveStreamingRelatedEvent instanceof LiveStartEvent) {

            this.showLiveFragments();

        } else if (liveStreamingRelatedEvent instanceof LiveStreamingEvent) {

            this.showLiveFragments();

        } else if (liveStreamingRelatedEvent instanceof LiveStoppingEvent) {

            // set the chat-send-fragment LOW-PROFILE
            this.toggleChatSendFragment(false);
            //ORTC
            OrtcTool.sendORTCLiveLeaveMessage();
            // REMOVE LIVE-RELATED FRAGMENTS
            this.hideLiveFragments();

        } else if (liveStreamingRelatedEvent instanceof LiveReadyEvent) {

            // Ready and invalid states only remove the live fragments, without sending any ORTC
            // message.
            this.hideLiveFragments();

        } else if (liveStreamingRelatedEvent instanceof LiveStateInvalidEvent) {

            this.hideLiveFragments();
        }
    }

    public void onEvent(BaseErrorEvent baseErrorEvent) {
        Log.d(TAG, "inside onEvent Function BaseErrorEvent");
        // Only these two failures reset the start attempt, undoing the paging lock, the disabled
        // controls and the spinning toggle set by the live click. Other errors leave that state as
        // it is.
        if (baseErrorEvent instanceof PostMeSessionFailureEvent ||
                baseErrorEvent instanceof NetworkNotReachableEvent) {
            mToggle_button_live.setChecked(false);

            ((RoyCustomViewPager) ((MainActivity) getActivity()).getViewPager()).setPagingEnabled(true);
            setControlsEnabled(true);
            setLiveAnimating(false);
        }
    }

    public void onEvent(GetMeNotificationSuccessEvent getMeNotificationSuccessEvent) {
        Log.d(TAG, "inside onEvent Function GetMeNotificationSuccessEvent");
        // Replaces the list wholesale with the one the event carries.
        notifications = getMeNotificationSuccessEvent.getNotifications();
    }

    public void onEvent(GetMeNotificationCountSuccessEvent getMeNotificationCountSuccessEvent) {
        Log.d(TAG, "inside onEvent Function getMeNotificationCountSuccessEvent");
        notificationCounts = getMeNotificationCountSuccessEvent.getNotificationCounts();
        // Only the first element's count is used.
        int count = notificationCounts.get(0).getCount();

        if (count != 0) {
            // State -1 keeps the bell icon as it is. This fragment's own NotificationBellEvent
            // handler receives the post and updates the badge.
            NotificationBellEvent notificationBellEvent = new NotificationBellEvent(-1, count);
            EventBus.getDefault().post(notificationBellEvent);
        } else {
            NotificationBellEvent notificationBellEvent = new NotificationBellEvent(-1, count);
            EventBus.getDefault().post(notificationBellEvent);
        }
    }

    public void onEvent(PostMeSessionSuccessEvent postMeSessionSuccessEvent) {
        Log.d(TAG, "inside onEvent Function");
        // Only the first start info is used. sessionId must be set here because joinSession, the
        // snapshot upload and the JoinSessionSuccessEvent handler all read it.
        createrId = postMeSessionSuccessEvent.getLiveStartInfos().get(0).getCreatorId();
        createrName = postMeSessionSuccessEvent.getLiveStartInfos().get(0).getCreatorName();
        createrLocation = postMeSessionSuccessEvent.getLiveStartInfos().get(0).getCity();
        sessionId = postMeSessionSuccessEvent.getLiveStartInfos().get(0).getSessionId();
        createrAvatarUrl = postMeSessionSuccessEvent.getLiveStartInfos().get(0).getCreatorAvatarUrl();

        // Its success event triggers ORTC init with this sessionId.
        MeSessionAPIManager.getInstance().joinSession(sessionId);

        // The snapshot is the streamer's last received preview frame, taken before the service is
        // started with the upload URL.
        previewImageBytes = RtmpStreamer.getInstance().getLastFrame();

        Log.d(TAG, "mPreviewImageByte: " + previewImageBytes.toString());

        //GET PREVIEW WIDTH & HEIGHT
        previewWidth = RtmpStreamer.getInstance().getPreviewHeight();
        previewHeight = RtmpStreamer.getInstance().getPreviewWidth();
        // Runs off the UI thread; the upload itself happens in its onPostExecute.
        new CaptureImageAndSendToServer().execute(new byte[][]{previewImageBytes});

        // The upload URL is set before startService so the service starts with it.
        RtmpStreamer.getInstance().setBaseUrl(postMeSessionSuccessEvent.getLiveStartInfos().get(0).getUploadUrl());
        RtmpStreamer.getInstance().startService();

        SessionAPIManager.getInstance().openSession(
                postMeSessionSuccessEvent.getLiveStartInfos().get(0).getSessionId());
    }

    /**
     * Turns a raw preview frame into a rotated JPEG in the cache directory, then posts that file
     * to the session.
     */
    class CaptureImageAndSendToServer extends AsyncTask<byte[], Void, Void> {

        @Override
        protected Void doInBackground(byte[]... data) {
            Log.d(TAG, "data==null ? " + Boolean.toString(data == null));
            try {
                Log.d(TAG, "in CaptureImageAndSendToServer doInBackground");
                // Width and height come from the camera's current preview size. These locals
                // shadow the fragment fields of the same names.
                int previewWidth = cameraManager.getCamera().getParameters().getPreviewSize().width;
                int previewHeight = cameraManager.getCamera().getParameters().getPreviewSize().height;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The frame is read as NV21 at those dimensions. A null strides argument means
                // tightly packed rows.
                YuvImage yuvImage = new YuvImage(
                        data[0],
                        ImageFormat.NV21,
                        previewWidth,
                        previewHeight,
                        null);
                // The full frame is compressed at quality 100, then decoded to a Bitmap so it can
                // be rotated.
                yuvImage.compressToJpeg(
                        new Rect(0, 0, previewWidth, previewHeight),
                        100,
                        baos);
                byte[] rawImage = baos.toByteArray();

                Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

                // Rotation is 90 degrees for the back camera and 270 for the front camera, except
                // 90 on a device whose model string is "Nexus 6".
                if (cameraManager.isFrontCamera()) {
                    if (Build.MODEL.equals("Nexus 6")) {
                        bitmap = BitmapTool.rotateBitmap(bitmap, 90);
                    } else {
                        bitmap = BitmapTool.rotateBitmap(bitmap, 270);
                    }
                } else {
                    bitmap = BitmapTool.rotateBitmap(bitmap, 90);
                }

                // Generate session photo file name
                String fileName = String.format("%d.jpg", System.currentTimeMillis());

                // getActivity returns null once the fragment is detached. The resulting exception
                // is caught below, and no photo is sent.
                File outputDir = getActivity().getCacheDir();

                // Create session photo file object
                File outputPhoto = new File(outputDir.getAbsolutePath(), fileName);
                // The file is named by the current time in milliseconds, so 1234 would give
                // "1234.jpg" inside the cache directory.
                outputPhoto.createNewFile();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Re-encoded at quality 100 after the rotation.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bitmapRawImage = bos.toByteArray();

                FileOutputStream out = new FileOutputStream(outputPhoto);
                out.write(bitmapRawImage);

                out.flush();
                out.close();

                // Set only once the write completes. On any exception it is cleared, so no photo,
                // not an earlier session's, is uploaded.
                sessionPhotoFile = outputPhoto;

            } catch (Exception e) {
                e.printStackTrace();
                sessionPhotoFile = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d(TAG, "mFileSessionPhoto==null ? " + Boolean.toString(sessionPhotoFile == null));
            // Runs on the UI thread after doInBackground and uploads the photo it made, if any.
            if (sessionPhotoFile != null) {
                // The file is sent as the raw request body with media type multipart/form-data.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), sessionPhotoFile);
                SessionAPIManager.getInstance().postSessionBody(sessionId, requestBody);
            }
        }
    }

    public void onEvent(JoinSessionSuccessEvent joinSessionSuccessEvent) {
        // Relies on the sessionId set by the PostMeSessionSuccessEvent handler.
        InitOrtcEvent initOrtcEvent = new InitOrtcEvent(sessionId);
        EventBus.getDefault().post(initOrtcEvent);
    }

    public void onEvent(ChatroomSendMessageFragmentCloseEvent chatroomSendMessageFragmentCloseEvent) {
        // Lets the chat input close itself by event; this path also hides the keyboard.
        this.toggleChatSendFragment(false);
    }


    //region BUTTON ON CLICK.

    @OnClick({R.id.fragment_live_btn_privacy,
            R.id.fragment_live_btn_location,
            R.id.fragment_live_btn_live,
            R.id.fragment_live_btn_flash,
            R.id.fragment_live_btn_chat,
            R.id.fragment_live_btn_microphone,
            R.id.fragment_live_btn_camera_flip,
            R.id.fragment_live_layout_notification})
    public void onClick(View view) {
        // Editor on streamer_settings; the privacy case writes the app-wide preferences instead.
        SharedPreferences.Editor editor = settings.edit();
        Snackbar mSnackbar;
        TextView mSnackbar_textView;
        switch (view.getId()) {
            case R.id.fragment_live_btn_privacy:
                // The toggle has already flipped when onClick runs, so isChecked is the new state.
                // Checked stores "private", unchecked stores "public".
                if (mToggle_button_privacy.isChecked()) {
                    Amplitude.getInstance().logEvent("session_set_privacy_private");
                    MyApplicationContext.getPreferences().edit().putString("preference_key_live_privacy_type", "private").apply();
                    // Every snackbar here is anchored to the bottom bar, with its text centred and
                    // coloured green.
                    mSnackbar = Snackbar.make(fragment_live_bottom_bar, getString(R.string.session_function_privacy_private), Snackbar.LENGTH_SHORT);
                } else {
                    Amplitude.getInstance().logEvent("session_set_privacy_public");
                    MyApplicationContext.getPreferences().edit().putString("preference_key_live_privacy_type", "public").apply();
                    mSnackbar = Snackbar.make(fragment_live_bottom_bar, getString(R.string.session_function_privacy_public), Snackbar.LENGTH_SHORT);

                }
                mSnackbar.show();
                mSnackbar_textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
                mSnackbar_textView.setGravity(Gravity.CENTER_HORIZONTAL);
                mSnackbar_textView.setTextColor(getResources().getColor(R.color.scenecast_green));

                break;

            case R.id.fragment_live_btn_location:
                // Read at live start to decide whether coordinates and city are sent, and read
                // again by restoreToggleStates.
                editor.putBoolean("location_on", mToggle_button_location.isChecked());
                editor.apply();
                if (mToggle_button_location.isChecked()) {
                    Amplitude.getInstance().logEvent("session_set_location_on");
                    mSnackbar = Snackbar.make(fragment_live_bottom_bar, getString(R.string.session_function_location_on), Snackbar.LENGTH_SHORT);
                } else {
                    Amplitude.getInstance().logEvent("session_set_location_off");
                    mSnackbar = Snackbar.make(fragment_live_bottom_bar, getString(R.string.session_function_location_off), Snackbar.LENGTH_SHORT);
                }
                mSnackbar_textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
                mSnackbar_textView.setGravity(Gravity.CENTER_HORIZONTAL);
                mSnackbar_textView.setTextColor(getResources().getColor(R.color.scenecast_green));
                mSnackbar.show();
                break;

            case R.id.fragment_live_btn_live:
                if (mToggle_button_live.isChecked()) {
                    Amplitude.getInstance().logEvent("session_start_live");
                    // Mirroring follows the camera last stored by flipCamera.
                    if (settings.getBoolean("use_front_camera", false)) {
                        RtmpStreamer.getInstance().enableMirroring();
                    } else {
                        RtmpStreamer.getInstance().disableMirroring();
                    }

                    ((RoyCustomViewPager) ((MainActivity) getActivity()).getViewPager()).setPagingEnabled(false);

                    // Paging is locked just above. The toggle then spins and the controls are
                    // disabled until the session result arrives, and the failure handler reverses
                    // all three.
                    setLiveAnimating(true);
                    setControlsEnabled(false);

                    PostMeSessionRequestModel postMeSessionRequestModel = new PostMeSessionRequestModel();
                    // authType is the stored privacy value, "private" when never set, and every
                    // follower is notified.
                    postMeSessionRequestModel.setAuthType(MyApplicationContext.getPreferences().getString("preference_key_live_privacy_type", "private"));
                    Notify notify = new Notify();
                    notify.setAll(true);
                    postMeSessionRequestModel.setNotify(notify);
                    // Location is sent only when enabled and a fix is known. Coordinates are set
                    // even if geocoding fails or finds no city.
                    if (settings.getBoolean("location_on", true)) {

                        if (lastLocation!= null) {

                            Double latitude = lastLocation.getLatitude();
                            Double longitude = lastLocation.getLongitude();

                            Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());

                            try {
                                // Asks for at most one address; an IOException only drops the
                                // city.
                                List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);

                                if (addresses != null && addresses.size() > 0) {
                                    // the geocoder may not know a locality for this place
                                    String locality = addresses.get(0).getLocality();
                                    if (locality != null) {
                                        postMeSessionRequestModel.setCity(locality.toString());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            postMeSessionRequestModel.setLatitude(latitude);
                            postMeSessionRequestModel.setLongitude(longitude);

                            Log.i(TAG, "getLatitude: " + latitude.toString());
                            Log.i(TAG, "getLongitude: " + longitude.toString());
                        }
                    }

                    // The result comes back as PostMeSessionSuccessEvent or as a BaseErrorEvent
                    // subtype.
                    SessionAPIManager.getInstance().postMeSession(postMeSessionRequestModel);
                    try {
                        // Routes preview frames to the streamer, whose last frame later becomes
                        // the session snapshot. A null camera is logged and skipped.
                        cameraManager.getCamera().setPreviewCallback(RtmpStreamer.getInstance());
                        cameraManager.getCamera().startPreview();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else {
                    // The toggle cannot be unchecked directly: it is set back to checked and the
                    // confirmation is shown. stopLiveBroadcast unchecks it once the stop is
                    // confirmed.
                    mToggle_button_live.setChecked(true);
                    Amplitude.getInstance().logEvent("session_stop_live_broadcasting_checking");
                    // The tag check keeps a second tap from stacking another confirmation.
                    if (getActivity().getSupportFragmentManager().findFragmentByTag("live_stop_asking") == null) {
                        ((MainActivity) getActivity()).showFragment(liveStopFragment, "live_stop_asking");
                    }

                }
                break;

            case R.id.fragment_live_btn_flash:
                Amplitude.getInstance().logEvent("session_flip_flash");
                editor.putBoolean("flash_on", mToggle_button_flash.isChecked());
                // Saved with commit before the torch is switched, so restoreToggleStates sees this
                // state.
                editor.commit();
                if (mToggle_button_flash.isChecked()) {
                    try {
                        cameraManager.enableTorch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    cameraManager.disableTorch();
                }
                break;

            case R.id.fragment_live_btn_chat:

                // The chat button toggles the input panel open and closed.
                if (chatSendFragment != null) {
                    this.toggleChatSendFragment(false);
                } else {
                    Amplitude.getInstance().logEvent("chat_open");
                    this.toggleChatSendFragment(true);
                }

                break;

            case R.id.fragment_live_btn_microphone:
                // The microphone button only shows a message.
                mSnackbar = Snackbar.make(fragment_live_bottom_bar, getString(R.string.session_function_microphone), Snackbar.LENGTH_SHORT);
                mSnackbar_textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
                mSnackbar_textView.setGravity(Gravity.CENTER_HORIZONTAL);
                mSnackbar_textView.setTextColor(getResources().getColor(R.color.scenecast_green));
                mSnackbar.show();
                break;

            case R.id.fragment_live_btn_camera_flip:
                Amplitude.getInstance().logEvent("session_flip_camera");
                this.flipCamera();
                break;

            case R.id.fragment_live_layout_notification:
                // Runs pending transactions first so that a show or pop committed just before is
                // visible to the tag lookup.
                getActivity().getSupportFragmentManager().executePendingTransactions();
                Fragment noti_fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NotiFragment");
                Log.d(TAG, "noti_fragment null?" + Boolean.toString(noti_fragment == null));
                if (noti_fragment == null) {
                    Amplitude.getInstance().logEvent("notification_open");
                    ((MainActivity) getActivity()).showFragment(notificationFragment, "NotiFragment");
                    // State 1 turns the bell red while the panel is open, and 2 restores it when
                    // closed. A count of -1 leaves the badge unchanged.
                    NotificationBellEvent notificationBellEvent = new NotificationBellEvent(1, -1);
                    EventBus.getDefault().post(notificationBellEvent);
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                    NotificationBellEvent notificationBellEvent = new NotificationBellEvent(2, -1);
                    EventBus.getDefault().post(notificationBellEvent);
                }

                break;

        }

    }

    //endregion

    @Override
    public void onStart() {
        super.onStart();

        // Registration is checked first because EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Non-sticky events posted while the fragment is stopped are not delivered to it,
        // including replies to requests made before onStop.
        EventBus.getDefault().unregister(this);
        googleApiClient.disconnect();
        super.onStop();
    }

}
