/*
 * Runs the add-friend screens end to end under Robolectric. Each test first sets up other users
 * with direct backend calls, then signs in, opens the profile and reaches AddFriendFragment
 * through one of its tabs or the friends list. It then taps rows and buttons and checks two
 * things: what the rows show (relation icons, visibility) and what the backend now records for
 * each user. The nested Contacts providers serve as the device's address book once registered
 * under ContactsContract.AUTHORITY, which each test using them does before it opens the page.
 */
package com.obraria.scenecast.features.addfriends;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.QueryUserSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.network.retrofit2.model.auth.postlogin.request.PostLoginRequestModel;
import com.obraria.scenecast.ui.main.navigationview.ConnectFacebookCheckFragment;
import com.obraria.scenecast.ui.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding friends (AddFriendFragment and its Facebook, address book and search pages), from the profile page. */
public class AddFriendTest extends ProfileTestCase {

    /**
     * Sent as digits_header1 for phone-number logins, both through AuthAPIManager and in raw login
     * calls, paired with an OAuth phone_number header.
     */
    private static final String DIGITS_PROVIDER = "https://api.digits.com/1.1/sdk/account.json";

    /** Taps the profile toolbar's add-friend icon, then the tab with this title. */
    void openAddFriends(String tab) {
        // The click goes to the parent of the view showing the tab title, not to the title itself.
        tapAddFriends();
        assertTrue(shown() instanceof AddFriendFragment);
        ((View) find(view(R.id.fragment_add_friend_tabs), tab).getParent()).performClick();
        settle();
    }

    /**
     * Only the field's text is set, with no submit action, so any results come from the text
     * change alone.
     */
    void search(String keyword) {
        ((EditText) view(R.id.editTxt_user_query_input)).setText(keyword);
        settle();
    }

