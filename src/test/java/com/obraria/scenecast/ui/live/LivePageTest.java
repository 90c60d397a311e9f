/*
 * Opens MainActivity for a signed-in user with a back and a front camera registered, and waits for
 * the camera preview. It then drives the live page's buttons and checks what the backend, the
 * streamer library's private fields and the screen show. goLive sets a preview size, feeds one
 * camera frame and taps the live toggle, awaiting both the created session and the join; tests
 * that need the live layout then call onStateChanged by hand. Other tests cover the privacy,
 * location and flash toggles, the camera flip, the chat input, the notifications bell and the
 * first-visit tooltip.
 */
package com.obraria.scenecast.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.ChatroomUserInfo;
import com.obraria.scenecast.network.eventbus.events.app.live.CameraFlipEvent;
import com.obraria.scenecast.network.eventbus.events.app.profile.ProfileFragmentChangeViewPagerPositionEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionLeaveEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomUserPresenceUpdateEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.request.OrtcChatroomMessageRequestEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PostMeSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.JoinSessionSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostMeSessionSuccessEvent;
import com.obraria.scenecast.network.ortc.OrtcFragment;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomSendMessageFragment;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomShowMessageRecordFragment;
import com.obraria.scenecast.ui.live.topbar.LiveTopBarInfoFragment;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.session.comment.SessionCommentFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;
import eu.ixvetix.streamer.RtmpStreamer;
import eu.ixvetix.streamer.StreamerService;
import eu.ixvetix.streamer.callback.ConnectionNotifier;
import eu.ixvetix.streamer.manager.CameraManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live page (page 1) as MainActivity shows it over the camera preview, against the backend
 * stand-in. The streamer's expiry check stays in force: its init reports -1 and nothing follows,
 * so the states the library would report next are driven through MainActivity.onStateChanged.
 */
