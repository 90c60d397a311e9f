package com.obraria.scenecast.ui.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;
import com.obraria.scenecast.ui.main.MainActivity;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/** Drives the profile page (page 2 of MainActivity) and the screens it opens, as a user would. */
@Config(qualifiers = "h1000dp")
public abstract class ProfileTestCase extends AppTestCase {

    protected MainActivity main;
    private ActivityController<MainActivity> screen;

    /** Opens the main screen of the signed-in user on its profile page, once its first loads are in. */
    protected void openProfile() {
        screen = startMain();
        main = screen.get();
        main.getViewPager().setCurrentItem(2);
        settle();
    }

    /** Closes the main screen, which lets the streamer go. */
    @After
    public void closeScreen() {
        if (screen != null) {
            settle();
            screen.pause().stop().destroy();
        }
    }

    /** Waits until the app's calls to the backend have all been answered and handled. */
    protected static void settle() {
        try {
            Field retrofit = RetrofitServiceFactory.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            BooleanSupplier quiet = () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            do {
                await(quiet); // its last run of the looper may hand answers on that make new calls
            } while (!quiet.getAsBoolean());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the screen draw frames for a while, so the views' animations run. */
    protected static void drawFrames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** The shown view under root whose text is exactly this, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static List<String> texts(View root, List<String> out) {
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    /** The texts the view with this id shows, in order. */
    protected String rows(int id) {
        return texts(view(id), new ArrayList<>()).toString();
    }

    protected View view(int id) {
        return main.findViewById(id);
    }

    /** Waits until the text shows under the view with this id, and gives the row (list item) holding it. */
    protected View awaitRow(int listId, String text) {
        try {
            await(() -> find(view(listId), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(view(listId), new ArrayList<>()));
        }
        View v = find(view(listId), text);
        while (v.getParent() != view(listId)) v = (View) v.getParent();
        return v;
    }

    /** Taps the view, or its nearest clickable parent, and runs the looper. */
    protected static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the layout, as it ends once its spinner has come down: its refresh listener runs. */
    protected static void pullDown(View layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the profile toolbar's add-friend icon. */
    protected void tapAddFriends() {
        ArrayList<View> icon = new ArrayList<>();
        view(R.id.fragment_profile_materialViewPager).findViewsWithText(icon, "Add friends", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(icon.get(0));
    }

    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_root_layout);
    }

    protected int session(String city) {
        return call("POST", "session", myToken(), city == null ? "{}" : "{\"city\":\"" + city + "\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonObject("basic").get("id").getAsInt();
    }
}
