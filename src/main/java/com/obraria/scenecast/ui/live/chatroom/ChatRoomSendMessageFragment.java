/*
 * Shows a message entry panel. onCreateView binds the views, displays the current user's name,
 * wires the send button and requests the soft keyboard for the message field. Tapping send with
 * non-empty text passes the text to OrtcTool.sendORTCLiveChatMessage and then posts a
 * ChatroomSendMessageFragmentCloseEvent on the default bus. From onStart to onStop the fragment is
 * registered on that bus, where it only logs the events it receives.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.MyUserData;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.chatroom.ChatroomSendMessageFragmentCloseEvent;
import com.obraria.scenecast.network.ortc.OrtcTool;

import de.greenrobot.event.EventBus;

public class ChatRoomSendMessageFragment extends Fragment {

    View contentView;

    @Bind(R.id.root_view)
    View root_view;
    @Bind(R.id.user_name)
    TextView user_name;

    @Bind(R.id.layout_input_bar)
    View layout_input_bar;

    @Bind(R.id.editText_message_input)
    EditText editText_message_input;
    @Bind(R.id.btn_send)
    Button btn_send;

    private void showUserName() {
        // The name is read from the MyUserData singleton once, when the view is created; a later
        // change appears only after the view is recreated.
        user_name.setText(MyUserData.getInstance().getUserName());
    }
    private void setupSendButton(){
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = editText_message_input.getText().toString();
                // Only the exact empty string is skipped; whitespace-only text such as " " is
                // still sent, and the field is not cleared after sending.
                if(!message.equals("")) {
                    OrtcTool.sendORTCLiveChatMessage(message);
                    // Posted after the send call returns, so listeners receive the close event
                    // only after the message has been handed to OrtcTool.
                    EventBus.getDefault().post(new ChatroomSendMessageFragmentCloseEvent());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_chatroom_send_message, container, false);
        ButterKnife.bind(this, contentView);
        showUserName();
        setupSendButton();

        // Focus is requested before the activity's focused view is read, so the message field is
        // normally the view handed to the keyboard.
        editText_message_input.setFocusableInTouchMode(true);
        editText_message_input.setFocusable(true);
        editText_message_input.requestFocus();

        // When the activity has no focused view, no keyboard is requested.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
            imm.showSoftInput(view, 0);
        }

        return contentView;
    }

        // ------------------------------------
        // EventBus event handling
        // ------------------------------------
    // This method will be called when a Event is received.
    public void onEvent(Object event) {
        // The Object parameter means every event posted on the default bus is logged here.
        Log.d("ChatRoomSendMFragment", "received event " + event.getClass().toString());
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
