/*
 * Exercises the failure paths of the auth, me and session API managers against the backend. Each
 * test starts a Recorder and awaits the failure event the manager posts. The cases are a login
 * with an empty request model, a profile fetch and a repush with an expired token, and binding a
 * Facebook token another user already holds. The last test checks the display throttle on a
 * failure event's shared instance.
 */
package com.obraria.scenecast.network.retrofit2;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.network.eventbus.events.app.authentication.TriggerLogOutEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.BindAccountAlreadyExistFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.PostLoginFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.failure.RepushSessionFailureEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PostLoginSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.SessionAPIManager;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.obraria.scenecast.network.retrofit2.model.me.putmebinding.request.PutMeBindingRequestModel;
import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.request.RepushSessionRequesBody;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkErrorPathsTest extends AppTestCase {

    @Test
    public void aRefusedLoginPostsTheFailureAndLeavesTheUserSignedOut() {
        Recorder recorder = record();
        // The request model is left empty, so the login carries no credentials.
        AuthAPIManager.getInstance().postLogin(new PostLoginRequestModel());

        recorder.await(PostLoginFailureEvent.class);
        // No success event may appear alongside the failure, and the logged-in flag must still
        // read false.
        assertNull(recorder.find(PostLoginSuccessEvent.class));
        assertFalse(prefs().getBoolean("preference_key_if_logged_in", false));
    }

    @Test
    public void anExpiredTokenMakesGetMeTriggerTheLogOut() {
        signInWithExpiredToken("expiring-user");
        Recorder recorder = record();
        MeAPIManager.getInstance().getMyselfInfo();
        // An expired token on the profile fetch must end in a log-out event rather than a failure
        // shown to the user.
        recorder.await(TriggerLogOutEvent.class);
    }

    @Test
    public void bindingAFacebookAccountAnotherUserHoldsIsRefused() {
        // The same string names the other user and then serves as the Facebook token, which the
        // backend must find already bound elsewhere.
        otherUser("facebook-held-elsewhere");
        signIn("binding-user");
        Recorder recorder = record();
        PutMeBindingRequestModel binding = new PutMeBindingRequestModel();
        binding.setFbtoken("facebook-held-elsewhere");
        MeAPIManager.getInstance().bindAccount(binding);
        recorder.await(BindAccountAlreadyExistFailureEvent.class);
    }

    @Test
    public void aRepushRefusedForAnExpiredTokenPostsTheFailure() {
        signInWithExpiredToken("expired-repusher");
        Recorder recorder = record();
        RepushSessionRequesBody everyone = new RepushSessionRequesBody();
        // The repush targets everyone, for session id "1"; only the refusal caused by the expired
        // token is checked.
        everyone.setAll(true);
        SessionAPIManager.getInstance().repushSession("1", everyone);
        recorder.await(RepushSessionFailureEvent.class);
    }

    @Test
    public void anErrorIsShownAtMostOnceInSixSeconds() {
        // getInstance hands out one shared event, so its display state carries across calls and
        // tests. The first result is ignored because an earlier failure may already have been
        // shown; the second call, made at once, must be refused.
        PostLoginFailureEvent failure = PostLoginFailureEvent.getInstance();
        failure.shouldDisplay();
        assertFalse(failure.shouldDisplay());
    }
}
