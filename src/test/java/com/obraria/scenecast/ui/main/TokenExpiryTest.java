/*
 * Checks that a stored sign-in with an expired token sends MainActivity to PortalActivity,
 * finishes the main screen and clears the logged-in flag. The portal opened with that intent must
 * then show the expiry message, and a second portal built afterwards must not show it again.
 */
package com.obraria.scenecast.ui.main;

import android.content.Intent;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.ui.portal.PortalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TokenExpiryTest extends AppTestCase {

    @Test
    public void anExpiredTokenLogsOutToThePortalWhichSaysSo() {
        signInWithExpiredToken("fb-expiring");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The redirect follows an asynchronous step, so the test polls until a start is queued;
        // peek leaves it in the queue for the get on the next line.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The false default means a removed key passes as well as a key set to false.
        assertFalse(prefs().getBoolean("preference_key_if_logged_in", false));

        // The portal is built from the very intent MainActivity sent, so any extras it carried
        // reach it.
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class, next).setup().get();
        String expired = portal.getString(R.string.error_hint_auth_token_expire);
        // Awaited rather than checked at once, since the portal may put the message up after setup
        // returns.
        await(() -> showsText(portal.getWindow().getDecorView(), expired));

        // told once: a portal shown later (after a plain sign-out) does not say it again
        PortalActivity later = Robolectric.buildActivity(PortalActivity.class).setup().get();
        assertFalse(showsText(later.getWindow().getDecorView(), expired));
    }
}
