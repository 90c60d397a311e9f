/*
 * Runs both devices in one JVM. Before each device acts, the test swaps the EventBus default
 * instance and the signed-in user's preference keys. It also wraps the broadcaster client's
 * channel handlers, so that client's incoming messages are posted on the broadcaster's bus. Setup
 * creates a public session through the backend as a second user, starts the broadcaster's
 * fragments and waits until their presence set holds one entry, then signs in the viewer and
 * starts MainActivity. Each test opens the player through a bus request and checks what the
 * broadcaster's top bar, chat list and sounds show. Teardown switches to each device before
 * destroying its activity.
 */
package com.obraria.scenecast.network.ortc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.ChatroomUserInfo;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionOpenPlayerRequestEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.InitOrtcEvent;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomSendMessageFragment;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomShowMessageRecordFragment;
import com.obraria.scenecast.ui.live.topbar.LiveTopBarInfoFragment;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.session.leave.SessionLeaveFragment;
import com.obraria.scenecast.ui.session.player.SessionPlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import ibt.ortc.api.Ortc;
import ibt.ortc.extensibility.OnMessage;
import ibt.ortc.extensibility.OrtcClient;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live chat between two devices on one session's channel: the viewer is the app's own main screen
 * and player; the broadcaster is the app's live fragments (top bar, OrtcFragment, chat list) in a
 * second activity, as LiveFragment adds them. Each device keeps its own event bus and signed-in user,
 * as its own process would: the test switches them when it acts as the other device, and the
 * broadcaster's deliveries from the ORTC broker reach the broadcaster's bus.
 */
public class LiveChatTest extends AppTestCase {
    /**
     * The preference keys that make up a signed-in user; on() writes exactly these, so a key left
     * out of this list would carry one device's value over to the other.
     */
    private static final String[] USER_KEYS = {"preference_key_user_id", "preference_key_uesr_name",
            "preference_key_user_avatar_url", "preference_key_auth_token"};
    /**
     * Static and raised once per setup, so each test gets new names (chatcaster1 and chatviewer1,
     * then chatcaster2 and so on) and never reuses an account or session from an earlier test in
     * the same JVM.
     */
    private static int runs;

    /**
     * A fresh bus of the broadcaster's own, separate from the default bus the viewer keeps.
     */
    private final EventBus broadcasterBus = new EventBus();
    private final Map<String, String> broadcasterUser = new HashMap<>();
    private final Map<String, String> viewerUser = new HashMap<>();
    /**
     * The bus that was the default when setup ran; on() puts it back whenever the viewer acts.
     */
    private EventBus viewerBus;
    private String sessionId, viewerId, viewerName;
    private ActivityController<FragmentActivity> broadcaster;
    private OrtcFragment broadcasterOrtc;
    private LiveTopBarInfoFragment broadcasterTopBar;
    private ChatRoomShowMessageRecordFragment broadcasterChat;
    private ActivityController<MainActivity> viewer;
    /**
     * Set when a test has already paused and stopped the viewer, so closeBoth only destroys it
     * instead of stopping it a second time.
     */
    private boolean viewerStopped;

