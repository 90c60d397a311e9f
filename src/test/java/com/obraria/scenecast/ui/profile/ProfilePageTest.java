/*
 * Drives the profile page through the ProfileTestCase helpers: the wall of the user's sessions,
 * likes on its cards, the friends list with its sections, the friend dialog and the header
 * toolbar. Each test signs in, seeds the backend through call, opens the profile, then acts on
 * views and calls settle so every backend call the app made is answered before it asserts.
 * Refreshes go through pullDown, which calls the SwipeRefreshLayout's listener directly. Lists are
 * compared as the flattened sequence of visible texts, so both order and hidden views count.
 */
package com.obraria.scenecast.ui.profile;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendFragment;
import com.obraria.scenecast.ui.profile.myfriend.FriendsRecyclerViewAdapter;
import com.obraria.scenecast.ui.profile.myfriend.dialog.MyFriendDialogFragment;
import com.obraria.scenecast.ui.session.comment.SessionCommentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile page (page 2 of MainActivity): the wall, the friends list and the friend dialog. */
public class ProfilePageTest extends ProfileTestCase {

    @Test
    public void wallShowsMySessionsNewestFirstAndPullToRefreshReloadsIt() throws Exception {
        signIn("Wanda Wall");
        openProfile();
        // The no-sessions hint is awaited first, which also shows the first load has finished.
        awaitRow(R.id.myprogramlist_recyclerview, main.getString(R.string.hint_no_sessions));
        String viewer = otherUser("Walter Viewer");
        int ended = session("Oslo");
        // The Oslo session is ended, then joined, liked and commented on by another user, so each
        // of its three counts reads 1.
        call("PUT", "session/" + ended + "/progress", myToken(), "{\"status\":\"end\"}");
        call("POST", "me/join/session/" + ended, viewer, null);
        call("POST", "me/like/session/" + ended, viewer, null);
        call("POST", "me/comment/session/" + ended, viewer, "{\"text\":\"nice\"}");
        // The 5 ms sleep gives the next session a later creation time, so it sorts first as the
        // newest.
        Thread.sleep(5);
        session(null);

        pullDown(view(R.id.fragment_profile_swipe_refresh_layout));
        View oslo = awaitRow(R.id.myprogramlist_recyclerview, "Oslo");
        // The newest, still live session leads with counts of 0, 0, 0; the ended Oslo card follows
        // with 1, 1, 1.
        assertEquals("[LIVE, Wanda Wall, 0 minutes ago, 0, 0, 0, Wanda Wall, 0 minutes ago, Oslo, 1, 1, 1]",
                rows(R.id.myprogramlist_recyclerview));
        // find skips views that are not visible, so this passes only when the Oslo card hides its
        // LIVE label.
        assertNull(find(oslo, "LIVE"));
    }

