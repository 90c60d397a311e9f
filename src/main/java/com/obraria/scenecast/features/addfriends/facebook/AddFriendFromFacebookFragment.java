/*
 * Runs the facebook friends page: after the layout is inflated and bound, it shows or hides the
 * bind prompt from a stored preference and the invite prompt from the suggestion list, then
 * requests suggestions and wires the buttons, the list and pull-to-refresh. Results come back
 * asynchronously through EventBus while the fragment is registered between onStart and onStop. A
 * suggestions event replaces the list, rebuilds the adapter and updates visibility; a binding
 * success asks for the user's own info; a user-status event re-reads the preference. Every
 * view-touching method depends on ButterKnife.bind having run first in onCreateView.
 */
package com.obraria.scenecast.features.addfriends.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendRecyclerViewAdapter;
import com.obraria.scenecast.network.eventbus.events.app.RenewUserStatusEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeFriendSuggestionFbSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeBindingSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.main.navigationview.ConnectFacebookCheckFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The page shows suggested facebook friends that are also using the app,
 * or asks the user to invite facebook friends to use the app
 */
public class AddFriendFromFacebookFragment extends Fragment {

    private CallbackManager callbackManager;

    /**
     * One instance is created with this fragment and shown again on every bind button click.
     */
    private ConnectFacebookCheckFragment connectFacebookCheckFragment = new ConnectFacebookCheckFragment();

    View rootView;

    @Bind(R.id.layout_facebook_bind)
    View layout_facebook_bind;
    @Bind(R.id.bind_facebook_btn_1)
    Button bind_facebook_btn_1;

    @Bind(R.id.layout_facebook_invite)
    View layout_facebook_invite;
    @Bind(R.id.invite_facebook_btn_1)
    Button invite_facebook_btn_1;
    @Bind(R.id.invite_facebook_btn_2)
    Button invite_facebook_btn_2;

    @Bind(R.id.layout_facebook_suggest_friends)
    View layout_facebook_suggest_friends;
    @Bind(R.id.recyclerview_facebook_suggest_friends)
    RecyclerView mRecyclerView;
    @Bind(R.id.facebook_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // adapter for suggested friends
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    // data for suggested friends
    private List<UserItem> friendSuggestions = new ArrayList<>();

    // variable to hold if user has bind facebook or not
    private boolean userBoundFacebook = MyApplicationContext.getPreferences().getBoolean(
            "preference_key_if_user_bind_facebook", false);

    /** UI related **/
    private void updateLayoutVisibility(){

        // Re-reads the preference on every call instead of trusting the value read at
        // construction, so a binding recorded later hides the bind prompt when a
        // RenewUserStatusEvent arrives.
        userBoundFacebook = MyApplicationContext.getPreferences().getBoolean(
                "preference_key_if_user_bind_facebook", false);

        if (userBoundFacebook){
            layout_facebook_bind.setVisibility(View.GONE);
        }else{
            layout_facebook_bind.setVisibility(View.VISIBLE);
        }

        // A null list is treated like an empty one, because the suggestions event may hand back
        // either; for example an empty result from the server makes the invite prompt visible.
        if(friendSuggestions == null || friendSuggestions.size() == 0){
            layout_facebook_invite.setVisibility(View.VISIBLE);
        }else{
            layout_facebook_invite.setVisibility(View.GONE);
        }

    }

    /**
     * Setup the bind and invite button listeners
     */
    private void setupClickListeners(){

        /**
         * Click button below to open the connect Facebook check page
         */
        bind_facebook_btn_1.setOnClickListener(new View.OnClickListener() {
            // The cast requires the hosting activity to be MainActivity; any other host fails on
            // click.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showFragment(connectFacebookCheckFragment,
                        connectFacebookCheckFragment.getTag());
            }
        });