    @Before
    public void broadcasterLiveAndViewerSignedIn() throws Exception {
        // Gives every media data source a 60000 ms duration and no preparation delay, so the top
        // bar's cheer and repush sounds can load and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        runs++;
        String token = otherUser("chatcaster" + runs);
        JsonObject session = call("POST", "session", token, "{\"auth_type\":\"public\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        sessionId = session.getAsJsonObject("basic").get("id").getAsString();
        // The avatar key is never filled for the broadcaster, so on() writes null for it, which
        // removes that preference while the broadcaster acts.
        broadcasterUser.put("preference_key_user_id", String.valueOf(userId(token)));
        broadcasterUser.put("preference_key_uesr_name", "chatcaster" + runs);
        broadcasterUser.put("preference_key_auth_token", token);

        viewerBus = EventBus.getDefault();
        // Switching before the activity and fragments are created means anything they take from
        // EventBus.getDefault() or the user preferences during creation is the broadcaster's.
        on(broadcasterBus, broadcasterUser);
        broadcaster = Robolectric.buildActivity(FragmentActivity.class).setup();
        Bundle creator = new Bundle();
        // The top bar receives the creator's id and name as arguments, and the tests expect the
        // creator to be absent from its viewer list.
        creator.putString("creater_id", broadcasterUser.get("preference_key_user_id"));
        creator.putString("creater_name", "chatcaster" + runs);
        broadcasterTopBar = new LiveTopBarInfoFragment();
        broadcasterTopBar.setArguments(creator);
        broadcasterOrtc = new OrtcFragment();
        broadcasterChat = new ChatRoomShowMessageRecordFragment();
        // commitNow attaches all three fragments at once, so they exist before the InitOrtcEvent
        // below is posted.
        broadcaster.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, broadcasterTopBar).add(android.R.id.content, broadcasterOrtc)
                .add(android.R.id.content, broadcasterChat).commitNow();
        broadcasterBus.post(new InitOrtcEvent(sessionId));
        // The wait ends once the broadcaster's own entry is in the presence set. At that point the
        // client's channel map already holds the session channel, which deliverTo can only wrap if
        // it is present.
        await(() -> broadcasterOrtc.mChatroomUserInfoSet.size() == 1);
        deliverTo(broadcasterOrtc, broadcasterBus);
        // viewerUser is still empty here, so on() clears every user key before signIn fills them
        // for the viewer.
        on(viewerBus, viewerUser);

        signIn("chatviewer" + runs);
        viewer = startMain();
        // The user id appears only once the main screen has stored the profile; only then are the
        // viewer's keys copied for later switches.
        await(() -> prefs().getString("preference_key_user_id", null) != null);
        for (String key : USER_KEYS) {
            viewerUser.put(key, prefs().getString(key, null));
        }
        viewerId = viewerUser.get("preference_key_user_id");
        viewerName = viewerUser.get("preference_key_uesr_name");
    }

    @After
    public void closeBoth() {
        // Each device's activity is closed while that device is current, so its teardown sees its
        // own bus and user.
        on(broadcasterBus, broadcasterUser);
        broadcaster.pause().stop().destroy();
        on(viewerBus, viewerUser);
        (viewerStopped ? viewer : viewer.pause().stop()).destroy();
    }

    @Test
    public void joiningConnectsToTheChannelAndListsTheViewersWithoutTheCreator() {
        SessionPlayerFragment player = openPlayer();
        OrtcFragment ortc = child(player, OrtcFragment.class);
        // presence gave both clients' metadata; the viewer's own "join" adds no second entry
        await(() -> ortc.mChatroomUserInfoSet.size() == 2 && ids(broadcasterTopBar).size() == 1);
        // The player's own top bar also lists only the viewer: the broadcaster's presence entry
        // counts toward the set but not toward the bar.
        assertEquals(List.of(viewerId), ids(child(player, LiveTopBarInfoFragment.class)));
        assertEquals(List.of(viewerId), ids(broadcasterTopBar));
    }

    @Test
    public void aChatMessageIsListedOnBothDevicesAndTheInputCloses() {
        SessionPlayerFragment player = openPlayer();
        player.getView().findViewById(R.id.btn_chat).performClick();
        await(() -> true);
        ChatRoomSendMessageFragment input = child(player, ChatRoomSendMessageFragment.class);
        assertEquals(viewerName, ((TextView) input.getView().findViewById(R.id.user_name)).getText().toString());
        ((EditText) input.getView().findViewById(R.id.editText_message_input)).setText("hello there");
        input.getView().findViewById(R.id.btn_send).performClick();

        // The broadcaster's chat list gets the message through the wrapped handler on its own bus;
        // the wait ends at its first row.
        await(() -> rows(broadcasterChat).size() == 1);
        assertEquals(List.of(viewerName + ": hello there"), rows(broadcasterChat));
        assertEquals(List.of(viewerName + ": hello there"), rows(child(player, ChatRoomShowMessageRecordFragment.class)));
        // Sending removes the input fragment from the player.
        assertNull(child(player, ChatRoomSendMessageFragment.class));
    }

