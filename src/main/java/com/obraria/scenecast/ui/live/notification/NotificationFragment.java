/*
 * Shows the notification list in a RecyclerView and keeps it current through EventBus. Each
 * refreshData call posts UpdateFirstPageDataEvent and asks MeAPIManager for notifications. The
 * result comes back as GetMeNotificationSuccessEvent, which onEvent turns into a fresh
 * NotificationRecyclerViewAdapter. The fragment receives that event only between onStart, which
 * registers it, and onStop, which unregisters it. A tap on the root layout pops the fragment off
 * the back stack, and destroying the view posts a NotificationBellEvent.
 */
package com.obraria.scenecast.ui.live.notification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.obraria.scenecast.network.eventbus.events.app.NotificationBellEvent;
import com.obraria.scenecast.network.eventbus.events.app.updatingdata.UpdateFirstPageDataEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetMeNotificationSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment {

    @Bind(R.id.notification_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.layout_root_fragment_notification)
    View mLayout_root_fragment_notification;
    @Bind(R.id.layout_fragment_padding_right_left)
    View mLayout_fragment_padding_right_left;
    View rootView;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Starts empty, so the first adapter built in setupRecyclerView shows only the blank hint row;
     * onEvent later replaces the reference with the list from the event.
     */
    List<GetMeNotificationResultModel> notifications = new ArrayList<>();

    public NotificationFragment() {

    }

    private void setupViews() {

    }

    private void setupClickListeners() {
        mLayout_root_fragment_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The empty listener makes this inner layout clickable, so taps on it stop here and never
        // reach the root layout's listener, which would close the fragment.
        mLayout_fragment_padding_right_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationRecyclerViewAdapter(this, getActivity(), notifications);
        mRecyclerView.setAdapter(adapter);
        // onInterceptTouchEvent returns false, so this listener never takes over a gesture and
        // rows get their touches as usual.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * A new adapter is built instead of updating the old one, because
     * NotificationRecyclerViewAdapter turns the list into its rows only in its constructor.
     */
    private void refreshAdapter() {
        adapter = new NotificationRecyclerViewAdapter(this, getActivity(), notifications);
        mRecyclerView.swapAdapter(adapter, false);
    }

    private void refreshData() {
        EventBus.getDefault().post(new UpdateFirstPageDataEvent());
        MeAPIManager.getInstance().getMyNotification();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come before the setup calls below, since they use the bound fields.
        ButterKnife.bind(this, rootView);

        setupViews();
        setupClickListeners();
        setupRecyclerView();

        refreshData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        NotificationBellEvent event = new NotificationBellEvent(2, -1);
        EventBus.getDefault().post(event);
        super.onDestroyView();
    }

    /**
     * EventBus finds this method by the name onEvent and its parameter type; it runs only while
     * the fragment is registered, between onStart and onStop.
     */
    public void onEvent(GetMeNotificationSuccessEvent event) {
        notifications = event.getNotifications();
        refreshAdapter();
        Log.d("NotificationFragment", "inside onEvent Function GetMeNotificationSuccessEvent");
    }

    @Override
    public void onPause() {
        refreshData();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().post(new UpdateFirstPageDataEvent());
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
