/*
 * Shows a leave screen for a session, with a message and a creator top bar, and two choices that
 * both close it by popping the activity's back stack. Its content arrives through EventBus. While
 * started, the fragment is registered as a sticky subscriber, so a SessionLeaveEvent posted
 * earlier is delivered too. onEventMainThread fills in the message, saves the session id and puts
 * a LiveTopBarInfoFragment into the root container. The comment choice sets commentRequested, and
 * when the fragment detaches, that flag decides whether a SessionShowCommentRequestEvent carrying
 * the saved id is posted.
 */
package com.obraria.scenecast.ui.session.leave;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionLeaveEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentInitalizingEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentRequestEvent;
import com.obraria.scenecast.ui.live.topbar.LiveTopBarInfoFragment;

import de.greenrobot.event.EventBus;

public class SessionLeaveFragment extends Fragment {
    @Bind(R.id.session_leave_rootview)
    View session_leave_rootview;
    @Bind(R.id.leave_message)
    TextView leave_message;
    @Bind(R.id.layout_comment_session)
    View layout_comment_session;
    @Bind(R.id.layout_exit_session)
    View layout_exit_session;
    View rootView;
    String sessionId;

    /**
     * Set by the two buttons and read once in onDetach; whichever button was pressed last decides.
     */
    Boolean commentRequested =false;
    
    private void setupClickListeners(){
        // Consume clicks on the root view
        session_leave_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Only records the choice here; the comment request is posted from onDetach, after the pop
        // has removed this fragment.
        layout_comment_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentRequested=true;
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        layout_exit_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentRequested=false;
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    public SessionLeaveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_session_leave, container, false);
        // Binding has to come before setupClickListeners, which sets listeners on the bound views.
        ButterKnife.bind(this,rootView);
        setupClickListeners();
        return rootView;
    }

    private LiveTopBarInfoFragment topBarFragment;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // sessionId holds what the last SessionLeaveEvent's getSessionId() returned, or null if no such event
        // arrived.
        if(commentRequested){
            SessionShowCommentInitalizingEvent event = new SessionShowCommentInitalizingEvent(sessionId,null,null,null);
            EventBus.getDefault().post(new SessionShowCommentRequestEvent(event));
        }
        super.onDetach();
    }

    // Called when a SessionLeaveEvent is posted
    public void onEventMainThread(SessionLeaveEvent event) {
        leave_message.setText(event.getLeaveMessage());
        sessionId = event.getSessionId();
        // A new top bar is built for each event, with the event's creator details passed as
        // arguments under the "creater_" keys.
        topBarFragment = new LiveTopBarInfoFragment();
        Bundle args = new Bundle();
        args.putString("creater_id",event.getCreatorId());
        args.putString("creater_name",event.getCreatorName());
        args.putString("creater_location",event.getCreatorLocation());
        args.putString("creater_avatar_url",event.getCreatorAvatarUrl());
        topBarFragment.setArguments(args);
        Log.d("SessionLeaveFragment","mLiveTopBarInfoFragment is empty?" + Boolean.toString(topBarFragment==null));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(topBarFragment!=null){
            ft.replace(R.id.session_leave_rootview,topBarFragment);
        }
        ft.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With registerSticky, the latest sticky SessionLeaveEvent is delivered right away, so the
        // screen is filled even when the event was posted before this fragment started.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so events posted while the fragment is stopped
        // do not reach onEventMainThread.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