public class LivePageTest extends AppTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void openLivePage(String user) {
        // Camera 0 keeps CameraInfo's default facing, which is back, and camera 1 faces front.
        // Both must be registered before the activity opens a camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        signIn(user);
        controller = startMain();
        activity = controller.get();
        // camera() and the toggles need the preview, so nothing runs until the activity has
        // created it.
        await(() -> activity.getCameraPreview() != null);
    }

    private Camera camera() {
        // The camera in use is read from MainActivity's private cameraManager each time, so it
        // follows flips and resumes.
        return ((CameraManager) ReflectionHelpers.getField(activity, "cameraManager")).getCamera();
    }

    private LiveFragment live() {
        // Returns the first LiveFragment the activity holds, or null; child() calls it without a
        // null check, so it needs the live page to be present.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveFragment) {
                return (LiveFragment) fragment;
            }
        }
        return null;
    }

    private Fragment child(Class<?> type) {
        for (Fragment fragment : live().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as fragment transactions and
        // snackbars, so the checks after tap see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    private Fragment shown(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The actions the library's StreamerService was started with since the last call. */
    private static List<Integer> streamerActions() {
        List<Integer> actions = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so calling this before an action
        // drains earlier starts and the next call sees only the new ones. An intent without an
        // action extra is recorded as -1.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(StreamerService.class.getName())) {
                actions.add(intent.getIntExtra("action", -1));
            }
        }
        return actions;
    }

    private boolean snackbarShows(int text) {
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is searched for in the whole decor view rather than in the live page's own
        // views.
        return showsText(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Taps the live toggle with a camera frame behind it; returns the new session's id. */
    private String goLive() {
        // behind the expiry check: the preview size the library's init gives the camera
        return goLive(640, 480);
    }

    /** The same, with the frame taken at the camera's given preview size. */
    private String goLive(int width, int height) {
        // The preview size is set before the frame, so the photo is taken at the requested size.
        Camera.Parameters parameters = camera().getParameters();
        parameters.setPreviewSize(width, height);
        camera().setParameters(parameters);
        // The buffer is always sized for 640x480 at 1.5 bytes per pixel (640*480*3/2 = 460800
        // bytes), whatever preview size was set.
        shadowOf(camera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        Recorder recorder = record();
        tap(R.id.fragment_live_btn_live);
        // The session id comes from the first live-start entry of the success event; the join is
        // awaited too, so callers start from a joined session.
        String id = recorder.await(PostMeSessionSuccessEvent.class).getLiveStartInfos().get(0).getSessionId();
        recorder.await(JoinSessionSuccessEvent.class);
        return id;
    }

    private JsonObject session(String id) {
        String token = prefs().getString("preference_key_auth_token", null);
        // Asks the backend with the current user's token and returns the session's basic object.
        return call("GET", "session/" + id, token, null).getAsJsonArray("result").get(0).getAsJsonObject()
                .getAsJsonObject("basic");
    }

    @Test
    public void goLiveCreatesTheSessionUploadsTheFrameAndStartsTheStream() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.5);
        fix.setLongitude(121.25);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is set as the last known location before the page opens; its coordinates
        // must end up on the session.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openLivePage("live-goer");
        prefs().edit().putString("preference_key_live_privacy_type", "public").apply();
        // Drains the services started while the page opened.
        streamerActions();

        String id = goLive();
        // Both the open status and the picture are awaited, because either may reach the backend
        // after the success event.
        await(() -> "open".equals(session(id).get("status").getAsString()) && session(id).has("picture"));
        JsonObject basic = session(id);
        assertEquals("public", basic.get("auth_type").getAsString());
        assertEquals(25.5, basic.get("latitude").getAsDouble(), 0);
        assertEquals(121.25, basic.get("longitude").getAsDouble(), 0);
        byte[] picture = new URL(basic.get("picture").getAsString()).openStream().readAllBytes();
        // The picture is fetched from its URL, and its first two bytes must match the expected
        // header.
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, Arrays.copyOf(picture, 2));
        // The stream's base URL must be the upload URL the backend gave the session.
        assertEquals(basic.get("upload_url").getAsString(), ReflectionHelpers.getField(RtmpStreamer.getInstance(), "baseUrl"));
        // Exactly one StreamerService start since the drain, with action 1.
        assertEquals(Arrays.asList(1), streamerActions());
        assertFalse(activity.findViewById(R.id.fragment_live_btn_live).isEnabled());
    }

    @Test
    public void aFrameThatMakesNoPhotoStartsTheSessionWithoutOne() {
        openLivePage("live-unpictured");
        streamerActions();
        // a frame while the camera's preview size is 0x0, as CameraManager.configureParameters sets
        // it from a streamer whose init gave it no size (the expired init here)
        String id = goLive(0, 0);
        AtomicBoolean captured = new AtomicBoolean();
        AsyncTask.execute(() -> captured.set(true)); // after the photo's task, on the same serial executor
        await(captured::get);

        // The session still opens, only with no picture field.
        await(() -> "open".equals(session(id).get("status").getAsString()));
        assertFalse(session(id).has("picture"));
        assertEquals(Arrays.asList(1), streamerActions());
    }

    @Test
    public void whileLiveTheTopBarChatListAndChronometerShowAndPagingIsOff() {
        openLivePage("live-streamer");
        goLive();
        activity.onStateChanged(2);
        activity.onStateChanged(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(child(OrtcFragment.class));
        assertNotNull(child(ChatRoomShowMessageRecordFragment.class));
        assertTrue(showsText(child(LiveTopBarInfoFragment.class).getView(), "live-streamer"));
        assertTrue(activity.findViewById(R.id.fragment_live_chronometer).isShown());
        assertTrue(activity.findViewById(R.id.fragment_live_btn_chat).isShown());
        assertFalse(activity.findViewById(R.id.fragment_live_btn_privacy).isShown());
        assertTrue(checked(R.id.fragment_live_btn_live));
        // pagingEnabled is the view pager's private flag; false means the page cannot be swiped
        // away while live.
        assertFalse((Boolean) ReflectionHelpers.getField(activity.getViewPager(), "pagingEnabled"));
    }

    @Test
    public void aRefusedSessionPutsThePageBack() {
        openLivePage("live-refused");
        // An auth token the backend does not know makes the session request fail.
        prefs().edit().putString("preference_key_auth_token", "lapsed").apply();
        Recorder recorder = record();
        // performClick without idling the looper, so the state checked next is what the click set
        // by itself, before the failure arrives.
        activity.findViewById(R.id.fragment_live_btn_live).performClick();
        assertFalse((Boolean) ReflectionHelpers.getField(activity.getViewPager(), "pagingEnabled"));
        assertFalse(activity.findViewById(R.id.fragment_live_btn_privacy).isEnabled());

        recorder.await(PostMeSessionFailureEvent.class);
        // After the failure the toggle is unchecked and the toggle, privacy button and paging are
        // enabled again.
        assertFalse(checked(R.id.fragment_live_btn_live));
        assertTrue(activity.findViewById(R.id.fragment_live_btn_live).isEnabled());
        assertTrue(activity.findViewById(R.id.fragment_live_btn_privacy).isEnabled());
        assertTrue((Boolean) ReflectionHelpers.getField(activity.getViewPager(), "pagingEnabled"));
    }

    @Test
    public void stopAsksFirstThenEndsTheSessionAndShowsTheLeaveScreen() {
        // Gives the top bar's sound players a 60000 ms duration, so they can be prepared and later
        // released.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        openLivePage("live-stopper");
        String id = goLive();
        activity.onStateChanged(2);
        activity.onStateChanged(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The top bar is kept here because it is removed later, yet its sound players are still
        // checked after that.
        Fragment topBar = child(LiveTopBarInfoFragment.class);
        streamerActions();
        // the library's notice that sending failed ten times in a row stops the stream
        ((ConnectionNotifier) ReflectionHelpers.getField(RtmpStreamer.getInstance(), "connectionNotifier")).onConnectionFailed();
        // The connection failure alone must start StreamerService once, with action 0.
        assertEquals(Arrays.asList(0), streamerActions());

        // the back key, No, close and a tap outside each leave the broadcast running
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Each round checks that the stop dialog is shown and that the close control dismisses it
        // with the toggle still checked; the toggle tap then reopens it for the next round. The
        // back key above opens it for the first round.
        for (int close : new int[]{R.id.no, R.id.btn_cancel, R.id.layout_fragment_live_stop_query}) {
            assertNotNull(shown("live_stop_asking"));
            tap(close);
            assertNull(shown("live_stop_asking"));
            assertTrue(checked(R.id.fragment_live_btn_live));
            tap(R.id.fragment_live_btn_live);
        }
        Recorder recorder = record();
        tap(R.id.yes);

        // Yes must end the session on the backend, start StreamerService once with action 0, and
        // send a chat message of type end.
        await(() -> "end".equals(session(id).get("status").getAsString()));
        assertEquals(Arrays.asList(0), streamerActions());
        assertTrue(recorder.find(OrtcChatroomMessageRequestEvent.class).getJson().contains("\"type\":\"end\""));
        // The leave event is sticky, so it is read from the bus after the fact and must name this
        // session.
        SessionLeaveEvent leave = EventBus.getDefault().getStickyEvent(SessionLeaveEvent.class);
        assertEquals(id, leave.getSessionId());
        assertTrue(showsText(activity.findViewById(R.id.main_root_layout),
                activity.getString(R.string.session_leave_message_already_stopped_streaming)));

        activity.onStateChanged(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the top bar is gone, both of its sound players must be released to the END state,
        // and the OrtcFragment must be gone too.
        assertNull(child(LiveTopBarInfoFragment.class));
        for (String sound : new String[]{"cheersPlayer", "repushPlayer"}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(topBar, sound)).getState());
        }
        assertNull(child(OrtcFragment.class));
        // as the library does: stopped, then its reset back to ready
        ReflectionHelpers.setField(RtmpStreamer.getInstance(), "state", RtmpStreamer.STATE_STOPPED);
        activity.onStateChanged(5);
        // onStateChanged(5) must move the library's state from stopped back to ready and return
        // the page to its unchecked, pre-live controls.
        assertEquals(RtmpStreamer.STATE_READY, ReflectionHelpers.getField(RtmpStreamer.getInstance(), "state"));
        assertFalse(checked(R.id.fragment_live_btn_live));
        assertTrue(activity.findViewById(R.id.fragment_live_btn_privacy).isShown());
    }

    @Test
    public void privacyLocationAndFlashAreSavedShownAndRestoredOnResume() {
        openLivePage("live-toggler");
        SharedPreferences settings = activity.getSharedPreferences("streamer_settings", 0);
        // The camera must report torch as a supported flash mode, or the flash toggle would have
        // no mode to switch to.
        shadowOf(camera().getParameters()).setSupportedFlashModes("off", "torch");

        // Each tap saves the new value and shows a snackbar naming it; privacy goes to public and
        // location goes off.
        tap(R.id.fragment_live_btn_privacy);
        assertEquals("public", prefs().getString("preference_key_live_privacy_type", null));
        assertTrue(snackbarShows(R.string.session_function_privacy_public));
        tap(R.id.fragment_live_btn_location);
        assertFalse(settings.getBoolean("location_on", true));
        assertTrue(snackbarShows(R.string.session_function_location_off));
        // Three flash taps: torch on, then off, then on again, so the saved flag ends true for the
        // resume check.
        tap(R.id.fragment_live_btn_flash);
        assertTrue(settings.getBoolean("flash_on", false));
        assertEquals("torch", camera().getParameters().getFlashMode());
        tap(R.id.fragment_live_btn_flash);
        assertEquals("off", camera().getParameters().getFlashMode());
        tap(R.id.fragment_live_btn_flash);

        View preview = activity.getCameraPreview();
        // Pause and resume build a new preview; waiting for it means the check states below come
        // from the saved settings.
        controller.pause().resume();
        await(() -> activity.getCameraPreview() != preview);
        assertFalse(checked(R.id.fragment_live_btn_privacy));
        assertFalse(checked(R.id.fragment_live_btn_location));
        assertTrue(checked(R.id.fragment_live_btn_flash));
    }

    @Test
    public void theFlipButtonADoubleTapAndCameraFlipEventSwitchTheCameraAndTheMirror() {
        // Marked as not the first visit, so the tooltip overlay is not shown over the page.
        prefs().edit().putBoolean("preference_key_if_live_page_first_time_launch", false).apply();
        openLivePage("live-flipper");
        SharedPreferences settings = activity.getSharedPreferences("streamer_settings", 0);

        tap(R.id.fragment_live_btn_camera_flip);
        // The flip opens camera 1, saves the front camera choice and mirrors the stream.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(settings.getBoolean("use_front_camera", false));
        assertTrue((Boolean) ReflectionHelpers.getField(RtmpStreamer.getInstance(), "mirrored"));

        View page = live().getView();
        // Four events 100 ms apart at the page's centre (down, up, down, up at 0, 100, 200 and 300
        // ms) make a double tap, which flips back to the back camera.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, actions[i], page.getWidth() / 2, page.getHeight() / 2, 0));
        }
        assertFalse(settings.getBoolean("use_front_camera", true));
        assertFalse((Boolean) ReflectionHelpers.getField(RtmpStreamer.getInstance(), "mirrored"));

        // The event flips again, back to camera 1.
        EventBus.getDefault().post(new CameraFlipEvent());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(settings.getBoolean("use_front_camera", false));
    }

    @Test
    public void theFlipButtonOnADeviceWithOnlyABackCameraKeepsTheBackCameraUnmirrored() {
        prefs().edit().putBoolean("preference_key_if_live_page_first_time_launch", false).apply();
        openLivePage("live-back-only");
        // The camera list is replaced by a single back camera after the page opened, so the flip
        // has no front camera to switch to.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SharedPreferences settings = activity.getSharedPreferences("streamer_settings", 0);

        tap(R.id.fragment_live_btn_camera_flip);
        assertFalse(settings.getBoolean("use_front_camera", true));
        assertFalse((Boolean) ReflectionHelpers.getField(RtmpStreamer.getInstance(), "mirrored"));

        View preview = activity.getCameraPreview();
        controller.pause().resume();
        await(() -> activity.getCameraPreview() != preview);
        // After the resume, the page still opens camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theChatButtonOpensTheInputWhileLiveAndSendingClosesIt() {
        openLivePage("live-chatter");
        goLive();
        activity.onStateChanged(2);
        activity.onStateChanged(3);

        tap(R.id.fragment_live_btn_chat);
        assertNotNull(child(ChatRoomSendMessageFragment.class));
        // The chat button toggles the input: the second tap removes it again.
        tap(R.id.fragment_live_btn_chat);
        assertNull(child(ChatRoomSendMessageFragment.class));

        tap(R.id.fragment_live_btn_chat);
        Recorder recorder = record();
        ((EditText) activity.findViewById(R.id.editText_message_input)).setText("hello viewers");
        tap(R.id.btn_send);
        assertTrue(recorder.find(OrtcChatroomMessageRequestEvent.class).getJson().contains("hello viewers"));
        assertNull(child(ChatRoomSendMessageFragment.class));
        // Sending removes the input, and its text field is gone from the activity.
        assertNull(activity.findViewById(R.id.editText_message_input));
    }

    @Test
    public void aViewerWithoutAnAvatarDoesNotShowTheAvatarOfTheViewerBefore() throws Exception {
        openLivePage("live-watched");
        goLive();
        activity.onStateChanged(2);
        activity.onStateChanged(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView viewers = (RecyclerView) activity.findViewById(R.id.recyclerview_live_top_bar_avatar);
        String picture = BACKEND.baseUrl() + "picture/ann.jpg";

        EventBus.getDefault().post(new OrtcChatroomUserPresenceUpdateEvent(
                new ArrayList<>(Arrays.asList(new ChatroomUserInfo("ann", "901", picture)))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(picture), shownImage(viewers.getChildAt(0).findViewById(R.id.img_viewer_avatar)));
        EventBus.getDefault().post(new OrtcChatroomUserPresenceUpdateEvent(
                new ArrayList<>(Arrays.asList(new ChatroomUserInfo("bob", "902", null)))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownImage(viewers.getChildAt(0).findViewById(R.id.img_viewer_avatar)));
    }

    /** A comment on the user's session and a friend request, by two other users. */
    private void twoNotificationsFor(String user) {
        signIn(user);
        String me = prefs().getString("preference_key_auth_token", null);
        String session = call("POST", "session", me, "{}").getAsJsonArray("result").get(0).getAsJsonObject()
                .getAsJsonObject("basic").get("id").getAsString();
        // Two other users create the notifications: one comments on the user's new session, the
        // other sends a friend request, so the user has two unread.
        call("POST", "me/comment/session/" + session, otherUser(user + "-commenter"), "{\"text\":\"nice\"}");
        call("POST", "me/friendreq/" + userId(me), otherUser(user + "-asker"), null);
    }

    private RecyclerView notificationList() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.notification_recyclerview);
        // Waits until both notification rows are shown before any row is searched.
        await(() -> list.getChildCount() == 2);
        return list;
    }

    private View row(int action) {
        RecyclerView list = notificationList();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.txt_notification_content);
            // A row is matched by its text ending with the action string; null when no row
            // matches.
            if (content.getText().toString().endsWith(activity.getString(action))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private int bell() {
        // The resource id the bell drawable was created from, which tells the red bell from the
        // plain one.
        return shadowOf(((ImageView) activity.findViewById(R.id.fragment_live_notification_img)).getDrawable()).getCreatedFromResId();
    }

    private int unread() {
        // The backend's unread count for the current user.
        return call("GET", "me/notification/count", prefs().getString("preference_key_auth_token", null), null)
                .getAsJsonArray("result").get(0).getAsJsonObject().get("count").getAsInt();
    }

    @Test
    public void theBellShowsTheUnreadCountAndOpensAndClosesTheNotifications() {
        twoNotificationsFor("live-belled");
        openLivePage("live-belled");
        TextView badge = (TextView) activity.findViewById(R.id.fragment_live_notification_count_number);
        // The badge waits for the backend's count of 2, and is then visible.
        await(() -> "2".equals(badge.getText().toString()));
        assertTrue(badge.isShown());

        tap(R.id.fragment_live_layout_notification);
        assertNotNull(shown("NotiFragment"));
        // The bell turns red while the list is open, and each unread row shows its read-state
        // mark.
        assertEquals(R.drawable.ic_btn_notification_red, bell());
        View row = row(R.string.action_comment_your_video);
        assertEquals("live-belled-commenter " + activity.getString(R.string.action_comment_your_video),
                ((TextView) row.findViewById(R.id.txt_notification_content)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.txt_notification_time)).getText().toString().isEmpty());
        assertTrue(row.findViewById(R.id.img_notification_item_read_state).isShown());
        assertNotNull(row(R.string.action_receive_friend_request));

        // Tapping the list's root closes it and restores the bell; the bell button then toggles
        // the list open and closed.
        tap(R.id.layout_root_fragment_notification);
        assertNull(shown("NotiFragment"));
        assertEquals(R.drawable.ic_btn_notification, bell());
        tap(R.id.fragment_live_layout_notification);
        assertNotNull(shown("NotiFragment"));
        tap(R.id.fragment_live_layout_notification);
        assertNull(shown("NotiFragment"));
    }

    @Test
    public void aTappedNotificationIsMarkedAndOpensTheCommentsOrTheFriendsTab() {
        twoNotificationsFor("live-tapper");
        openLivePage("live-tapper");
        tap(R.id.fragment_live_layout_notification);

        row(R.string.action_comment_your_video).performClick();
        // Tapping a row marks it read on the backend (unread drops from 2 to 1) and opens the
        // comments screen.
        await(() -> unread() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_root_layout) instanceof SessionCommentFragment);

        activity.onBackPressed();
        Recorder recorder = record();
        row(R.string.action_receive_friend_request).performClick();
        await(() -> unread() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The friend-request row posts a tab change to position 1, moves the pager to page 2 and
        // closes the list.
        assertEquals(1, recorder.find(ProfileFragmentChangeViewPagerPositionEvent.class).getPosition());
        assertEquals(2, activity.getViewPager().getCurrentItem());
        assertNull(shown("NotiFragment"));
    }

    @Test
    public void theTooltipShowsOnTheFirstVisitOnly() {
        openLivePage("live-newcomer");
        View overlay = activity.findViewById(R.id.fragment_tooltipRelativeLayout);
        assertTrue(overlay.isShown());
        assertTrue(showsText(overlay, activity.getString(R.string.tip_one_click_to_live)));

        // The first tap shows the second tip, and after one second the first tip's text is gone;
        // the second tap hides the overlay.
        tap(R.id.fragment_tooltipRelativeLayout);
        assertTrue(activity.findViewById(R.id.tooltip_swipe_lef_right).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(showsText(overlay, activity.getString(R.string.tip_one_click_to_live)));
        tap(R.id.fragment_tooltipRelativeLayout);
        assertFalse(overlay.isShown());

        // A second MainActivity must not show the tooltip again.
        MainActivity again = startMain().get();
        assertFalse(again.findViewById(R.id.fragment_tooltipRelativeLayout).isShown());
    }
}
