/*
 * Displays the live chat history and relays taps on it. onCreateView binds the RecyclerView, gives
 * it a reversed linear layout and an empty adapter, and installs a touch listener. Each "chat"
 * message event received from the default EventBus while the fragment is started is appended to
 * messageRecords, and a new adapter built from the whole list is swapped in on the UI thread. A
 * double tap posts a CameraFlipEvent, and a single tap is forwarded to the hosting MainActivity's
 * camera preview.
 */
package com.obraria.scenecast.ui.live.chatroom;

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
import com.obraria.scenecast.network.eventbus.events.app.live.CameraFlipEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.widget.ui.SimpleOnSwipeTouchListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomShowMessageRecordFragment extends Fragment {

    View contentView;

    @Bind(R.id.recyclerview_chat_record)
    RecyclerView mRecyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Grows for the fragment's lifetime and is never trimmed; each new adapter receives this same
     * list.
     */
    List<OrtcChatroomMessageReceiveEvent> messageRecords = new ArrayList<>();


    private void setupSwipeListener() {

        // Replaces any earlier touch listener on the list; the tap callbacks are driven by
        // SimpleOnSwipeTouchListener.
        mRecyclerView.setOnTouchListener(new SimpleOnSwipeTouchListener(getActivity()) {

            @Override
            public void onDoubleTapped() {
                EventBus.getDefault().post(new CameraFlipEvent());
            }

            @Override
            public void onSingleTapEvent(MotionEvent event) {

                // pass the tap on to the camera preview, using the raw Y position
                event.setLocation(event.getX(), event.getRawY());
                ((MainActivity) ChatRoomShowMessageRecordFragment.this.getActivity()).getCameraPreview().onTouchEvent(event);
            }
        });
    }
    private void setupRecyclerView(){
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        ((LinearLayoutManager) layoutManager).setReverseLayout(true); //reverse the order of items
        mRecyclerView.setLayoutManager(layoutManager);
        // The null records argument gives an empty adapter until the first chat message arrives.
        adapter = new ChatRecordRecyclerViewAdapter(this, getActivity(), null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
    }

    private void refreshAdapter(){
        adapter = new ChatRecordRecyclerViewAdapter(this, getActivity(), messageRecords);
        // false leaves the existing row views in place instead of recycling them all; every
        // message re-wraps and re-sorts the full record list in the new adapter.
        mRecyclerView.swapAdapter(adapter, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_chatroom_show_message_record, container, false);
        ButterKnife.bind(this, contentView);
        setupRecyclerView();
        setupSwipeListener();
        return contentView;
    }

        // ------------------------------------
        // EventBus event handling
        // ------------------------------------
    // This method will be called when a Event is received.
    public void onEvent(OrtcChatroomMessageReceiveEvent event) {
        Log.d("ChatRoomSSMRFragment", "received event " + event.getClass().toString());
        // Only events whose type equals "chat" are recorded; other types are logged and dropped.
        if(event.getType().equals("chat")) {
            messageRecords.add(event);
            // EventBus calls onEvent on the posting thread, so the list add happens there while
            // the adapter swap is queued for the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering this fragment twice.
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