    @Test
    public void anEmptyMessageSendsNothingAndKeepsTheInputOpen() {
        SessionPlayerFragment player = openPlayer();
        // Registered straight on the broadcaster's bus, this recorder catches whatever the
        // broadcaster's client delivers; zero events means nothing went over the channel.
        Recorder broadcasterEvents = new Recorder();
        broadcasterBus.register(broadcasterEvents);
        player.getView().findViewById(R.id.btn_chat).performClick();
        await(() -> true);
        child(player, ChatRoomSendMessageFragment.class).getView().findViewById(R.id.btn_send).performClick();
        await(() -> true);
        assertEquals(0, broadcasterEvents.events.size());
        assertEquals(0, rows(broadcasterChat).size());
        assertNotNull(child(player, ChatRoomSendMessageFragment.class));
    }

    @Test
    public void viewersComeAndGoOnTheBroadcastersTopBar() {
        // The bar starts empty, so each later count comes only from this viewer's joins and
        // leaves.
        await(() -> ids(broadcasterTopBar).isEmpty());
        SessionPlayerFragment player = openPlayer();
        await(() -> ids(broadcasterTopBar).size() == 1);
        // Leaving must drop the viewer from the broadcaster's bar; opening the player again must
        // add the viewer back once, not twice.
        player.getView().findViewById(R.id.btn_leave).performClick();
        await(() -> ids(broadcasterTopBar).isEmpty());
        openPlayer();
        await(() -> ids(broadcasterTopBar).size() == 1);
        assertEquals(List.of(viewerId), ids(broadcasterTopBar));
    }

    @Test
    public void cheerAndForwardPlayTheirSoundAndAnimateTheViewersAvatar() {
        SessionPlayerFragment player = openPlayer();
        // The viewer's avatar cell must be laid out at position 0 before tapping, because icon()
        // reads that cell.
        await(() -> viewerCell(broadcasterTopBar) != null);
        player.getView().findViewById(R.id.btn_cheer).performClick();
        // Cheer must both start the cheer player and set the cheer icon on the viewer's avatar;
        // repush does the same with its own player and icon.
        await(() -> isPlaying(broadcasterTopBar, "cheersPlayer") && icon(broadcasterTopBar) == R.drawable.ic_btn_cheers_orange);

        player.getView().findViewById(R.id.btn_repush).performClick();
        await(() -> isPlaying(broadcasterTopBar, "repushPlayer") && icon(broadcasterTopBar) == R.drawable.ic_btn_repush_pink);
    }

    @Test
    public void theBroadcastsEndClosesTheViewersPlayerWithTheLeaveScreen() {
        openPlayer();
        // The end message is sent as the broadcaster, with its bus and user current; the viewer is
        // made current again before the checks.
        on(broadcasterBus, broadcasterUser);
        OrtcTool.sendORTCSessionEndMessage();
        on(viewerBus, viewerUser);
        await(() -> viewer.get().getSupportFragmentManager().findFragmentById(R.id.main_root_layout)
                instanceof SessionLeaveFragment);
        TextView message = (TextView) viewer.get().findViewById(R.id.leave_message);
        assertEquals(viewer.get().getString(R.string.session_leave_message_already_stopped_streaming),
                message.getText().toString());
    }

    @Test
    public void leavingSendsLeaveAndDisconnects() {
        openPlayer();
        await(() -> ids(broadcasterTopBar).size() == 1);
        // Pausing and stopping the viewer's activity, without destroying it, must be enough to
        // drop the viewer from the channel.
        viewer.pause().stop();
        viewerStopped = true;
        await(() -> ids(broadcasterTopBar).isEmpty());
        List<String> present = new ArrayList<>();
        // The broker's presence is asked for directly, outside either client. Each metadata key is
        // one client's metadata, and the one left must carry the broadcaster's name.
        Ortc.presence(null, true, OrtcConstants.getOrtcAppKey(), null, sessionId,
                (error, presence) -> present.addAll(presence.getMetadata().keySet()));
        await(() -> !present.isEmpty());
        assertEquals(1, present.size());
        assertTrue(present.get(0).contains("chatcaster" + runs));
    }

    @Test
    public void aViewerBackFromTheBackgroundJoinsTheChatAgain() {
        openPlayer();
        await(() -> ids(broadcasterTopBar).size() == 1);
        viewer.pause().stop();
        await(() -> ids(broadcasterTopBar).isEmpty());
        // Restarting and resuming the same activity must join the channel again, with the same
        // viewer id as before.
        viewer.restart().resume();
        await(() -> ids(broadcasterTopBar).size() == 1);
        assertEquals(List.of(viewerId), ids(broadcasterTopBar));
    }

