/*
 * Robolectric tests that drive the app's main screen against the backend the test case talks to.
 * Each test signs a user in, by a name or by a Digits phone header, and then calls start, which
 * fills the shared controller, main and recorder fields and waits until the screen has loaded the
 * user. Tests then act through taps, back-key presses, pager moves, lifecycle steps and results
 * handed back to the activity. They check the views, the shared preferences, toasts and, through
 * call, what the server now stores. closeMain runs after each test to destroy the activity and
 * clear the system properties that stub the Facebook and Digits identities.
 */
package com.obraria.scenecast.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.RenewUserStatusEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeBindingSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeSuccessEvent;
import com.obraria.scenecast.network.gcm.RegistrationIntentService;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.obraria.scenecast.ui.live.LiveFragment;
import com.obraria.scenecast.ui.main.navigationview.ConnectDigitsCheckFragment;
import com.obraria.scenecast.ui.main.navigationview.ConnectFacebookCheckFragment;
import com.obraria.scenecast.ui.main.navigationview.EditNameFragment;
import com.obraria.scenecast.ui.main.navigationview.SignOutFragment;
import com.obraria.scenecast.ui.profile.ProfileFragment;
import com.obraria.scenecast.ui.session.SessionFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * Drives the lifecycle (pause, resume, recreate, destroy). It stays null if a test never
     * reached start, and closeMain checks for that.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Tests clear recorder.events before an action, so that a later await cannot be met by an
     * event recorded earlier.
     */
    private Recorder recorder;

    /**
     * Starts the main screen for the signed-in user and waits for its first GET me to be shown and
     * its device report to be answered.
     */
    private MainActivity start() {
        // Recording starts before the activity is created, so events posted during its startup are
        // caught.
        recorder = record();
        controller = startMain();
        main = controller.get();
        // The renew-status event marks that the user from GET me has been put on screen.
        recorder.await(RenewUserStatusEvent.class);
        // The device report from onResume is a PUT to me too; its answer would close a name dialog.
        recorder.await(PutMeSuccessEvent.class);
        return main;
    }

    @After
    public void closeMain() {
        if (controller != null) {
            // Steps down through pause and stop to destroy, the order the Android lifecycle takes.
            controller.pause().stop().destroy();
        }
        // Both properties choose the identity the stubbed Facebook and Digits logins return.
        // Clearing them keeps one test's identity from reaching the next.
        System.clearProperty("stub.facebook.user");
        System.clearProperty("stub.digits.phone");
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Fragment shown() {
        // The fragment currently in the root layout, or null when none is shown. Tests use null to
        // check that a confirmation dialog has closed.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_root_layout);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // The condition is already true, so this returns at its first check; it follows each click
        // before the test reads the result.
        await(() -> true);
    }

    /**
     * The phone number goes into the Digits OAuth header as phone_number, and the login runs
     * through the app's own AuthAPIManager. The method then waits until the app has stored its
     * logged-in flag.
     */
    private static void signInByPhone(String phone) {
        PostLoginRequestModel model = new PostLoginRequestModel();
        model.setDigitsHeader1("https://api.digits.com/1.1/sdk/account.json");
        model.setDigitsHeader2("OAuth oauth_token=\"t\", phone_number=\"" + phone + "\"");
        AuthAPIManager.getInstance().postLogin(model);
        await(() -> prefs().getBoolean("preference_key_if_logged_in", false));
    }

    @Test
    public void mainScreenHasThreePagesOpensOnLiveAndUnlocksTheDrawerOnlyOnTheProfile() {
        signIn("pages-user");
        start();
        RoyCustomViewPager pager = (RoyCustomViewPager) main.getViewPager();
        MainActivityViewPagerAdapter adapter = (MainActivityViewPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof SessionFragment);
        assertTrue(adapter.getItem(1) instanceof LiveFragment);
        assertTrue(adapter.getItem(2) instanceof ProfileFragment);
        assertEquals(1, pager.getCurrentItem());
        DrawerLayout drawer = main.getDrawerLayout();
        View decor = main.getWindow().getDecorView();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        pager.setCurrentItem(2);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.END));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Moving from the profile page to the session page locks the drawer again, but fullscreen
        // stays off until Live is shown.
        pager.setCurrentItem(0);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void backClosesAShownFragmentThenTheDrawerThenReturnsToTheLivePage() {
        signIn("back-user");
        start();
        main.getViewPager().setCurrentItem(2);
        main.getDrawerLayout().openDrawer(GravityCompat.END);
        // The drawer must finish opening before its sign-out item is tapped.
        settle();
        tap(R.id.action_sign_out);
        pressBack();
        assertEquals(null, shown());
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.END));
        pressBack();
        assertFalse(main.getDrawerLayout().isDrawerOpen(GravityCompat.END));
        assertEquals(2, main.getViewPager().getCurrentItem());
        pressBack();
        assertEquals(1, main.getViewPager().getCurrentItem());
        main.getViewPager().setCurrentItem(0);
        // The session page (0) also returns to Live rather than finishing.
        pressBack();
        assertEquals(1, main.getViewPager().getCurrentItem());
        assertFalse(main.isFinishing());
        pressBack();
        assertTrue(main.isFinishing());
    }

    private void pressBack() {
        // A real key press is a down event followed by an up event. Sending both lets a handler
        // that acts on either one see it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Lets a second pass with the frames the device would draw in it, so animations end. */
    private void settle() {
        View decor = main.getWindow().getDecorView();
        // Needs a laid-out decor view, because Bitmap.createBitmap rejects a width or height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each move the main looper about 960 ms ahead, and each frame is drawn
        // so that running animations step forward.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    @Test
    public void resumingRefreshesTheUserInThePreferencesDrawerAndProfileHeader() {
        signIn("resume-user");
        start();
        assertEquals(me(), prefs().getString("preference_key_user_id", null));
        assertEquals("resume-user", text(R.id.txt_user_name));

        // Renames the user on the server directly, without the app knowing. Only the GET me sent
        // on resume can bring the new name back.
        call("PUT", "me", myToken(), "{\"basic\":{\"user_name\":\"renamed elsewhere\"}}");
        recorder.events.clear();
        // A pause followed by a resume is enough to trigger the refresh, and the test waits for
        // its renew event.
        controller.pause().resume();
        recorder.await(RenewUserStatusEvent.class);
        assertEquals("renamed elsewhere", prefs().getString("preference_key_uesr_name", null));
        assertEquals("renamed elsewhere", text(R.id.txt_user_name));
        assertEquals("renamed elsewhere", text(R.id.fragment_profile_header_user_name));
    }

    @Test
    public void drawerShowsTheUsersNameAvatarConnectionsAndVersion() {
        signIn("drawer-user");
        start();
        assertEquals("drawer-user", text(R.id.txt_user_name));
        // The email row is hidden for this user.
        assertEquals(View.GONE, main.findViewById(R.id.nav_user_email).getVisibility());
        // A user made by signIn shows as connected to Facebook but not to a phone.
        assertEquals(main.getString(R.string.connected), text(R.id.txt_connect_facebook_result));
        assertEquals(main.getString(R.string.not_connected), text(R.id.txt_connect_phone_result));
        assertEquals("SceneCast v1.0  Sample Studio Ltd.", text(R.id.txt_scenecast_version));
    }

    @Test
    public void changingTheNameSendsItAndShowsItInTheDrawerAndProfile() {
        signIn("old-name-user");
        start();
        tap(R.id.action_change_user_name);
        assertTrue(shown() instanceof EditNameFragment);
        ((EditText) main.findViewById(R.id.editTxt_new_user_name)).setText("New Name");
        recorder.events.clear();
        tap(R.id.yes);
        // The drawer changes only after the PUT succeeds, so the test waits for it. The name is
        // then checked in the profile header and on the server.
        await(() -> "New Name".equals(text(R.id.txt_user_name)));
        assertEquals("New Name", text(R.id.fragment_profile_header_user_name));
        assertEquals(null, shown());
        assertEquals("New Name", call("GET", "me", myToken(), null).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("basic").get("user_name").getAsString());
    }

    @Test
    public void aPickedPhotoIsTurnedByItsExifScaledAndUploadedAsTheNewAvatar() throws Exception {
        signIn("avatar-user");
        start();
        tap(R.id.action_change_avatar);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(300, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // A 60×30 JPEG tagged with an EXIF 90° rotation. If the app applies the rotation, the
        // upload is 30 wide and 60 tall, as checked below.
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        recorder.events.clear();
        // Hands the photo back as the picker's result, the way the system would after the user
        // picks it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload ends with a fresh GET me, and that refresh holds the new avatar URL.
        recorder.await(GetMeSuccessEvent.class);
        String avatar = prefs().getString("preference_key_user_avatar_url", null);
        assertTrue(avatar.startsWith(BACKEND.baseUrl()));
        // Reads the uploaded image over HTTP from the backend, to check its orientation as stored.
        BufferedImage uploaded = ImageIO.read(new URL(avatar));
        assertEquals(30, uploaded.getWidth());
        assertEquals(60, uploaded.getHeight());
        assertTrue(new File(main.getCacheDir(), "scenecast_avatar").exists());
        assertEquals(Uri.parse(avatar), shownImage(main.findViewById(R.id.nav_user_avatar)));
    }

    @Test
    public void connectingFacebookBindsItOnceAndRefusesOneAnotherUserHolds() {
        // Another account already holds this Facebook id. The phone user then logs into Facebook
        // as that same id, so the bind is refused.
        otherUser("facebook-of-someone-else");
        signInByPhone("+15550001001");
        start();
        System.setProperty("stub.facebook.user", "facebook-of-someone-else");
        tap(R.id.action_connect_facebook);
        assertTrue(shown() instanceof ConnectFacebookCheckFragment);
        tap(R.id.yes);
        await(() -> main.getString(R.string.error_hint_bind_account_fail_already_exist)
                .equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal the confirmation stays open, so yes can be tapped again with a
        // different account.
        assertTrue(shown() instanceof ConnectFacebookCheckFragment);

        LoginManager.getInstance().logOut(); // the person signs in to Facebook with an account of their own
        System.setProperty("stub.facebook.user", "facebook-of-phone-user");
        tap(R.id.yes);
        // Polls the server until its binding_fb flag turns true.
        await(() -> userOf(myToken()).getAsJsonObject("basic").get("binding_fb").getAsBoolean());
        await(() -> main.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shown());
        // back from the Facebook screen, the main screen resumes and refreshes the user
        controller.pause().resume();
        await(() -> main.getString(R.string.connected).equals(text(R.id.txt_connect_facebook_result)));
        // Once connected, the menu item shows a toast instead of the confirmation.
        tap(R.id.action_connect_facebook);
        assertEquals(main.getString(R.string.facebook_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFacebookLoginEndingInTheDialogMadeAnewAfterProcessDeathBindsIt() {
        signInByPhone("+15550001003");
        start();
        // The camera preview must be in place before the tap, and again after the recreate, so
        // that both screens finish starting up.
        await(() -> main.getCameraPreview() != null);
        tap(R.id.action_connect_facebook);
        // the Facebook screen is in front; the system ends the app's process and later remakes the main screen
        main = controller.recreate().get();
        // The confirmation fragment is restored into the remade activity by the fragment manager.
        await(() -> shown() instanceof ConnectFacebookCheckFragment && main.getCameraPreview() != null);
        System.setProperty("stub.facebook.user", "facebook-after-process-death");
        // the login's result reaches the remade dialog, where yes was never clicked
        LoginManager.getInstance().logInWithReadPermissions(shown(), null);
        await(() -> userOf(myToken()).getAsJsonObject("basic").get("binding_fb").getAsBoolean());
    }

    private static JsonObject userOf(String token) {
        // GET me wraps the user as the first element of its result array.
        return call("GET", "me", token, null).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    @Test
    public void connectingThePhoneBindsTheDigitsNumberAndShowsIt() {
        signIn("phone-binding-user");
        // Set before start, so the stubbed Digits flow already has this number when yes is tapped.
        System.setProperty("stub.digits.phone", "+15550002002");
        start();
        tap(R.id.action_connect_phone);
        assertTrue(shown() instanceof ConnectDigitsCheckFragment);
        tap(R.id.yes);
        recorder.await(PutMeBindingSuccessEvent.class);
        // Once bound, the drawer row shows the number itself in place of a connected label.
        await(() -> "+15550002002".equals(text(R.id.txt_connect_phone_result)));
        assertEquals(main.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shown());
        tap(R.id.action_connect_phone);
        assertEquals(main.getString(R.string.digits_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingOpensTheStoreAppOrElseItsWebPage() {
        signIn("rating-user");
        start();
        // With checkActivities on, starting an intent that no activity resolves throws instead of
        // being recorded. This lets the test control which target exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.obraria.scenecast";
        // Only the web page resolves at first, so the app falls back to it.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        tap(R.id.action_rating_scenecast);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());

        // Once the market scheme also resolves, the app opens that one first.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obraria.scenecast")));
        tap(R.id.action_rating_scenecast);
        assertEquals("market://details?id=com.obraria.scenecast", shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static void handle(Intent intent) {
        // Registers a made-up activity for the intent, so the package manager reports that
        // something can handle it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void termsShowTheirPageInADialogAndSignOutOpensItsConfirmation() {
        signIn("terms-user");
        start();
        tap(R.id.action_service_term);
        // The terms open in an AlertDialog whose content view is a WebView.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) shadowOf(dialog).getView();
        assertEquals("http://www.app.example/termsprivacy.html", shadowOf(page).getLastLoadedUrl());
        // The negative button dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        assertFalse(dialog.isShowing());

        tap(R.id.action_sign_out);
        assertTrue(shown() instanceof SignOutFragment);
    }

    @Test
    public void playServicesAreFoundSoPushRegistrationStarts() {
        signIn("play-user");
        start();
        // Pushing registration starts with RegistrationIntentService, the service the main screen
        // starts.
        ComponentName service = shadowOf(main).getNextStartedService().getComponent();
        assertEquals(RegistrationIntentService.class.getName(), service.getClassName());
    }
}