    @Test
    public void likeOnACardReachesTheBackendAndChangesIconAndCountAndACardReboundToAnUnlikedSessionShowsItsIcon() throws Exception {
        signIn("Liam Like");
        int id = session(null);
        openProfile();
        View card = awaitRow(R.id.myprogramlist_recyclerview, "Liam Like");
        ImageView icon = (ImageView) card.findViewById(R.id.imageView_session_like);
        // One tap must change three things: the backend's cnt_like, the card's count text and the
        // icon's source drawable.
        tap(card.findViewById(R.id.layout_session_like));
        settle();
        assertTrue(call("GET", "session/" + id, myToken(), null).toString().contains("\"cnt_like\":1"));
        assertEquals("1", ((TextView) card.findViewById(R.id.txt_program_item_like_count)).getText().toString());
        assertEquals(R.drawable.ic_session_like_red, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second tap must undo all three.
        tap(card.findViewById(R.id.layout_session_like));
        settle();
        assertTrue(call("GET", "session/" + id, myToken(), null).toString().contains("\"cnt_like\":0"));
        assertEquals("0", ((TextView) card.findViewById(R.id.txt_program_item_like_count)).getText().toString());
        assertEquals(R.drawable.ic_session_like, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A third tap leaves this card liked, so when the refresh rebinds cards the newer Unliked
        // session must not carry over the red icon or the count.
        tap(card.findViewById(R.id.layout_session_like));
        settle();
        Thread.sleep(5);
        session("Unliked");
        pullDown(view(R.id.fragment_profile_swipe_refresh_layout));
        View unliked = awaitRow(R.id.myprogramlist_recyclerview, "Unliked");
        assertEquals("0", ((TextView) unliked.findViewById(R.id.txt_program_item_like_count)).getText().toString());
        ImageView unlikedIcon = (ImageView) unliked.findViewById(R.id.imageView_session_like);
        assertEquals(R.drawable.ic_session_like, shadowOf(unlikedIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWallCardLikedThenScrolledAwayAndBackStillShowsTheLikeAndItsNextTapUnlikes() throws Exception {
        signIn("Sam Scroll");
        // Seven older sessions fill the wall below Top, so scrolling can take Top's card out of
        // view.
        for (int i = 0; i < 7; i++) {
            session(null);
        }
        Thread.sleep(5);
        // Created after the sleep so Top is newest and sits first.
        int id = session("Top");
        openProfile();
        RecyclerView wall = (RecyclerView) view(R.id.myprogramlist_recyclerview);
        tap(awaitRow(R.id.myprogramlist_recyclerview, "Top").findViewById(R.id.layout_session_like));
        settle();
        assertTrue(call("GET", "session/" + id, myToken(), null).toString().contains("\"cnt_like\":1"));

        // Scrolls to the bottom and back to the top in 100 px steps, so Top's card is bound again
        // and must keep the like made before.
        while (wall.canScrollVertically(1)) {
            wall.scrollBy(0, 100);
        }
        while (wall.canScrollVertically(-1)) {
            wall.scrollBy(0, -100);
        }
        View card = awaitRow(R.id.myprogramlist_recyclerview, "Top");
        assertEquals("1", ((TextView) card.findViewById(R.id.txt_program_item_like_count)).getText().toString());
        ImageView icon = (ImageView) card.findViewById(R.id.imageView_session_like);
        assertEquals(R.drawable.ic_session_like_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The next tap must unlike, which shows the liked state was kept through the rebind.
        tap(card.findViewById(R.id.layout_session_like));
        settle();
        assertTrue(call("GET", "session/" + id, myToken(), null).toString().contains("\"cnt_like\":0"));
    }

    @Test
    public void tappingACardOpensItsComments() {
        signIn("Cora Comment");
        session("Rome");
        openProfile();
        // The bottom comment-and-like area must open SessionCommentFragment in main_root_layout.
        tap(awaitRow(R.id.myprogramlist_recyclerview, "Rome").findViewById(R.id.layout_program_item_bottom_comment_and_like));
        assertTrue(shown() instanceof SessionCommentFragment);
    }

    @Test
    public void friendsListShowsRequestsFriendsAndBlockedUnderTheirTitlesAndPullReloadsIt() {
        signIn("Fiona Friend");
        openProfile();
        // Taps the pager title reading Friends to switch to the friends list.
        tap(find(view(R.id.fragment_profile_materialViewPager), "Friends"));
        awaitRow(R.id.myfriendlist_recyclerview, main.getString(R.string.hint_no_friends));
        String carl = otherUser("Carl Blocked");
        // Bob becomes a friend, Carl becomes a friend and is then blocked, and Dora sends a
        // request to this user.
        befriend(otherUser("Bob Buddy"));
        befriend(carl);
        call("PUT", "me/friend/" + userId(carl), myToken(), "{\"block\":true}");
        call("POST", "me/friendreq/" + me(), otherUser("Dora Asks"), null);

        pullDown(view(R.id.fragment_profile_swipe_refresh_layout));
        settle();
        // Each section title comes before its rows: requests with their Ignore and Accept buttons,
        // then friends, then blocked.
        assertEquals("[Friend requests, Dora Asks, Ignore, Accept, Friends, Bob Buddy, Blocked, Carl Blocked]",
                rows(R.id.myfriendlist_recyclerview));
    }

    @Test
    public void acceptingOrLeavingARequestPendingAnswersItAndRefreshesTheList() {
        signIn("Anna Accept");
        String eve = otherUser("Eve Accepted");
        call("POST", "me/friendreq/" + me(), eve, null);
        call("POST", "me/friendreq/" + me(), otherUser("Fay Pending"), null);
        openProfile();

        // Each row is looked up again after settle because the list reloads once the answer
        // arrives.
        tap(awaitRow(R.id.myfriendlist_recyclerview, "Eve Accepted").findViewById(R.id.accept_friend_request));
        settle();
        tap(awaitRow(R.id.myfriendlist_recyclerview, "Fay Pending").findViewById(R.id.reject_friend_request));
        settle();
        // Only Eve remains, now under Friends; the reject answers Fay's request, so no received
        // request is left.
        assertEquals("[Friends, Eve Accepted]", rows(R.id.myfriendlist_recyclerview));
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
        // A tap outside the dialog's main area must close it; after reopening, a downward swipe on
        // the main area must close it too.
        tap(view(R.id.dialog_remain_area_view));
        assertFalse(shown() instanceof MyFriendDialogFragment);
        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        swipeDown(view(R.id.dialog_main_area_view));
        assertFalse(shown() instanceof MyFriendDialogFragment);

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        // Block, Unblock and Delete friend are found by their visible text, so each step also
        // checks that the dialog offers the right choice for the friend's state.
        tap(find(view(R.id.dialog_main_area_view), "Block"));
        settle();
        assertTrue(call("GET", "me/friend", myToken(), null).toString().contains("\"block\":true"));
        assertEquals("[Blocked, Gus Dialog]", rows(R.id.myfriendlist_recyclerview));

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        tap(find(view(R.id.dialog_main_area_view), "Unblock"));
        settle();
        assertTrue(call("GET", "me/friend", myToken(), null).toString().contains("\"block\":false"));
        assertEquals("[Friends, Gus Dialog]", rows(R.id.myfriendlist_recyclerview));

        tap(awaitRow(R.id.myfriendlist_recyclerview, "Gus Dialog"));
        tap(find(view(R.id.dialog_main_area_view), "Delete friend"));
        settle();
        // After deletion the list goes back to the no-friends hint, and the other user's friend
        // list must be empty as well.
        awaitRow(R.id.myfriendlist_recyclerview, main.getString(R.string.hint_no_friends));
        assertEquals(0, call("GET", "me/friend", gus, null).getAsJsonArray("result").size());
    }

    @Test
    public void headerShowsMeAndItsToolbarOpensTheDrawerAndAddFriends() {
        signIn("Hugo Header");
        openProfile();
        assertEquals("Hugo Header", ((TextView) view(R.id.fragment_profile_header_user_name)).getText().toString());
        // The toolbar belongs to MaterialViewPager; its Settings item is matched by text.
        View toolbar = ((MaterialViewPager) view(R.id.fragment_profile_materialViewPager)).getToolbar();
        tap(find(toolbar, "Settings"));
        // Drawing frames lets the drawer's opening animation run until the drawer reports open at
        // the END edge.
        drawFrames(main.getWindow().getDecorView());
        assertTrue(((DrawerLayout) view(R.id.activity_main_drawer_layout)).isDrawerOpen(Gravity.END));

        // The add-friend icon is found by its content description and must open AddFriendFragment.
        tapAddFriends();
        assertTrue(shown() instanceof AddFriendFragment);
    }

    @Test
    public void aFriendsListAdapterMadeWithoutAListShowsNoRowsOnceAttached() {
        // A bare Activity hosts the list so the adapter is tried outside the profile page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Given null for its list, the adapter must lay out with zero rows.
        list.setAdapter(new FriendsRecyclerViewAdapter(null, activity, null));
        activity.setContentView(list);
        // Runs the looper so the layout pass happens before children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    /** A quick drag down on the view. */
    static void swipeDown(View v) {
        // All three events share t as their down time and are spaced 20 ms apart, dragging from y
        // 10 through 100 to 200.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 200, 0));
        // Idles so whatever the swipe posted has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