    // ---- the two devices ----

    /** Acts as one device: its event bus becomes the default and its user the signed-in one. */
    private static void on(EventBus bus, Map<String, String> user) {
        // The bus is swapped before the user keys are written, so nothing the commit triggers
        // mixes one device's bus with the other's user.
        setDefaultBus(bus);
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : USER_KEYS) {
            editor.putString(key, user.get(key));
        }
        editor.commit();
    }

    /**
     * Sets EventBus's static defaultInstance field through reflection, so every later
     * EventBus.getDefault() returns the given bus until it is set again.
     */
    private static void setDefaultBus(EventBus bus) {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, bus);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Messages the broker delivers to this fragment's client reach this device's bus. */
    @SuppressWarnings("unchecked")
    private static void deliverTo(OrtcFragment ortc, final EventBus bus) throws Exception {
        // OrtcClient keeps each subscribed channel's handler in this map. replaceAll wraps only
        // the channels already present, so a channel subscribed after this call is not redirected.
        Field subscriptions = OrtcClient.class.getDeclaredField("subscribedChannels");
        subscriptions.setAccessible(true);
        ((Map<String, OnMessage>) subscriptions.get(ortc.client)).replaceAll((channel, handler) ->
                (sender, name, message) -> {
                    // The given bus is the default only while the original handler runs; whatever
                    // bus was current before is then put back.
                    EventBus current = EventBus.getDefault();
                    setDefaultBus(bus);
                    handler.run(sender, name, message);
                    setDefaultBus(current);
                });
    }

    /** The viewer taps a live session: the player opens, joins and connects to the channel. */
    private SessionPlayerFragment openPlayer() {
        EventBus.getDefault().post(new SessionOpenPlayerRequestEvent(sessionId));
        await(() -> {
            Fragment player = viewer.get().getSupportFragmentManager().findFragmentByTag("player");
            // The player's child OrtcFragment is read only once the player is resumed; the wait
            // ends when its presence set holds an entry carrying the viewer's id.
            OrtcFragment ortc = player == null || !player.isResumed() ? null : child(player, OrtcFragment.class);
            return ortc != null && ortc.mChatroomUserInfoSet.contains(new ChatroomUserInfo(null, viewerId, null));
        });
        return (SessionPlayerFragment) viewer.get().getSupportFragmentManager().findFragmentByTag("player");
    }

    private static <T> T child(Fragment parent, Class<T> type) {
        List<Fragment> children = parent.getChildFragmentManager().getFragments();
        // getFragments may give null, which is treated as no children, so child() then returns
        // null.
        for (Fragment child : children == null ? new ArrayList<Fragment>() : children) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    // ---- what the screens show ----

    @SuppressWarnings("unchecked")
    private static List<String> ids(LiveTopBarInfoFragment topBar) {
        List<String> ids = new ArrayList<>();
        // Reads the top bar's private viewers list by reflection and keeps the ids in list order.
        for (ChatroomUserInfo user : (List<ChatroomUserInfo>) getField(topBar, "viewers")) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    private static View viewerCell(LiveTopBarInfoFragment topBar) {
        RecyclerView list = topBar.getView().findViewById(R.id.recyclerview_live_top_bar_avatar);
        // The layout manager gives null until a cell at position 0 has been laid out, which is why
        // the cheer test waits on this before tapping.
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** The action icon the viewer's avatar shows while it turns (0 before any). */
    private static int icon(LiveTopBarInfoFragment topBar) {
        android.graphics.drawable.Drawable icon = ((ImageView) viewerCell(topBar).findViewById(R.id.imgView_front)).getDrawable();
        // The drawable's source resource id, or 0 when the ImageView has no drawable.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    private static boolean isPlaying(LiveTopBarInfoFragment topBar, String sound) {
        return ((android.media.MediaPlayer) getField(topBar, sound)).isPlaying();
    }

    private static List<String> rows(ChatRoomShowMessageRecordFragment chat) {
        RecyclerView list = chat.getView().findViewById(R.id.recyclerview_chat_record);
        List<String> rows = new ArrayList<>();
        // Only the rows attached to the RecyclerView as children are read, so a row that is not
        // laid out is not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.user_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.chat_message)).getText());
        }
        return rows;
    }
}
