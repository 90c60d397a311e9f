/*
 * Checks the screen that replaces the player when a viewer leaves or opens an ended session. The
 * first test leaves a live session from the player; the second ends the session on the backend
 * after its card has loaded. Each test waits until the fragment shown over the main screen is a
 * SessionLeaveFragment whose creator name has loaded. It then checks the message for that case,
 * and follows the exit or comment button to where it leads.
 */
package com.obraria.scenecast.ui.session.leave;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obraria.scenecast.R;
import com.obraria.scenecast.ui.session.SessionTestCase;
import com.obraria.scenecast.ui.session.comment.SessionCommentFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SessionLeaveTest extends SessionTestCase {

    @Test
    public void leavingThePlayerShowsTheLeaveScreenWithTheCreatorAndExitClosesIt() {
        broadcast("open");
        Fragment player = watch(openFeed());

        player.getView().findViewById(R.id.btn_leave).performClick();
        // The creator's name view appears only once the leave screen has its data, so waiting on
        // the class alone is not enough.
        waitFor(() -> shown() instanceof SessionLeaveFragment && shown().getView().findViewById(R.id.txt_user_name) != null);
        View leave = shown().getView();
        assertEquals(activity.getString(R.string.session_leave_message_already_stopped_player), text(leave, R.id.leave_message));
        assertEquals(broadcasterName, text(leave, R.id.txt_user_name));

        leave.findViewById(R.id.layout_exit_session).performClick();
        waitFor(() -> shown() == null);
    }

    @Test
    public void aSessionEndedBeforeItIsOpenedShowsAlreadyStoppedAndCommentOpensItsComments() {
        String id = broadcast("open");
        View card = openFeed().getChildAt(0);
        // The card was laid out while the session was open, so it still offers to watch a session
        // that has now ended.
        call("PUT", "session/" + id + "/progress", broadcaster, "{\"status\":\"end\"}");

        card.findViewById(R.id.layout_program_item_top_card_info).performClick();
        waitFor(() -> shown() instanceof SessionLeaveFragment && shown().getView().findViewById(R.id.txt_user_name) != null);
        View leave = shown().getView();
        assertEquals(activity.getString(R.string.session_leave_message_already_stopped_streaming), text(leave, R.id.leave_message));

        // The comments screen counts as open once it shows the broadcaster's name, which proves it
        // loaded this session.
        leave.findViewById(R.id.layout_comment_session).performClick();
        waitFor(() -> shown() instanceof SessionCommentFragment
                && broadcasterName.equals(text(shown().getView(), R.id.txt_program_item_user_name)));
    }
}
