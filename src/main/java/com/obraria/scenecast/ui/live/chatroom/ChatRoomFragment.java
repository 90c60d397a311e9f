/*
 * Inflates the chat room layout, binds its root view and, while started, listens on the default
 * EventBus, only logging each event it receives. Registration in onStart is guarded by
 * isRegistered, so a repeated start does not register twice. onStop unregisters without a check,
 * so start and stop calls must stay paired.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;

import de.greenrobot.event.EventBus;

public class ChatRoomFragment extends Fragment {

    View contentView;

    @Bind(R.id.chatroom_root_layout)
    View chatroomRootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_chat_room, container, false);
        // Binding must follow inflation because the bound view is looked up inside contentView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    // ------------------------------------
    // EventBus event handling
    // ------------------------------------
    // This method will be called when a Event is received.
    public void onEvent(Object event) {
        // The Object parameter makes every event type posted on the default bus reach this method.
        Log.d("BlankFragment", "received event " + event.getClass().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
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
