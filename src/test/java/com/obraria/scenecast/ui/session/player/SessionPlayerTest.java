/*
 * Drives the player fragment that opens from a live card in the feed, and checks what it does
 * against the backend, recorded events and Robolectric shadows. The video player and the two sound
 * players are read from the fragment's private fields. Cheer and repush sounds are found among the
 * media player shadows that the base class collects as they are created. Chat messages are
 * detected as ORTC receive events in a Recorder started before the action that causes them.
 */
package com.obraria.scenecast.ui.session.player;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionInfoSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.RepushSessionSuccessEvent;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.session.SessionTestCase;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.vov.vitamio.MediaPlayer;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionPlayerTest extends SessionTestCase {

    @Test
    public void aLiveCardOpensThePlayerWhichPlaysTheStreamJoinsAndShowsTheTopBarAndChat() throws Exception {
        String id = broadcast("open");
        Fragment player = watch(openFeed());

        waitFor(() -> video(player) != null && video(player).isPlaying());
        // The stream played is the session's download_url as the backend reports it.
        assertEquals(session(id).get("download_url").getAsString(), getField(video(player), "dataSource"));
        assertNotNull(getField(video(player), "surface"));
        Matrix crop = ((TextureView) player.getView().findViewById(R.id.surface)).getTransform(null);
        // A non-identity transform on the TextureView shows that the player scaled the video to
        // the view.
        assertFalse(crop.isIdentity());
        // The backend's join count reaches 1 once this viewer has joined.
        waitFor(() -> session(id).get("cnt_join").getAsInt() == 1);
        assertEquals(broadcasterName, text(player.getView(), R.id.txt_user_name));
        assertNotNull(player.getView().findViewById(R.id.recyclerview_chat_record));
    }

    @Test
    public void cheerAndRepushPlayTheirSoundsAndSendTheirMessagesAndARepushReachesTheViewersFriendsAndOneOfAnEndedSessionShowsItsError() {
        String id = broadcast("open");
        String friend = otherUser("friend of " + viewerName);
        befriend(friend);
        // Recording starts before watching, so the join message sent as the player opens is
        // captured.
        Recorder events = record();
        Fragment player = watch(openFeed());
        waitFor(() -> received(events, "join"));

        player.getView().findViewById(R.id.btn_cheer).performClick();
        // The sound is checked straight after the click, with no waiting, so the click itself must
        // start it.
        assertEquals(ShadowMediaPlayer.State.STARTED, sound(R.raw.cheers).getState());
        waitFor(() -> received(events, "like"));

        player.getView().findViewById(R.id.btn_repush).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, sound(R.raw.repush).getState());
        events.await(RepushSessionSuccessEvent.class);
        waitFor(() -> received(events, "forward"));
        int notifier = 0;
        // The friend's notified sessions are searched for this one, and its notify id is kept. If
        // the session is absent, notifier stays 0 and the assertion fails.
        for (JsonElement item : call("GET", "me/notifysession", friend, null).getAsJsonArray("result")) {
            JsonObject session = item.getAsJsonObject();
            if (session.getAsJsonObject("basic").get("id").getAsString().equals(id)) {
                notifier = session.getAsJsonObject("notify").get("id").getAsInt();
            }
        }
        assertEquals(userId(viewer), notifier);

        // Once the session has ended, a second repush must fail and show the error toast.
        call("PUT", "session/" + id + "/progress", broadcaster, "{\"status\":\"end\"}");
        player.getView().findViewById(R.id.btn_repush).performClick();
        waitFor(() -> activity.getString(R.string.error_hint_repush_session_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theChatButtonTogglesTheInputAndBackClosesTheInputBeforeThePlayerWhichReleasesItsSounds() {
        broadcast("open");
        Fragment player = watch(openFeed());
        // The sound players are read now, while the fragment is still shown, so their states can
        // be checked after it closes.
        android.media.MediaPlayer cheers = getField(player, "cheersPlayer"), repush = getField(player, "repushPlayer");
        ViewGroup input = (ViewGroup) player.getView().findViewById(R.id.layout_chat_send_container);

        player.getView().findViewById(R.id.btn_chat).performClick();
        waitFor(() -> input.findViewById(R.id.editText_message_input) != null);
        player.getView().findViewById(R.id.btn_chat).performClick();
        // The second click removes the input entirely, not just hides it.
        waitFor(() -> input.getChildCount() == 0);

        player.getView().findViewById(R.id.btn_chat).performClick();
        waitFor(() -> input.getChildCount() == 1);
        back();
        waitFor(() -> input.getChildCount() == 0);
        // The first back only closes the chat input; the player is still the shown fragment.
        assertSame(player, shown());
        back();
        waitFor(() -> shown() != player);
        // Both sound players reach END, meaning they were released when the player closed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(cheers).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(repush).getState());
    }

    @Test
    public void aNotificationOpenedOverThePlayerAndClosedAgainLeavesItOneOfEachChild() {
        String id = broadcast("open");
        Fragment player = watch(openFeed());
        // The player must have all three children before the notification, so the count at the end
        // shows none were added twice.
        waitFor(() -> player.getChildFragmentManager().getFragments().size() == 3);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, new Intent(activity, MainActivity.class)
                .putExtra("gcm_type", "comment").putExtra("gcm_target_id", id));
        // The comment notification covers the player, whose view is destroyed.
        waitFor(() -> player.getView() == null);
        // The recorder starts before the back arrow, so the session info answer that follows it is
        // not missed.
        Recorder events = record();
        shown().getView().findViewById(R.id.back_arrow).performClick();
        events.await(GetSessionInfoSuccessEvent.class);
        waitFor(() -> shown() == player && broadcasterName.equals(text(player.getView(), R.id.txt_user_name)));
        // After coming back, each child fragment appears once, in the manager's order.
        assertEquals("[OrtcFragment, LiveTopBarInfoFragment, ChatRoomShowMessageRecordFragment]", children(player));
    }

    /**
     * Gives the simple class names of the player's child fragments in the manager's order, as a
     * list string for a single comparison.
     */
    private static String children(Fragment player) {
        List<String> names = new ArrayList<>();
        for (Fragment child : player.getChildFragmentManager().getFragments()) {
            names.add(child.getClass().getSimpleName());
        }
        return names.toString();
    }

    private static MediaPlayer video(Fragment player) {
        try {
            // Any reflection failure is rethrown as an AssertionError, which the BooleanSupplier
            // lambdas can throw.
            return (MediaPlayer) getField(player, "videoPlayer");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private ShadowMediaPlayer sound(int raw) {
        // Takes the first collected sound whose source is the raw resource; with none, the test
        // fails with that id.
        for (ShadowMediaPlayer sound : sounds) {
            if (sound.getSourceResId() == raw) {
                return sound;
            }
        }
        throw new AssertionError("no sound " + raw);
    }

    private static boolean received(Recorder events, String type) {
        // Scans the recorder's events while holding its monitor, and matches ORTC chat events by
        // message type only.
        synchronized (events) {
            for (Object event : events.events) {
                if (event instanceof OrtcChatroomMessageReceiveEvent && type.equals(((OrtcChatroomMessageReceiveEvent) event).getType())) {
                    return true;
                }
            }
        }
        return false;
    }
}