        // Facebook share dialog
        final ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("http://www.friendshare.example/"))
                .setContentTitle(getString(R.string.invitation_fb_title))
                .setContentDescription(getString(R.string.invitation_fb_content)).build();

        // Both invite buttons share the same link content, built once per setup: this one opens
        // the share dialog and the next one opens the message dialog.
        invite_facebook_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is shown from this fragment rather than from the activity.
                ShareDialog.show(
                        AddFriendFromFacebookFragment.this,
                        shareLinkContent);
            }
        });
        invite_facebook_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show(
                        AddFriendFromFacebookFragment.this,
                        shareLinkContent
                );
            }
        });

    }

    /**
     * Setup the recycler view for displaying Suggested Facebook Friends information
     */
    private void setupRecyclerView(){
        // recycler view info
        mRecyclerView.setHasFixedSize(true);
        // The layout manager takes its context from the list view itself, which is already bound
        // at this point.
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given the current suggestions list and the value 0; refreshAdapter passes
        // the same 0 so the rebuilt adapter matches this one.
        adapter = new AddFriendRecyclerViewAdapter(this,getActivity(),
                friendSuggestions, 0);
        mRecyclerView.setAdapter(adapter);
    }

    /** refresh recycler view data **/
    private void refreshAdapter(){
        // A new adapter is built instead of notifying the old one because onEvent replaces the
        // friendSuggestions reference, and the old adapter would still hold the previous list.
        adapter = new AddFriendRecyclerViewAdapter(this,getActivity(),
                friendSuggestions, 0);
        // Passing false keeps the existing item views for reuse rather than removing and recycling
        // them.
        mRecyclerView.swapAdapter(adapter, false);
    }

    /**
     * Setup the swipe refresh layout to create a swipeRefreshListener.
     */
    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.scenecast_blue,
                R.color.scenecast_green, R.color.scenecast_red, R.color.scenecast_orange,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Show the refreshing indicator for a fixed delay while reloading
                mSwipeRefreshLayout.setRefreshing(true);
                // This only starts the request; the list changes later, when the success event
                // arrives.
                loadFriendSuggestions();
                // The indicator is cleared after a fixed 3000 ms whether or not the response has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Request the suggested Facebook friends
     */
    public void loadFriendSuggestions(){
        // Returns nothing; the result is delivered as a GetMeFriendSuggestionFbSuccessEvent and
        // handled by onEvent only while this fragment is registered.
        MeFriendAPIManager.getInstance().getMeFriendSuggestionFb();
    }

    /** EventBus related **/

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)) {EventBus.getDefault().register(this);}
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stops, so no event handler touches the views after
        // this point.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Mandatory Constructor
     */
    public AddFriendFromFacebookFragment(){
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the facebook callback manager only when one is set; otherwise
        // only the superclass sees them.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** life cycle related functions **/

    /** put all main method inside onCreateView **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_friend_from_facebook, container, false);
        // Must come before every setup call below, because each of them dereferences bound view
        // fields.
        ButterKnife.bind(this, rootView);

        // Runs before any suggestions have loaded, so with the initial empty list the invite
        // prompt starts visible.
        updateLayoutVisibility();
        loadFriendSuggestions();
        setupClickListeners();
        setupRecyclerView();
        setupSwipeRefresh();
        return rootView;
    }


    /** EventBus related **/
    public void onEvent(RenewUserStatusEvent event){
        Log.d("AddFriendFromFbFragm", "AddFriendFromFbFragm get event " + event.getClass().toString());
        updateLayoutVisibility();
    }
    /**
     * Handles the asynchronous response to loadFriendSuggestions.
     */
    public void onEvent(GetMeFriendSuggestionFbSuccessEvent event){
        Log.d("AddFriendFromFbFragm", "AddFriendFromFbFragm get event " + event.getClass().toString());
        // The event's list replaces the field and may be null or empty, which
        // updateLayoutVisibility treats the same way.
        friendSuggestions = event.getSuggestedUsers();
        refreshAdapter();
        updateLayoutVisibility();
    }
    public void onEvent(PutMeBindingSuccessEvent event){
        Log.d("AddFriendFromFbFragm", "AddFriendFromFbFragm get event " + event.getClass().toString());
        // A successful facebook binding triggers a fresh fetch of the current user's info rather
        // than changing the layout directly.
        MeAPIManager.getInstance().getMyselfInfo();
    }
}
