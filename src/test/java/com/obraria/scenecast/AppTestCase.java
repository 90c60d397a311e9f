package com.obraria.scenecast;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.digits.sdk.android.Digits;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.login.LoginManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.portal.pages.LoginLockManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubhost.Host;
import stubserver.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend stand-in for the whole run, which the app is pointed at, and
 * the app's process-wide state (event bus, preferences, login lock, signed-in stand-in accounts) made
 * new before each test, as a fresh start of the app would find it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final BackendServer BACKEND = Host.start();
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void freshApp() throws Exception {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        MyApplicationContext.clearPreferences();
        LoginLockManager.unlock();
        LoginManager.getInstance().logOut();
        Digits.getSessionManager().clearActiveSession();
    }

    protected static SharedPreferences prefs() {
        return MyApplicationContext.getPreferences();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView in the view's tree shows the text. */
    protected static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The address of the image a drawee view's controller asks the image pipeline for. */
    protected static Uri shownImage(View drawee) throws Exception {
        Field supplierField = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        supplierField.setAccessible(true);
        Object supplier = supplierField.get(((SimpleDraweeView) drawee).getController());
        for (Field field : supplier.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(supplier) instanceof ImageRequest) {
                return ((ImageRequest) field.get(supplier)).getSourceUri();
            }
        }
        return null;
    }

    /** Records every event posted on the app's event bus. */
    public static class Recorder {
        public final List<Object> events = new ArrayList<>();

        public synchronized void onEvent(Object event) {
            events.add(event);
        }

        public synchronized <T> T find(Class<T> type) {
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            return null;
        }

        public <T> T await(final Class<T> type) {
            AppTestCase.await(() -> find(type) != null);
            return find(type);
        }
    }

    protected static Recorder record() {
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        return recorder;
    }

    /** Signs the given Facebook user in through the app's AuthAPIManager, as the portal does. */
    protected static void signIn(String facebookUser) {
        PostLoginRequestModel model = new PostLoginRequestModel();
        model.setFbtoken(facebookUser);
        AuthAPIManager.getInstance().postLogin(model);
        await(() -> prefs().getBoolean("preference_key_if_logged_in", false));
    }

    /** Signs the user in with a token the backend issues already expired. */
    protected static void signInWithExpiredToken(String facebookUser) {
        long lifetime = BACKEND.tokenLifetimeMillis;
        BACKEND.tokenLifetimeMillis = 0;
        try {
            signIn(facebookUser);
        } finally {
            BACKEND.tokenLifetimeMillis = lifetime;
        }
    }

    /**
     * Starts the main screen as a device does: its window is laid out (which makes the three pages)
     * before the answers to the calls made in onResume are handled.
     */
    protected static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null)
                .visible().resume().topActivityResumed(true);
    }

    /** Another user's own call to the backend stand-in (what their device would send). */
    protected static JsonObject call(String method, String path, String token, String json) {
        Request.Builder request = new Request.Builder().url(BACKEND.baseUrl() + path);
        if (token != null) {
            request.header("token", token);
        }
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        if (body == null && (method.equals("POST") || method.equals("PUT"))) {
            body = RequestBody.create(MediaType.parse("application/json"), "{}");
        }
        try (Response response = HTTP.newCall(request.method(method, body).build()).execute()) {
            JsonElement answer = new JsonParser().parse(response.body().string());
            return answer.getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Another user's token, from a login of their own with a Facebook identity. */
    protected static String otherUser(String facebookUser) {
        return call("POST", "login", null, "{\"fbtoken\":\"" + facebookUser + "\"}")
                .getAsJsonObject("result").get("token").getAsString();
    }

    /** The user id the backend gave to the holder of a token. */
    protected static int userId(String token) {
        return call("GET", "me", token, null).getAsJsonArray("result").get(0).getAsJsonObject()
                .getAsJsonObject("basic").get("id").getAsInt();
    }

    protected static String me() {
        return String.valueOf(userId(myToken()));
    }

    protected static String myToken() {
        return prefs().getString("preference_key_auth_token", null);
    }

    /** Makes the holder of the token my friend: they ask, I accept. */
    protected static void befriend(String token) {
        call("POST", "me/friendreq/" + me(), token, null);
        call("PUT", "me/friendreq/" + userId(token), myToken(), "{\"action\":\"accept\"}");
    }
}
