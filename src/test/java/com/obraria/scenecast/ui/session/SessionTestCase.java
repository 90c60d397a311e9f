package com.obraria.scenecast.ui.session;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotifySessionListSuccessEvent;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer signed in on the device and a broadcaster whose sessions are made by its own calls to
 * the backend stand-in; the main screen is driven as the viewer would.
 */
public abstract class SessionTestCase extends AppTestCase {
    private static int users;
    protected String viewer, viewerName, broadcaster, broadcasterName;
    protected MainActivity activity;
    protected final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    private static Retrofit hostRetrofit;

    @Before
    public void viewerAndBroadcaster() throws Exception {
        hostRetrofit = retrofit(null);
        // The player's raw sounds, which Robolectric's media player knows only once registered.
        for (int raw : new int[]{R.raw.cheers, R.raw.repush}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));

        users++;
        broadcasterName = "broadcaster" + users;
        broadcaster = otherUser(broadcasterName);
        viewerName = "viewer" + users;
        signIn(viewerName);
        viewer = prefs().getString("preference_key_auth_token", null);
    }

    /** Points the app at another backend (the shared one lists every test's public sessions). */
    protected static void pointAppAt(BackendServer backend) throws Exception {
        retrofit(hostRetrofit.newBuilder().baseUrl(backend.baseUrl()).build());
    }

    @After
    public void restoreTheHostsRetrofit() throws Exception {
        retrofit(hostRetrofit);
    }

    /** The app's Retrofit, replaced by the one given unless that is null. */
    private static Retrofit retrofit(Retrofit replacement) throws Exception {
        Field field = RetrofitServiceFactory.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        RetrofitServiceFactory.getInstance();
        Retrofit current = (Retrofit) field.get(null);
        if (replacement != null) {
            field.set(null, replacement);
        }
        return current;
    }

    /** The broadcaster's session notified to the viewer, opened (live) or ended; its id. */
    protected String broadcast(String status) {
        JsonObject made = call("POST", "session", broadcaster, "{\"auth_type\":\"public\",\"city\":\"Lyon\","
                + "\"notify\":{\"users\":[" + userId(viewer) + "]}}");
        String id = made.getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonObject("basic").get("id").getAsString();
        call("PUT", "session/" + id + "/progress", broadcaster, "{\"status\":\"" + status + "\"}");
        return id;
    }

    protected JsonObject session(String id) {
        return call("GET", "session/" + id, broadcaster, null).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("basic");
    }

    /** Starts the main screen and shows page 0, the session feed, once its first answer is in. */
    protected RecyclerView openFeed() {
        Recorder answers = record();
        activity = startMain().get();
        activity.getViewPager().setCurrentItem(0, false);
        answers.await(GetMeNotifySessionListSuccessEvent.class);
        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.session_recyclerview);
        waitFor(() -> feed.getChildCount() > 0 && !feed.isLayoutRequested());
        return feed;
    }

    /** Taps the live card and gives the player's TextureView the surface the device would draw. */
    protected Fragment watch(RecyclerView feed) {
        find(feed, R.id.layout_program_item_top_card_info).performClick();
        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("player");
        ((TextureView) player.getView().findViewById(R.id.surface)).setSurfaceTexture(new SurfaceTexture(0));
        waitFor(() -> player.getView().findViewById(R.id.txt_user_name) != null);
        return player;
    }

    /** The fragment shown over the main screen (player, leave screen, comments). */
    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_root_layout);
    }

    protected void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> true);
    }

    protected static View find(View root, int id) {
        return root.findViewById(id);
    }

    protected static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** Runs the main looper, its clock moving as a device's would, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
