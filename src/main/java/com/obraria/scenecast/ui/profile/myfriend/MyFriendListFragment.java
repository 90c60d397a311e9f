/*
 * Shows the user's friends and received friend requests as one sorted list inside the parent
 * profile fragment's pager. onCreateView binds the view, builds the recycler view and asks the API
 * manager for both lists. The answers come back as EventBus events, received only between onStart
 * and onStop; each success event replaces one list and rebuilds the merged list and adapters.
 */
package com.obraria.scenecast.ui.profile.myfriend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.FriendItem;
import com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface.NeedToUpdateFriendListEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeFriendRequestsSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeFriendSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.ui.profile.ProfileFragment;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFriendListFragment extends Fragment {

    View rootView;

    @Bind(R.id.myfriendlist_recyclerview)
    RecyclerView mRecyclerView;
    private FriendsRecyclerViewAdapter adapter;
    private RecyclerViewMaterialAdapter materialAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * friends and friendRequests take the lists carried by success events; allFriends is a
     * separate merged copy.
     */
    List<FriendItem> allFriends = new ArrayList<>();
    List<FriendItem> friends = new ArrayList<>();
    List<FriendItem> friendRequests = new ArrayList<>();


    /**
     * Runs from onCreateView after binding, so mRecyclerView is set; the parent fragment must be a
     * ProfileFragment, or the cast fails.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        allFriends = new ArrayList<>();
        allFriends.addAll(friends);
        allFriends.addAll(friendRequests);

        FriendItem.sort(allFriends);

        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new FriendsRecyclerViewAdapter(this, getActivity(), allFriends);
        materialAdapter = new RecyclerViewMaterialAdapter(adapter);
        mRecyclerView.setAdapter(materialAdapter);

        adapter.ensureBlankItem();

        ProfileFragment parentFragment = (ProfileFragment)this.getParentFragment();
        SwipeRefreshLayout swipeRefresher = parentFragment.getSwipeRefreshLayout();
        // Registered once here; later updates swap adapters on the same RecyclerView, so this
        // registration with the parent's SwipeRefreshLayout stays in effect.
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null, swipeRefresher);
    }

    /**
     * Builds a new adapter pair instead of changing the old one; swapAdapter with false lets the
     * RecyclerView keep its current item views for reuse by the new adapter.
     */
    private void refreshAdapter() {
        allFriends = new ArrayList<>();
        allFriends.addAll(friends);
        allFriends.addAll(friendRequests);

        FriendItem.sort(allFriends);

        adapter = new FriendsRecyclerViewAdapter(this, getActivity(), allFriends);
        materialAdapter = new RecyclerViewMaterialAdapter(adapter);

        mRecyclerView.swapAdapter(materialAdapter, false);
        adapter.ensureBlankItem();
    }

    /**
     * The two requests are independent: each answer arrives as its own event and rebuilds the
     * list, so one refresh rebuilds it twice, in whichever order the answers come.
     */
    public void refreshFriends() {
        MeFriendAPIManager.getInstance().getMeFriend(null);
        MeFriendAPIManager.getInstance().getMeFriendRequests("receive");
    }

    public RecyclerViewMaterialAdapter getMaterialAdapter() {
        return materialAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_friend_list, container, false);
        ButterKnife.bind(this, rootView);

        setupRecyclerView();

        refreshFriends();

        return rootView;
    }

    public void onEvent(NeedToUpdateFriendListEvent event) {
        String TAG = "MyFriendListFragment";
        Log.d(TAG, "MyFriendListFragment get event " + event.getClass().toString());

        refreshFriends();
    }

    /**
     * EventBus calls onEvent on the posting thread, and refreshAdapter changes views, so these
     * success events need to be posted on the main thread.
     */
    public void onEvent(GetMeFriendRequestsSuccessEvent event) {
        String TAG = "MyFriendListFragment";
        Log.d(TAG, "MyFriendListFragment get event " + event.getClass().toString());

        friendRequests = event.getFriendItems();
        refreshAdapter();
    }

    public void onEvent(GetMeFriendSuccessEvent event) {
        String TAG = "MyFriendListFragment";
        Log.d(TAG, "MyFriendListFragment get event " + event.getClass().toString());

        friends = event.getFriendItems();
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Events posted while stopped are not received, and onStart does not fetch again, so such
        // answers are not shown until the next refresh.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
