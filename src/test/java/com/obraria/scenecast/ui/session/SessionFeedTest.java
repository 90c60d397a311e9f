/*
 * Drives MainActivity's session feed and the comment screen it opens through the SessionTestCase
 * helpers, with broadcaster and viewer accounts. Tests seed sessions and comments through call,
 * open the feed, act on cards, and poll with waitFor until the backend or the views match, since
 * answers reach the app as EventBus events. A Recorder started before an action lets a test wait
 * for a given success event before reading views. Some tests post an event or a new intent
 * straight to the app to reach a state the backend alone does not give.
 */
package com.obraria.scenecast.ui.session;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotifySessionListSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionInfoSuccessEvent;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.session.comment.SessionCommentFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import stubserver.BackendServer;

import java.lang.reflect.Field;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionFeedTest extends SessionTestCase {

    @Test
    public void aFeedWithNoSessionsShowsTheBlankHint() throws Exception {
        // A separate backend with nothing on it, so the feed's first load is empty; it is stopped
        // in finally even when an assertion fails.
        BackendServer empty = BackendServer.start();
        try {
            // Pointed before signing in, so the sign-in and the feed both use the empty backend.
            pointAppAt(empty);
            signIn("viewer-alone");
            View hint = openFeed().getChildAt(0);
            assertEquals(activity.getString(R.string.hint_no_sessions), text(hint));
        } finally {
            empty.stop();
        }
    }

    @Test
    public void pullToRefreshListsTheNotifiedSessionsNewestFirst() throws Exception {
        RecyclerView feed = openFeed();
        // One ended session, then an open one with one comment, so the open one is newest and must
        // come first.
        broadcast("end");
        call("POST", "me/comment/session/" + broadcast("open"), broadcaster, "{\"text\":\"hello\"}");
        // Returns only after the list event and a finished layout, so rows can be read at once.
        pullToRefresh(feed);

        View live = feed.getChildAt(0), ended = feed.getChildAt(1);
        assertEquals(broadcasterName, text(live, R.id.txt_program_item_user_name));
        assertEquals("Lyon", text(live, R.id.txt_program_item_user_location));
        // The live badge shows on the open session only; the ended card hides it with GONE.
        assertEquals(View.VISIBLE, find(live, R.id.layout_program_item_type).getVisibility());
        assertEquals(activity.getString(R.string.list_item_program_type_live), text(live, R.id.txt_program_item_type));
        assertEquals(View.GONE, find(ended, R.id.layout_program_item_type).getVisibility());
        // The live card has one comment, no likes and no viewers.
        assertEquals("1", text(live, R.id.txt_program_item_comment_count));
        assertEquals("0", text(live, R.id.txt_program_item_like_count));
        assertEquals("0", text(live, R.id.txt_program_item_viewer_count));
    }

    @Test
    public void likeFromACardAndUnlikeFromTheCommentScreenReachTheBackend() {
        String id = broadcast("open");
        View card = openFeed().getChildAt(0);

        // The card changes its count and icon at once, before the backend answers, so the backend
        // count is polled.
        find(card, R.id.layout_session_like).performClick();
        assertEquals("1", text(card, R.id.txt_program_item_like_count));
        assertEquals(R.drawable.ic_session_like_red, icon(card));
        waitFor(() -> session(id).get("cnt_like").getAsInt() == 1);

        // Recording starts before the tap so the session-info event the comment screen brings is
        // not missed.
        Recorder answers = record();
        find(card, R.id.layout_program_item_bottom_comment_and_like).performClick();
        answers.await(GetSessionInfoSuccessEvent.class);
        View page = shown().getView();
        // The comment screen, once its info has loaded, must show the like made on the card.
        assertEquals(R.drawable.ic_session_like_red, icon(page));
        find(page, R.id.layout_session_like).performClick();
        assertEquals("0", text(page, R.id.txt_program_item_like_count));
        assertEquals(R.drawable.ic_session_like, icon(page));
        waitFor(() -> session(id).get("cnt_like").getAsInt() == 0);

        // Back must close the comment screen, and the feed card must then show the unlike made
        // there.
        find(page, R.id.back_arrow).performClick();
        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.session_recyclerview);
        waitFor(() -> shown() == null && "0".equals(text(feed.getChildAt(0), R.id.txt_program_item_like_count)));
        assertEquals(R.drawable.ic_session_like, icon(feed.getChildAt(0)));
    }

    @Test
    public void aCardLikedThenScrolledAwayAndBackStillShowsTheLikeAndItsNextTapUnlikes() {
        // Five ended sessions sit below the open one so the feed can scroll its card out of view.
        for (int i = 0; i < 5; i++) {
            broadcast("end");
        }
        String id = broadcast("open");
        RecyclerView feed = openFeed();
        find(feed.getChildAt(0), R.id.layout_session_like).performClick();
        waitFor(() -> session(id).get("cnt_like").getAsInt() == 1);

        // Scrolls to the end and back in 100 px steps so the first card is bound again.
        while (feed.canScrollVertically(1)) {
            feed.scrollBy(0, 100);
        }
        while (feed.canScrollVertically(-1)) {
            feed.scrollBy(0, -100);
        }
        View card = feed.getChildAt(0);
        assertEquals("1", text(card, R.id.txt_program_item_like_count));
        assertEquals(R.drawable.ic_session_like_red, icon(card));
        // The count text changes at once; the backend count is polled.
        find(card, R.id.layout_session_like).performClick();
        assertEquals("0", text(card, R.id.txt_program_item_like_count));
        waitFor(() -> session(id).get("cnt_like").getAsInt() == 0);
    }

    @Test
    public void tappingACardWhoseSessionCameWithoutAStatusOpensItsComments() {
        String id = broadcast("end");
        RecyclerView feed = openFeed();
        JsonObject answered = null;
        // Finds this session in the viewer's notified-session list as the backend returns it.
        for (JsonElement item : call("GET", "me/notifysession", viewer, null).getAsJsonArray("result")) {
            if (item.getAsJsonObject().getAsJsonObject("basic").get("id").getAsString().equals(id)) {
                answered = item.getAsJsonObject();
            }
        }
        // Removes basic.status and posts the list event directly, so the card is bound from a
        // session without a status.
        answered.getAsJsonObject("basic").remove("status");
        EventBus.getDefault().post(new GetMeNotifySessionListSuccessEvent(
                Collections.singletonList(new Gson().fromJson(answered, GetMeNotifySessionResultModel.class))));
        // Waits for the feed to lay out the posted list before tapping.
        waitFor(() -> !feed.isLayoutRequested());
        find(feed.getChildAt(0), R.id.layout_program_item_top_card_info).performClick();
        assertTrue(shown() instanceof SessionCommentFragment);
    }

    @Test
    public void commentsOfASessionListAndTakeANewOneThenTheBackArrowCloses() {
        String id = broadcast("end");
        call("POST", "me/comment/session/" + id, broadcaster, "{\"text\":\"thanks for watching\"}");
        find(openFeed().getChildAt(0), R.id.layout_program_item_top_card_info).performClick();
        View page = shown().getView();
        RecyclerView comments = (RecyclerView) find(page, R.id.session_comment_recyclerview);
        waitFor(() -> find(comments, R.id.comment_content) != null);
        // A comment row shows name, a colon, the text and a trailing space; comment_cdt shows the
        // relative time.
        assertEquals(broadcasterName + ": thanks for watching ", text(comments.getChildAt(0), R.id.comment_content));
        assertEquals("0 minutes ago", text(comments.getChildAt(0), R.id.comment_cdt));

        ((EditText) find(page, R.id.editText_message_input)).setText("great show");
        find(page, R.id.btn_send).performClick();
        // Waits until the adapter holds the sent comment, then scrolls to it so its row is laid
        // out as the last child.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        comments.scrollToPosition(1);
        waitFor(() -> !comments.isLayoutRequested());
        assertEquals(viewerName + ": great show ", text(comments.getChildAt(comments.getChildCount() - 1), R.id.comment_content));
        // The backend must hold two comments: the broadcaster's and the one just sent.
        assertEquals(2, call("GET", "session/" + id + "/comment", broadcaster, null).getAsJsonArray("result").size());

        find(page, R.id.back_arrow).performClick();
        waitFor(() -> shown() == null);
    }

    @Test
    public void aCommentSentOnANotifiedSessionsCommentsBeforeItsInfoHasLoadedReachesTheBackend() {
        String id = broadcast("end");
        openFeed();
        // A new intent with gcm_type comment and this session's id as gcm_target_id opens its
        // comment screen directly.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, new Intent(activity, MainActivity.class)
                .putExtra("gcm_type", "comment").putExtra("gcm_target_id", id));
        // The message is sent straight away, before the session's info has arrived, and must still
        // reach the backend.
        View page = shown().getView();
        ((EditText) find(page, R.id.editText_message_input)).setText("first");
        find(page, R.id.btn_send).performClick();
        waitFor(() -> call("GET", "session/" + id + "/comment", broadcaster, null).getAsJsonArray("result").size() == 1);
    }

    @Test
    public void aCommentRowScrolledIntoViewShowsNoPictureOfAnEarlierCommenterWhenItsOwnHasNone() throws Exception {
        // Only the broadcaster gets a head picture, served by the test backend.
        String picture = BACKEND.baseUrl() + "picture/broadcaster.jpeg";
        call("PUT", "me", broadcaster, "{\"basic\":{\"head_picture\":\"" + picture + "\"}}");
        String id = broadcast("end");
        // Five broadcaster comments come first, then five from the viewer, so rows scrolled in
        // later may reuse views that showed the picture.
        for (int i = 0; i < 5; i++) {
            call("POST", "me/comment/session/" + id, broadcaster, "{\"text\":\"from the stage\"}");
        }
        for (int i = 0; i < 5; i++) {
            call("POST", "me/comment/session/" + id, viewer, "{\"text\":\"from the seats\"}");
        }
        find(openFeed().getChildAt(0), R.id.layout_program_item_top_card_info).performClick();
        RecyclerView comments = (RecyclerView) find(shown().getView(), R.id.session_comment_recyclerview);
        // Waits for all ten comments and a finished layout before scrolling.
        waitFor(() -> comments.getAdapter().getItemCount() == 10 && !comments.isLayoutRequested());

        while (comments.canScrollVertically(1)) {
            comments.scrollBy(0, 50);
        }
        View last = comments.getChildAt(comments.getChildCount() - 1);
        assertEquals(viewerName + ": from the seats ", text(last, R.id.comment_content));
        // The last row is the viewer's, whose avatar must show no image.
        assertNull(shownImage(find(last, R.id.img_commenter_avatar)));
    }

    private static int icon(View card) {
        // getCreatedFromResId gives the drawable resource the like icon was made from, so tests
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) find(card, R.id.imageView_session_like)).getDrawable()).getCreatedFromResId();
    }

    /** What the SwipeRefreshLayout does at the end of a pull: it calls the feed's refresh listener. */
    private void pullToRefresh(RecyclerView feed) throws Exception {
        // mListener is SwipeRefreshLayout's private listener field, read by reflection so a
        // refresh runs without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Recording starts before onRefresh so the list event is not missed.
        Recorder answers = record();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.session_swipe_refresh_layout))).onRefresh();
        answers.await(GetMeNotifySessionListSuccessEvent.class);
        waitFor(() -> !feed.isLayoutRequested());
    }
}