    /**
     * Robolectric's shadow reports which drawable resource the second button's image was made
     * from, so tests compare it directly with R.drawable constants to read the row's relation
     * state.
     */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView_btn_2)).getDrawable()).getCreatedFromResId();
    }

    /** The intent a chooser the app started offers. */
    Intent chosen() {
        // getNextStartedActivity takes the next recorded start, so each call uses up one chooser
        // and must follow the tap that started it.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    String visible(int id) {
        return visible(view(id));
    }

    /**
     * Both INVISIBLE and GONE count as hidden; the words make a failed assertEquals show which
     * state was seen.
     */
    static String visible(View v) {
        return v.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    /** Scrolls the list to its last row and back to its first, so the rows on top are bound again. */
    void scrollAwayAndBack(int listId, String last) {
        RecyclerView list = (RecyclerView) view(listId);
        // Jumping to the last row pushes the top rows off screen, so their views are recycled;
        // awaitRow on the last name waits until that far end is bound before returning to position
        // 0.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitRow(listId, last);
        list.scrollToPosition(0);
        settle();
    }

    @Test
    public void searchListsUsersWithTheirRelationAndSendsARequest() {
        signIn("Sam Search");
        // The friendship is made on the backend before the screen opens, so the search row must
        // show it from the first bind.
        befriend(otherUser("Quin Friend"));
        String stranger = otherUser("Quin Stranger");
        openProfile();
        openAddFriends("Search");

        search("quin");
        View friend = awaitRow(R.id.recyclerview_friend_search_result, "Quin Friend");
        View other = awaitRow(R.id.recyclerview_friend_search_result, "Quin Stranger");
        assertEquals(R.drawable.ic_friend_already_friend_checked, icon(friend));
        assertEquals(R.drawable.ic_friend_send_request_add_plus, icon(other));
        tap(other.findViewById(R.id.btn_2));
        settle();
        assertEquals(R.drawable.ic_friend_request_sent_wait, icon(other));
        // Checks on the backend, from the stranger's side, that the tap sent a request to that
        // user.
        assertTrue(call("GET", "me/friendreq?type=receive", stranger, null).toString().contains("Sam Search"));
    }

    @Test
    public void emptySearchShowsTheHintAndHidesTheListAndCancelClearsIt() {
        signIn("Ella Empty");
        openProfile();
        openAddFriends("Search");
        assertEquals("shown", visible(R.id.layout_friend_search));

        // A search matching the signed-in user's own name still returns a row, which is enough to
        // hide the hint.
        search("ella empty");
        awaitRow(R.id.recyclerview_friend_search_result, "Ella Empty");
        assertEquals("hidden", visible(R.id.layout_friend_search));
        search("");
        assertEquals("shown", visible(R.id.layout_friend_search));
        assertEquals("hidden", visible(R.id.recyclerview_friend_search_result));

        search("ella empty");
        // Cancel must both empty the field and hide the results left from the last search.
        tap(view(R.id.txt_cancel));
        assertEquals("", ((EditText) view(R.id.editTxt_user_query_input)).getText().toString());
        assertEquals("hidden", visible(R.id.recyclerview_friend_search_result));
    }

    @Test
    public void requestsAreAcceptedOrCancelledFromTheRows() {
        signIn("Rita Rows");
        String accepted = otherUser("Rowan Accepted");
        String cancelled = otherUser("Rowan Cancelled");
        // Both users ask the signed-in user first, so their rows open in the incoming-request
        // state with the accept icon.
        call("POST", "me/friendreq/" + me(), accepted, null);
        call("POST", "me/friendreq/" + me(), cancelled, null);
        openProfile();
        openAddFriends("Search");

        search("rowan");
        View row = awaitRow(R.id.recyclerview_friend_search_result, "Rowan Accepted");
        assertEquals(R.drawable.ic_friend_accept_request, icon(row));
        tap(row.findViewById(R.id.btn_2));
        settle();
        assertEquals(R.drawable.ic_friend_already_friend_checked, icon(row));
        // After accepting, the row's other button is hidden too, not just the icon changed.
        assertEquals("hidden", visible(row.findViewById(R.id.btn_1)));
        // Tapping the first button on an incoming request removes that row, leaving only the
        // accepted user in the list.
        tap(awaitRow(R.id.recyclerview_friend_search_result, "Rowan Cancelled").findViewById(R.id.btn_1));
        settle();
        assertEquals("[Rowan Accepted]", rows(R.id.recyclerview_friend_search_result));
        assertTrue(call("GET", "me/friend", accepted, null).toString().contains("Rita Rows"));
        // The cancelled asker's sent-request list must now be empty on the backend.
        assertEquals(0, call("GET", "me/friendreq?type=send", cancelled, null).getAsJsonArray("result").size());
    }

    @Test
    public void sentAndAcceptedRequestsKeepTheirStateWhenTheRowsAreBoundAgain() {
        signIn("Sid Self");
        String asker = otherUser("Scroll Asker");
        otherUser("Scroll Addee");
        call("POST", "me/friendreq/" + me(), asker, null);
        // Forty extra matching users make the list long enough that scrolling recycles the rows
        // for the asker and addee.
        for (int i = 10; i < 50; i++) {
            otherUser("Scroll Filler " + i);
        }
        openProfile();
        openAddFriends("Search");

        search("scroll");
        // The second button accepts the asker's incoming request and sends a new request to the
        // addee.
        tap(awaitRow(R.id.recyclerview_friend_search_result, "Scroll Asker").findViewById(R.id.btn_2));
        tap(awaitRow(R.id.recyclerview_friend_search_result, "Scroll Addee").findViewById(R.id.btn_2));
        settle();
        scrollAwayAndBack(R.id.recyclerview_friend_search_result, "Scroll Filler 49");
        View accepted = awaitRow(R.id.recyclerview_friend_search_result, "Scroll Asker");
        assertEquals(R.drawable.ic_friend_already_friend_checked, icon(accepted));
        assertEquals("hidden", visible(accepted.findViewById(R.id.btn_1)));
        assertEquals(R.drawable.ic_friend_request_sent_wait, icon(awaitRow(R.id.recyclerview_friend_search_result, "Scroll Addee")));
    }

    @Test
    public void aRowBoundToAUserWithoutAPictureDropsTheEarlierUsersAvatar() {
        String pictured = otherUser("Vera Visage");
        // Only this user gets a head_picture, pointing at the backend's picture path.
        call("PUT", "me", pictured, "{\"basic\":{\"head_picture\":\"" + BACKEND.baseUrl() + "picture/vera.jpeg\"}}");
        otherUser("Vic Plain");
        signIn("Ada Avatar");
        openProfile();
        openAddFriends("Search");

        search("vera visage");
        View row = awaitRow(R.id.recyclerview_friend_search_result, "Vera Visage");
        SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.img_friend_item_user_avatar);
        assertNotNull(avatar.getController());
        search("vic plain");
        // assertSame shows the same row view was reused for the new result, so a controller still
        // set there would be the earlier user's image.
        assertSame(row, awaitRow(R.id.recyclerview_friend_search_result, "Vic Plain"));
        assertNull(avatar.getController());
    }

    @Test
    public void facebookPageListsFacebookUsersWhenFacebookIsBound() {
        otherUser("Fabio Facebook");
        signIn("Fran Facebook");
        openProfile();
        // This route goes through the profile's Friends tab and its Add friends row instead of the
        // toolbar icon.
        tap(find(view(R.id.fragment_profile_materialViewPager), "Friends"));
        tap(find(view(R.id.myfriendlist_recyclerview), "Add friends"));
        settle();

        assertTrue(shown() instanceof AddFriendFragment);
        awaitRow(R.id.recyclerview_facebook_suggest_friends, "Friends on SceneCast");
        RecyclerView list = (RecyclerView) view(R.id.recyclerview_facebook_suggest_friends);
        // The Facebook users follow the section header, so the list is scrolled to its end to bind
        // them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitRow(R.id.recyclerview_facebook_suggest_friends, "Fabio Facebook");
        assertEquals("hidden", visible(R.id.layout_facebook_bind));
        assertEquals("hidden", visible(R.id.layout_facebook_invite));
    }

    @Test
    public void facebookPageInvitesAndAsksToConnectWhenFacebookIsNotBound() {
        // A phone-only login with Digits headers and no Facebook token, waited on through the same
        // preference signIn uses, leaves Facebook unbound.
        PostLoginRequestModel phoneLogin = new PostLoginRequestModel();
        phoneLogin.setDigitsHeader1(DIGITS_PROVIDER);
        phoneLogin.setDigitsHeader2("OAuth phone_number=\"+15550002001\"");
        AuthAPIManager.getInstance().postLogin(phoneLogin);
        await(() -> prefs().getBoolean("preference_key_if_logged_in", false));
        openProfile();
        openAddFriends("Facebook");

        tap(find(view(R.id.layout_facebook_invite), "Share on Facebook"));
        // Each tap starts its own chooser, which chosen() consumes in order.
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.friendshare.example/"));
        tap(find(view(R.id.layout_facebook_invite), "Send with Messenger"));
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        tap(find(view(R.id.layout_facebook_bind), "Connect Facebook to find your friends"));
        assertTrue(shown() instanceof ConnectFacebookCheckFragment);
    }

    /** The device's address book: one contact, with the given number. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can set it before the provider is built; every instance answers with
         * the same number.
         */
        static String number;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single phone-number column with one row, whatever the query asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{number});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An address book the app may not read. */
    public static class DeniedContacts extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Fails every query the way a refused contacts permission would.
            throw new SecurityException("READ_CONTACTS");
        }
    }

    @Test
    public void aFailedContactsUploadIsNotTakenForAnUploadAndQueriesNoUsers() {
        // Registering under the contacts authority routes the app's address-book queries to this
        // provider.
        Robolectric.buildContentProvider(DeniedContacts.class).create(ContactsContract.AUTHORITY);
        signIn("Dan Denied");
        openProfile();
        openAddFriends("Contacts");
        // Registered after the page opens, so only events from the tap below are recorded.
        Recorder recorder = record();

        tap(find(view(R.id.layout_addressbook_bind), "Find friends from your contacts"));
        settle();
        // A failed read must not store the uploaded-contacts flag, and no user query may follow.
        assertFalse(prefs().getBoolean("preference_key_if_user_upload_contacts_digits", false));
        assertNull(recorder.find(QueryUserSuccessEvent.class));
    }

    @Test
    public void addressBookFindsContactsOnSceneCastAndInvitesByEmail() {
        // The address book holds the number with spaces and a dash, while Pia's account below uses
        // the bare +15550003001, so finding her needs the two forms to match.
        Contacts.number = "+1 555-000-3001";
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // Pia signed in with that number through Digits, then named herself.
        System.setProperty("stub.digits.phone", "+15550003001");
        Digits.authenticate(new AuthCallback() {
            public void success(DigitsSession session, String phoneNumber) {
            }

            public void failure(DigitsException exception) {
            }
        }, R.style.CustomDigitsTheme);
        // The property is set only around Digits.authenticate, and the active Digits session is
        // cleared so it does not carry into Abe's later sign-in.
        System.clearProperty("stub.digits.phone");
        Digits.getSessionManager().clearActiveSession();
        // The escaped quotes produce the header OAuth phone_number="+15550003001", the same form
        // the phone login above uses.
        String pia = call("POST", "login", null, "{\"digits_header1\":\"" + DIGITS_PROVIDER
                + "\",\"digits_header2\":\"OAuth phone_number=\\\"+15550003001\\\"\"}").getAsJsonObject("result").get("token").getAsString();
        call("PUT", "me", pia, "{\"basic\":{\"user_name\":\"Pia Phone\"}}");

        signIn("Abe Addressbook");
        openProfile();
        openAddFriends("Contacts");
        tap(find(view(R.id.layout_addressbook_invite), "Email an invitation"));
        // The email invitation is typed message/rfc822 inside the chooser.
        assertEquals("message/rfc822", chosen().getType());
        tap(find(view(R.id.layout_addressbook_invite), "Write your own invitation"));
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.invite-app.example/"));

        tap(find(view(R.id.layout_addressbook_bind), "Find friends from your contacts"));
        settle();
        awaitRow(R.id.recyclerview_addressbook_suggest_friends, "Pia Phone");
        // Once contacts are matched, the invitation block is hidden.
        assertEquals("hidden", visible(R.id.layout_addressbook_invite));
    }
}
