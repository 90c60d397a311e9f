/*
 * Exercises PortalActivity's sign-in paths against the backend. A returning Facebook user goes to
 * MainActivity, a new Facebook or phone account goes to the EditNameFragment page, and an already
 * signed-in user is passed straight on. LoginLockManager's lock must block a second button while a
 * login runs and be free again after cancel, failure and success. Both handovers come after
 * backend calls, so the helpers poll for them, and the two account properties are cleared after
 * each test.
 */
package com.obraria.scenecast.ui.portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.digits.sdk.android.Digits;
import com.facebook.login.LoginManager;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.main.navigationview.EditNameFragment;
import com.obraria.scenecast.ui.portal.pages.LoginLockManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portal's jobs: sign in with Facebook or a phone number, a new user's name, the terms. */
public class SignInTest extends AppTestCase {

    @After
    public void standInAccountsBackToTheirDefaults() {
        System.clearProperty("stub.facebook.user");
        System.clearProperty("stub.digits.phone");
    }

    /**
     * A fresh portal taken through the full setup lifecycle.
     */
    private static PortalActivity portal() {
        return Robolectric.buildActivity(PortalActivity.class).setup().get();
    }

    private static void awaitMain(Activity portal) {
        // Polls with peek so the queued start is still there for the check below.
        await(() -> shadowOf(portal).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        // The portal must also finish itself when it hands over.
        assertTrue(portal.isFinishing());
    }

    private static void awaitEditName(PortalActivity portal) {
        // The name page is the fragment in root_activity_portal, which appears only after the
        // backend answers.
        await(() -> portal.getSupportFragmentManager().findFragmentById(R.id.root_activity_portal)
                instanceof EditNameFragment);
    }

    @Test
    public void facebookSignInTakesAReturningUserToTheMainScreen() {
        System.setProperty("stub.facebook.user", "fb-returning");
        otherUser("fb-returning");
        PortalActivity portal = portal();
        portal.findViewById(R.id.sign_in_with_facebook).performClick();
        awaitMain(portal);
        // Success must set the logged-in flag and leave the lock released.
        assertTrue(prefs().getBoolean("preference_key_if_logged_in", false));
        assertFalse(LoginLockManager.isLocked());
    }

    @Test
    public void aCancelledOrFailedFacebookLoginReleasesTheLock() {
        PortalActivity portal = portal();
        // The first fragment is the page whose button starts the Facebook login; its
        // onActivityResult is called directly with Facebook's request code to deliver each result.
        Fragment page = portal.getSupportFragmentManager().getFragments().get(0);
        portal.findViewById(R.id.sign_in_with_facebook).performClick();
        assertTrue(LoginLockManager.isLocked());
        // RESULT_CANCELED must free the lock.
        page.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertFalse(LoginLockManager.isLocked());

        portal.findViewById(R.id.sign_in_with_facebook).performClick();
        // RESULT_FIRST_USER is neither OK nor cancelled; the page must free the lock and report an
        // error toast.
        page.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_FIRST_USER, null);
        assertFalse(LoginLockManager.isLocked());
        assertEquals("Facebook Login error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTapWhileALoginRunsStartsNothing() {
        System.setProperty("stub.facebook.user", "fb-lock");
        PortalActivity portal = portal();
        // The Facebook click takes the lock, so the phone click right after must open no Digits
        // session, while the first login still reaches the name page.
        portal.findViewById(R.id.sign_in_with_facebook).performClick();
        portal.findViewById(R.id.sign_in_with_phone).performClick();
        assertNull(Digits.getSessionManager().getActiveSession());
        awaitEditName(portal);
    }

    @Test
    public void phoneSignInTakesANewNumberToTheNamePage() {
        // The number set here must be the one the backend stores for the new user.
        System.setProperty("stub.digits.phone", "+15555550111");
        PortalActivity portal = portal();
        portal.findViewById(R.id.sign_in_with_phone).performClick();
        awaitEditName(portal);
        String token = prefs().getString("preference_key_auth_token", null);
        // Reads adv.digits_phone_no from the user record the backend returns for this token.
        assertEquals("+15555550111", call("GET", "me", token, null).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("adv").get("digits_phone_no").getAsString());
    }

    @Test
    public void aNewUserNamesThemselvesAndReachesTheMainScreen() {
        System.setProperty("stub.facebook.user", "fb-new-user");
        PortalActivity portal = portal();
        portal.findViewById(R.id.sign_in_with_facebook).performClick();
        awaitEditName(portal);
        ((EditText) portal.findViewById(R.id.editTxt_new_user_name)).setText("Ada Named");
        portal.findViewById(R.id.yes).performClick();
        awaitMain(portal);
        String token = prefs().getString("preference_key_auth_token", null);
        assertEquals("Ada Named", call("GET", "me", token, null).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("basic").get("user_name").getAsString());
    }

    @Test
    public void aSignedInUserSkipsThePortal() {
        // With a sign-in already stored, a new portal must hand over to MainActivity with no
        // click.
        signIn("fb-signed-in");
        awaitMain(portal());
    }

    @Test
    public void theTermsLinkOpensTheTermsInAClosableDialog() {
        PortalActivity portal = portal();
        portal.findViewById(R.id.service_privacy_term).performClick();
        // The dialog's view is a WebView, and only the end of its loaded URL is checked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView terms = (WebView) shadowOf(dialog).getView();
        assertTrue(shadowOf(terms).getLastLoadedUrl().endsWith("termsprivacy.html"));
        // The negative button closes it; the dismissal may run later, hence the wait.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !dialog.isShowing());
    }
}
