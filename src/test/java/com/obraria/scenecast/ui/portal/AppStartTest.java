/*
 * Checks the launch path. The package's launch intent must name SplashActivity, which must wait
 * before starting PortalActivity and finishing itself. The portal must then show both sign-in
 * buttons and the terms link.
 */
package com.obraria.scenecast.ui.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestCase {

    @Test
    public void splashHandsOverToThePortalWithItsSignInButtonsAndTerms() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Built from the launch intent so the splash gets the same intent the launcher would send.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Two seconds of looper time must not yet be enough for the handover, and one more second
        // must be, so it is due after 2 and no later than 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // isShown is true only when the view and all its ancestors are visible, so each check also
        // fails if a parent hides the view.
        Activity portal = Robolectric.buildActivity(PortalActivity.class, next).setup().get();
        assertTrue(portal.findViewById(R.id.sign_in_with_phone).isShown());
        assertTrue(portal.findViewById(R.id.sign_in_with_facebook).isShown());
        assertTrue(portal.findViewById(R.id.service_privacy_term).isShown());
    }
}
