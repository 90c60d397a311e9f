/*
 * Shows the user's wall as a list of session cards inside the parent ProfileFragment. onCreateView
 * binds the list, attaches an adapter over the still-empty sessions, so the blank hint shows
 * first, and then requests the wall from MeAPIManager. The reply arrives on the default EventBus
 * as a GetMyWallSuccessEvent, which is delivered only between onStart and onStop. onEvent then
 * swaps in an adapter built from the event's sessions.
 */
package com.obraria.scenecast.ui.profile.mywall;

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
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMyWallSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.ui.profile.ProfileFragment;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyWallListFragment extends Fragment {

    View rootView;
    @Bind(R.id.myprogramlist_recyclerview)
    RecyclerView mRecyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Starts empty and is replaced whole by each GetMyWallSuccessEvent.
     */
    List<SessionModel> sessions = new ArrayList<SessionModel>();

    public MyWallListFragment() {
    }

    private void setUpRecyclerView() {
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new SessionsRecyclerViewAdapter(this,getActivity(),sessions);
        RecyclerViewMaterialAdapter recyclerViewMaterialAdapter = new RecyclerViewMaterialAdapter(adapter);
        mRecyclerView.setAdapter(recyclerViewMaterialAdapter);
        // The cast requires this fragment to be a child of ProfileFragment; that fragment's swipe
        // refresh layout is registered with this list in MaterialViewPagerHelper.
        SwipeRefreshLayout swipeRefreshLayout = ((ProfileFragment)getParentFragment()).getSwipeRefreshLayout();
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView,null,swipeRefreshLayout);

    }

    private void refreshAdapter() {
        // specify an adapter
        adapter = new SessionsRecyclerViewAdapter(this,getActivity(),sessions);
        RecyclerViewMaterialAdapter recyclerViewMaterialAdapter = new RecyclerViewMaterialAdapter(adapter);
        // A new adapter is built because SessionsRecyclerViewAdapter computes its rows only in its
        // constructor; false asks swapAdapter not to remove and recycle the current item views
        // first.
        mRecyclerView.swapAdapter(recyclerViewMaterialAdapter,false);

    }

    public void loadMyWall(){
        MeAPIManager.getInstance().getMyWall();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_session_list, container, false);
        ButterKnife.bind(this, rootView);
        setUpRecyclerView();
        // Called after setUpRecyclerView so the list exists before any reply is handled.
        loadMyWall();
        return rootView;
    }

    public void onEvent(GetMyWallSuccessEvent event) {
        Log.d("MyProgramListFragment", "MyProgramListFragment get event " + event.getClass().toString());
        sessions = event.getSessions();
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a repeated onStart from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
