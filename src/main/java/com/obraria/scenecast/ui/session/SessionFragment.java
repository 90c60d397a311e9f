/*
 * Shows the notified sessions in a RecyclerView with pull-to-refresh. onCreateView inflates and
 * binds the layout and installs an adapter over an empty list, so the blank hint shows first. It
 * then wires refresh and requests data through MeAPIManager. Results arrive as
 * GetMeNotifySessionListSuccessEvent on the default EventBus, which the fragment joins in onStart
 * and leaves in onStop. Each result replaces the list and swaps in a fresh adapter.
 */
package com.obraria.scenecast.ui.session;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotifySessionListSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends Fragment {

    @Bind(R.id.session_recyclerview) RecyclerView mRecyclerView;
    @Bind(R.id.session_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    View rootView;

    /**
     * Starts empty, so the first adapter built in setupRecyclerView shows only the blank hint
     * until a result event arrives.
     */
    List<GetMeNotifySessionResultModel> notifiedSessions = new ArrayList<>();

    private void setupSwipeRefresh() {

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is cleared by a fixed 3000 ms delay, not by the arrival of
                        // the result event.
                        mSwipeRefreshLayout.setRefreshing(true);
                        loadSessions();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 3000);
                    }
                }
        );
    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new NotifiedSessionsRecyclerViewAdapter(SessionFragment.this, getActivity(), notifiedSessions);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Pull-to-refresh is enabled only while the first row is fully visible, so
                // dragging down inside a scrolled list scrolls it instead of refreshing. Returning
                // false leaves every touch to the RecyclerView.
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
        });
    }


    private void refreshAdapter() {
        // A new adapter is built over the latest list; swapAdapter with false drops the old
        // adapter's views instead of reusing them for the new one.
        adapter = new NotifiedSessionsRecyclerViewAdapter(SessionFragment.this, getActivity(), notifiedSessions);
        mRecyclerView.swapAdapter(adapter, false);
    }

    private void loadSessions() {

        MeAPIManager.getInstance().getMeFeeds("live");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_session, container, false);
        ButterKnife.bind(SessionFragment.this, rootView);

        setupRecyclerView();
        setupSwipeRefresh();

        loadSessions();

        return rootView;
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type, and it receives only
     * while the fragment is registered between onStart and onStop.
     */
    public void onEvent(GetMeNotifySessionListSuccessEvent _event){
        Log.d("ProgramFragment", "ProgramFragment get event " + _event.getClass().toString());
        notifiedSessions = _event.getNotifySessions();

        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        // Unregistering on every stop means results posted while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
