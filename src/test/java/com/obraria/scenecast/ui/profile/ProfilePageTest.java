package com.obraria.scenecast.ui.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendFragment;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.profile.myfriend.dialog.MyFriendDialogFragment;
import com.obraria.scenecast.ui.session.comment.SessionCommentFragment;

import com.obraria.scenecast.network.retrofit2.RetrofitServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile page (page 2 of MainActivity): the wall, the friends list and the friend dialog. */
@Config(qualifiers = "h1000dp")
public class ProfilePageTest extends AppTestCase {

    MainActivity main;

    /** Opens the main screen of the signed-in user on its profile page, once its first loads are in. */
    void openProfile() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getViewPager().setCurrentItem(2);
        settle();
    }

    /** Waits until the app's calls to the backend have all been answered and handled. */
    static void settle() {
        try {
            Field retrofit = RetrofitServiceFactory.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the screen draw frames for a while, so the views' animations run. */
    static void drawFrames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    static String me() {
        return String.valueOf(userId(myToken()));
    }

    static String myToken() {
        return prefs().getString("preference_key_auth_token", null);
    }

    /** The shown view under root whose text is exactly this, or null. */
    static View find(View root, String text) {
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

    static List<String> texts(View root, List<String> out) {
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    View view(int id) {
        return main.findViewById(id);
    }

    /** Waits until the text shows under the view with this id, and gives the row (list item) holding it. */
    View awaitRow(int listId, String text) {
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
    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the layout, as it ends once its spinner has come down: its refresh listener runs. */
    static void pullDown(View layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_root_layout);
    }

    int session(String city) {
        return call("POST", "session", myToken(), city == null ? "{}" : "{\"city\":\"" + city + "\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonObject("basic").get("id").getAsInt();
    }

    /** Makes the holder of the token my friend: they ask, I accept. */
    void befriend(String token) {
        call("POST", "me/friendreq/" + me(), token, null);
        call("PUT", "me/friendreq/" + userId(token), myToken(), "{\"action\":\"accept\"}");
    }

    @Test
    public void wallShowsMySessionsNewestFirstAndPullToRefreshReloadsIt() throws Exception {
        signIn("Wanda Wall");
        openProfile();
        awaitRow(R.id.myprogramlist_recyclerview, main.getString(R.string.hint_no_sessions));
        String viewer = otherUser("Walter Viewer");
        int ended = session("Oslo");
        call("PUT", "session/" + ended + "/progress", myToken(), "{\"status\":\"end\"}");
        call("POST", "me/join/session/" + ended, viewer, null);
        call("POST", "me/like/session/" + ended, viewer, null);
        call("POST", "me/comment/session/" + ended, viewer, "{\"text\":\"nice\"}");
        Thread.sleep(5);
        session(null);

        pullDown(view(R.id.fragment_profile_swipe_refresh_layout));
        View oslo = awaitRow(R.id.myprogramlist_recyclerview, "Oslo");
        assertEquals("[LIVE, Wanda Wall, 0 minutes ago, 0, 0, 0, Wanda Wall, 0 minutes ago, Oslo, 1, 1, 1]",
                texts(view(R.id.myprogramlist_recyclerview), new ArrayList<>()).toString());
        assertNull(find(oslo, "LIVE"));
    }

    @Test
    public void likeOnACardReachesTheBackendAndChangesIconAndCount() {
        signIn("Liam Like");
        int id = session(null);
        openProfile();
        View card = awaitRow(R.id.myprogramlist_recyclerview, "Liam Like");
        ImageView icon = (ImageView) card.findViewById(R.id.imageView_session_like);
        tap(card.findViewById(R.id.layout_session_like));
        settle();
        assertTrue(call("GET", "session/" + id, myToken(), null).toString().contains("\"cnt_like\":1"));
        assertEquals("1", ((TextView) card.findViewById(R.id.txt_program_item_like_count)).getText().toString());
        assertEquals(R.drawable.ic_session_like_red, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(card.findViewById(R.id.layout_session_like));
        settle();
        assertTrue(call("GET", "session/" + id, myToken(), null).toString().contains("\"cnt_like\":0"));
        assertEquals("0", ((TextView) card.findViewById(R.id.txt_program_item_like_count)).getText().toString());
        assertEquals(R.drawable.ic_session_like, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingACardOpensItsComments() {
        signIn("Cora Comment");
        session("Rome");
        openProfile();
        tap(awaitRow(R.id.myprogramlist_recyclerview, "Rome").findViewById(R.id.layout_program_item_bottom_comment_and_like));
        assertTrue(shown() instanceof SessionCommentFragment);
    }

    @Test
    public void friendsListShowsRequestsFriendsAndBlockedUnderTheirTitlesAndPullReloadsIt() {
        signIn("Fiona Friend");
        openProfile();
        tap(find(view(R.id.fragment_profile_materialViewPager), "Friends"));
        awaitRow(R.id.myfriendlist_recyclerview, main.getString(R.string.hint_no_friends));
        String carl = otherUser("Carl Blocked");
        befriend(otherUser("Bob Buddy"));
        befriend(carl);
        call("PUT", "me/friend/" + userId(carl), myToken(), "{\"block\":true}");
        call("POST", "me/friendreq/" + me(), otherUser("Dora Asks"), null);

        pullDown(view(R.id.fragment_profile_swipe_refresh_layout));
        settle();
        assertEquals("[Friend requests, Dora Asks, Ignore, Accept, Friends, Bob Buddy, Blocked, Carl Blocked]",
                texts(view(R.id.myfriendlist_recyclerview), new ArrayList<>()).toString());
    }

    @Test
    public void acceptingOrLeavingARequestPendingAnswersItAndRefreshesTheList() {
        signIn("Anna Accept");
        String eve = otherUser("Eve Accepted");
        call("POST", "me/friendreq/" + me(), eve, null);
        call("POST", "me/friendreq/" + me(), otherUser("Fay Pending"), null);
        openProfile();

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Eve Accepted").findViewById(R.id.accept_friend_request));
        tap(awaitRow(R.id.myfriendlist_recyclerview, "Fay Pending").findViewById(R.id.reject_friend_request));
        settle();
        assertEquals("[Friends, Eve Accepted]", texts(view(R.id.myfriendlist_recyclerview), new ArrayList<>()).toString());
        assertTrue(call("GET", "me/friend", eve, null).toString().contains("Anna Accept"));
        assertEquals(0, call("GET", "me/friendreq?type=receive", myToken(), null).getAsJsonArray("result").size());
    }

    @Test
    public void friendDialogBlocksUnblocksAndDeletesAndClosesOnSwipeOrOutsideTap() {
        signIn("Dina Dialog");
        String gus = otherUser("Gus Dialog");
        befriend(gus);
        openProfile();

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        assertTrue(shown() instanceof MyFriendDialogFragment);
        tap(view(R.id.dialog_remain_area_view));
        assertFalse(shown() instanceof MyFriendDialogFragment);
        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        swipeDown(view(R.id.dialog_main_area_view));
        assertFalse(shown() instanceof MyFriendDialogFragment);

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        tap(find(view(R.id.dialog_main_area_view), "Block"));
        settle();
        assertTrue(call("GET", "me/friend", myToken(), null).toString().contains("\"block\":true"));
        assertEquals("[Blocked, Gus Dialog]", texts(view(R.id.myfriendlist_recyclerview), new ArrayList<>()).toString());

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        tap(find(view(R.id.dialog_main_area_view), "Unblock"));
        settle();
        assertTrue(call("GET", "me/friend", myToken(), null).toString().contains("\"block\":false"));
        assertEquals("[Friends, Gus Dialog]", texts(view(R.id.myfriendlist_recyclerview), new ArrayList<>()).toString());

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        tap(find(view(R.id.dialog_main_area_view), "Delete friend"));
        settle();
        awaitRow(R.id.myfriendlist_recyclerview, main.getString(R.string.hint_no_friends));
        assertEquals(0, call("GET", "me/friend", gus, null).getAsJsonArray("result").size());
    }

    static void swipeDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerShowsMeAndItsToolbarOpensTheDrawerAndAddFriends() {
        signIn("Hugo Header");
        openProfile();
        assertEquals("Hugo Header", ((TextView) view(R.id.fragment_profile_header_user_name)).getText().toString());
        View toolbar = ((MaterialViewPager) view(R.id.fragment_profile_materialViewPager)).getToolbar();
        tap(find(toolbar, "Settings"));
        drawFrames(main.getWindow().getDecorView());
        assertTrue(((DrawerLayout) view(R.id.activity_main_drawer_layout)).isDrawerOpen(Gravity.END));

        ArrayList<View> addFriends = new ArrayList<>();
        toolbar.findViewsWithText(addFriends, "Add friends", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(addFriends.get(0));
        assertTrue(shown() instanceof AddFriendFragment);
    }
}
