/*
 * Shows the add-friends-from-address-book screen: a prompt to upload contacts while the stored
 * Digits binding flag is false, an invite prompt while no suggested users are loaded, and a list
 * of suggested users. onCreateView binds views through ButterKnife and then sets up visibility,
 * the button listeners, the list and the pull-to-refresh gesture, in that order. New data reaches
 * the fragment only through EventBus events, which it receives between onStart and onStop. A
 * QueryUserSuccessEvent replaces the user list and rebuilds the adapter, and a
 * RenewUserStatusEvent re-reads the binding flag. updateVisibility derives both prompts from that
 * shared preference and from userItems.
 */
package com.obraria.scenecast.features.addfriends.addressbook;

import android.content.Intent;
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

import com.digits.sdk.android.Digits;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendRecyclerViewAdapter;
import com.obraria.scenecast.network.eventbus.events.app.RenewUserStatusEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeBindingSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.QueryUserSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFromAddressbookFragment extends Fragment {

    View rootView;

    //layout_addressbook_bind
    @Bind(R.id.layout_addressbook_bind) View layout_addressbook_bind;
    @Bind(R.id.bind_addressbook_btn_1) Button bind_addressbook_btn_1;

    //layout_addressbook_invite
    @Bind(R.id.layout_addressbook_invite) View layout_addressbook_invite;
    @Bind(R.id.invite_addressbook_btn_1) Button invite_addressbook_btn_1;
    @Bind(R.id.invite_addressbook_btn_2) Button invite_addressbook_btn_2;

    @Bind(R.id.layout_addressbook_suggest_friends) View layout_addressbook_suggest_friends;

    //RecyclerView
    @Bind(R.id.recyclerview_addressbook_suggest_friends)
    RecyclerView mRecyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    @Bind(R.id.addressbook_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // Data
    private List<UserItem> userItems = new ArrayList<>();
    static boolean digitsBindFlag = false;

    //visibility
    private boolean digitsBound = MyApplicationContext.getPreferences().getBoolean("preference_key_if_user_bind_digits", false);

    /**
     * Re-reads the flag on every call instead of relying on the field's initial value, so a flag
     * written to preferences after the fragment was created shows up on the next event. Example:
     * with the flag true and two users loaded, both the bind and invite layouts are hidden; with
     * the flag false and a null list, both are shown. It reads bound views, so it must run after
     * ButterKnife.bind.
     */
    private void updateVisibility() {
        digitsBound = MyApplicationContext.getPreferences().getBoolean("preference_key_if_user_bind_digits", false);
        if (digitsBound) {
            layout_addressbook_bind.setVisibility(View.GONE);
        } else {
            layout_addressbook_bind.setVisibility(View.VISIBLE);
        }

        if (userItems == null || userItems.size() == 0) {
            layout_addressbook_invite.setVisibility(View.VISIBLE);
        } else {
            layout_addressbook_invite.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners() {
        // Starts the Digits contacts upload with the app's theme; nothing here waits for it,
        // because the Digits library reports the outcome later as a broadcast.
        bind_addressbook_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start Digits contacts upload
                Digits.getInstance().getContactsClient().startContactsUpload(R.style.CustomDigitsTheme);
            }
        });

        invite_addressbook_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps an ACTION_SEND intent in a chooser so the user picks the sending app; the
                // message/rfc822 type limits the choices to apps that accept email.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("message/rfc822"); // set mime type
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invitation_fb_title));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_fb_content) + "\nhttp://www.invite-app.example/");
                getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.invite_addressbook_btn_1)));
            }
        });

        invite_addressbook_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same invite intent, with the same chooser, as the first invite button.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("message/rfc822"); // set mime type
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invitation_fb_title));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_fb_content) + "\nhttp://www.invite-app.example/");
                getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.invite_addressbook_btn_1)));
            }
        });
    }

    private void setupRecyclerView(){
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // it can skip a full layout pass when items change.
        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives this fragment, the activity, the current userItems reference and
        // the constant 1, the same arguments refreshAdapter passes.
        adapter = new AddFriendRecyclerViewAdapter(this, getActivity(), userItems, 1);
        mRecyclerView.setAdapter(adapter);
    }

    private void refreshAdapter(){

        // A new adapter is needed because the event handler points userItems at a new list that
        // the old adapter was never given; swapAdapter with false lets the RecyclerView keep its
        // current item views for the new adapter instead of recycling them all first.
        adapter = new AddFriendRecyclerViewAdapter(this, getActivity(), userItems, 1);
        mRecyclerView.swapAdapter(adapter, false);
    }

    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.scenecast_orange,
                R.color.scenecast_blue,
                R.color.scenecast_green,
                R.color.scenecast_red,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The gesture only animates: the spinner is switched on, and a Handler
                        // created on the calling main thread switches it off 3000 ms later; no
                        // data is requested.
                        mSwipeRefreshLayout.setRefreshing(true);
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 3000);
                    }
                }
        );
    }

    /**
     * Hook called in onCreateView before the listeners and lists are set up; empty by default.
     */
    public void onPreSetup() {}

    /**
     * ButterKnife.bind must come first because every later step reads bound fields. onPreSetup
     * runs after visibility is set but before any listener, adapter or refresh handler exists, so
     * an override can use the views but not the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_friend_from_addressbook, container, false);
        ButterKnife.bind(this, rootView);
        updateVisibility();
        onPreSetup();
        setupClickListeners();
        setupRecyclerView();
        setupSwipeRefresh();
        return rootView;
    }

    //EventBus
    public void onEvent(RenewUserStatusEvent e) {
        // EventBus finds these handlers by the onEvent name and the parameter type; this one only
        // refreshes the two prompts from the stored flag.
        Log.d("AddFriendFromPhoneFrag", "AddFriendFromPhoneFrag get event " + e.getClass().toString());
        updateVisibility();
    }

    public void onEvent(PutMeBindingSuccessEvent e) {
        Log.d("AddFriendFromPhoneFrag", "AddFriendFromPhoneFrag get event " + e.getClass().toString());
        // After a binding succeeds, asks again for the current user's info rather than changing
        // any view here.
        MeAPIManager.getInstance().getMyselfInfo();
    }

    public void onEvent(QueryUserSuccessEvent e) {
        Log.d("AddFriendFromPhoneFrag", "AddFriendFromPhoneFrag get event " + e.getClass().toString());
        // If getUsers() returns null, updateVisibility treats it like an empty list and shows the
        // invite layout.
        userItems = e.getUsers();
        refreshAdapter();
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception; because registration lasts only while the fragment is started, events posted
        // while it is stopped are not received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
