/*
 * Runs a full sign-out. A Facebook user signs in through the portal, then the yes button on the
 * sign-out page must open the portal, finish the main screen, drop the stored token and make the
 * backend refuse that token. The portal it opens must then stay put and let a different Facebook
 * user sign in, which lands on the name page. The property choosing the Facebook user is cleared
 * after each test.
 */
package com.obraria.scenecast.ui.main.navigationview;

import android.content.Intent;
import android.os.Looper;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.portal.PortalActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignOutTest extends AppTestCase {

    @After
    public void standInAccountsBackToTheirDefaults() {
        System.clearProperty("stub.facebook.user");
    }

    @Test
    public void yesSignsOutEverywhereAndShowsThePortalForTheNextSignIn() {
        System.setProperty("stub.facebook.user", "fb-leaving");
        otherUser("fb-leaving");
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        portal.findViewById(R.id.sign_in_with_facebook).performClick();
        await(() -> shadowOf(portal).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        // Read now, while still stored, because the sign-out removes it and the backend check
        // below needs it.
        String token = prefs().getString("preference_key_auth_token", null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showFragment(new SignOutFragment(), null);
        // Runs the queued fragment transaction so the yes button exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.yes).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(prefs().contains("preference_key_auth_token"));
        // Polled because the backend may be told after the click returns; an error status for GET
        // me with the old token shows the token is no longer accepted.
        await(() -> call("GET", "me", token, null).get("status").getAsString().equals("error"));

        // This account was never created on the backend, so its sign-in must end on the name page.
        System.setProperty("stub.facebook.user", "fb-arriving");
        PortalActivity again = Robolectric.buildActivity(PortalActivity.class, next).setup().get();
        // No start queued means this portal did not pass itself on as it does for a signed-in
        // user.
        assertNull(shadowOf(again).getNextStartedActivity());
        again.findViewById(R.id.sign_in_with_facebook).performClick();
        await(() -> again.getSupportFragmentManager().findFragmentById(R.id.root_activity_portal)
                instanceof EditNameFragment);
    }
}
