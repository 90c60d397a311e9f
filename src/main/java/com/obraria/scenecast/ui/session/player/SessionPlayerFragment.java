/*
 * Plays a live session's video stream in a TextureView and runs the session screen around it:
 * cheer, chat, repush, microphone and leave buttons, plus child fragments for the top bar, the
 * message record and the ORTC connection. The work is driven by EventBus events received between
 * onStart and onStop. InitSessionPlayerEvent requests the session info; an info response with
 * status init or open posts SessionStartPlayingEvent, whose handler sets up the surface, the child
 * fragments and the join request; JoinSessionSuccessEvent then posts InitOrtcEvent. Once the
 * surface texture exists, preparePlayer builds a Vitamio player, and playback starts only after
 * both the prepared and the video-size callbacks have arrived. onPause tears playback down and
 * onResume rebuilds it from the stored session. The leave button, the back event, an "end" chat
 * message and a stopped status all pop the back stack, and onDetach then posts the leave message
 * and a SessionLeaveFragment.
 */
package com.obraria.scenecast.ui.session.player;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.BackButtonClickEvent;
import com.obraria.scenecast.network.eventbus.events.app.MainActivityPreivewSetEvent;
import com.obraria.scenecast.network.eventbus.events.app.chatroom.ChatroomSendMessageFragmentCloseEvent;
import com.obraria.scenecast.network.eventbus.events.app.main.ReplaceFragmentEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.InitSessionPlayerEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionLeaveEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionStartPlayingEvent;
import com.obraria.scenecast.network.eventbus.events.app.updatingdata.UpdateFirstPageDataEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.InitOrtcEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionInfoSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.JoinSessionSuccessEvent;
import com.obraria.scenecast.network.ortc.OrtcFragment;
import com.obraria.scenecast.network.ortc.OrtcTool;
import com.obraria.scenecast.network.retrofit2.manager.MeSessionAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.SessionAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.request.RepushSessionRequesBody;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomSendMessageFragment;
import com.obraria.scenecast.ui.live.chatroom.ChatRoomShowMessageRecordFragment;
import com.obraria.scenecast.ui.live.topbar.LiveTopBarInfoFragment;
import com.obraria.scenecast.ui.session.leave.SessionLeaveFragment;
import com.obraria.scenecast.widget.ui.SimpleOnSwipeTouchListener;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

public class SessionPlayerFragment extends Fragment implements
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {


    @Bind(R.id.btn_chat)Button btn_chat;
    @Bind(R.id.btn_repush)Button btn_repush;
    @Bind(R.id.btn_microphone)Button btn_microphone;
    @Bind(R.id.btn_leave)Button btn_leave;
    @Bind(R.id.session_player_rootview)View mSession_player_rootview;
    @Bind(R.id.surface)TextureView mPreview;
    @Bind(R.id.buttom_container)View buttom_container;
    @Bind(R.id.btn_cheer)Button btn_cheer;


    /**
     * Framework players for the short cheer and repush sounds, kept separate from the Vitamio
     * player that renders the stream; they are created in onCreateView from raw resources and
     * released in onDestroyView.
     */
    android.media.MediaPlayer cheersPlayer;
    android.media.MediaPlayer repushPlayer;


    View rootView;
    /**
     * Set from InitSessionPlayerEvent and sent with the leave event; session itself is filled in
     * later from the info response.
     */
    private String sessionId;
    private String downloadUrl;
    private SessionModel session;

    /**
     * Recorded by onVideoSizeChanged and zeroed by resetPlayback; startVideoPlayback reads the
     * size from the player instead.
     */
    private int videoWidth;
    private int videoHeight;

    private LiveTopBarInfoFragment topBarFragment;
    private OrtcFragment ortcFragment;
    private ChatRoomSendMessageFragment sendMessageFragment;
    private ChatRoomShowMessageRecordFragment messageRecordFragment;

    /**
     * Starts true and is cleared by the first setUpSurface, so onResume rebuilds playback only
     * after a session has already been started on this fragment.
     */
    private boolean surfaceSetupPending = true;
    /**
     * Playback starts when both flags are true, triggered by whichever of onPrepared and
     * onVideoSizeChanged arrives second; resetPlayback clears both, so a new player waits for its
     * own callbacks.
     */
    private boolean videoSizeKnown = false;
    private boolean prepared = false;

    private MediaPlayer videoPlayer;
    private Surface surface;

    /**
     * Scales the texture so the video keeps its aspect ratio, covers the whole view and stays
     * centred, with the overflow cropped. Example: a 1080x1920 view and a 1280x720 video give a
     * ratio of 0.5625; 1080*0.5625 is 607, below 1920, so the width becomes 1920/0.5625 = 3413,
     * the height stays 1920, and xoff is (1080-3413)/2 = -1166, which shifts the picture left so
     * its middle shows.
     */
    private void adjustVideoAspect(int videoWidth, int videoHeight) {
        int viewWidth = mPreview.getWidth();
        int viewHeight = mPreview.getHeight();
        double aspectRatio = (double) videoHeight / videoWidth;

        int newWidth, newHeight;
        if (viewHeight > (int) (viewWidth * aspectRatio)) {
            // fill the view's height; the width overflows and is cropped
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        } else {
            // fill the view's width; the height overflows and is cropped
            newHeight = (int) (aspectRatio * viewWidth);
            newWidth = viewWidth;
        }
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;
        Log.v("SessionPlayerFragment", "video=" + videoWidth + "x" + videoHeight +
                " view=" + viewWidth + "x" + viewHeight +
                " newView=" + newWidth + "x" + newHeight +
                " off=" + xoff + "," + yoff);

        // setScale replaces the matrix read by getTransform with a pure scale relative to the view
        // size; postTranslate applies the offsets after scaling, so they are in view pixels.
        Matrix txform = new Matrix();
        mPreview.getTransform(txform);
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        mPreview.setTransform(txform);
    }

    /**
     * leaveReason picks which text onDetach puts in the leave message; it defaults to the
     * player-stopped text, and only a stopped status or an "end" chat message switches it to
     * streaming-stopped.
     */
    int REASON_STREAMING_STOPPED = 1;
    int REASON_PLAYER_STOPPED = 2;
    int leaveReason = REASON_PLAYER_STOPPED;

    /**
     * Statuses init and open continue to playback through SessionStartPlayingEvent, which this
     * fragment handles while registered; any other status stores the session so onDetach can fill
     * the leave event, then closes the screen.
     */
    private void handleSessionStatus(SessionModel session) {
       String sessionStatus = session.getBasic().getStatus();
       if(sessionStatus.equals("init") || sessionStatus.equals("open")) {
           SessionStartPlayingEvent event = new SessionStartPlayingEvent(session);
           EventBus.getDefault().post(event);
       } else {
           this.session = session;
           leaveReason = REASON_STREAMING_STOPPED;
           getActivity().getSupportFragmentManager().popBackStack();
       }
    }

    /**
     * resetPlayback runs first, so any earlier player and surface are released before a new pair
     * is made; an empty downloadUrl leaves no player at all, and any exception thrown while
     * building the player is only logged.
     */
    private void preparePlayer(Integer startSec) {
        resetPlayback();

        try {
            if (!"".equals(downloadUrl)) {

                videoPlayer = new MediaPlayer(getActivity());
                videoPlayer.setDataSource(downloadUrl);

                // The Surface wraps the TextureView's current SurfaceTexture, so this must run
                // only after the texture is available; releasePlayer releases it together with the
                // player.
                surface = new Surface(mPreview.getSurfaceTexture());
                videoPlayer.setSurface(surface);
                videoPlayer.prepareAsync();

                videoPlayer.setOnBufferingUpdateListener(this);
                videoPlayer.setOnCompletionListener(this);
                videoPlayer.setOnPreparedListener(this);
                videoPlayer.setOnVideoSizeChangedListener(this);

                // Lets the hardware volume keys adjust the music stream while this screen plays.
                getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

                videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        switch (what) {
                            // 704: the media file has been opened, set up the audio track
                            case 704:
                                Log.d("SessionPlayerFragment", ">>>>>>>>>>>>>>>>>>>>>>>> onInfo: MEDIA_INFO_FILE_OPEN_OK");
                                long audioTrack = videoPlayer.audioTrackInit();
                                videoPlayer.audioInitedOk(audioTrack);
                        }

                        // Returns true for every info code, not only the one handled above.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            Log.e("SessionPlayerFragment", "error: " + e.getMessage(), e);
        }
    }

    private void setUpListeners() {
        // Swipes and double taps on the root view are accepted but do nothing.
        rootView.setOnTouchListener(new SimpleOnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onDoubleTapped() {
            }
        });
        btn_cheer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the local cheer sound and sends a like over ORTC; cheersPlayer exists only
                // between onCreateView and onDestroyView.
                cheersPlayer.start();
                OrtcTool.sendORTCLiveLikeMessage();
            }
        });
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SessionPlayerFragment", "mChatRoomSendMessageFragment==null? " + Boolean.toString(sendMessageFragment == null));
                // Toggles the send-message child: removes it if it is shown, otherwise adds a new
                // one into layout_chat_send_container; BackButtonClickEvent and
                // ChatroomSendMessageFragmentCloseEvent close it the same way.
                if (sendMessageFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(sendMessageFragment).commit();
                    sendMessageFragment = null;
                } else {
                    sendMessageFragment = new ChatRoomSendMessageFragment();
                    getChildFragmentManager().beginTransaction().add(R.id.layout_chat_send_container, sendMessageFragment).commit();
                }
            }
        });
        btn_repush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repushPlayer.start();
                RepushSessionRequesBody request = new RepushSessionRequesBody();
                request.setAll(true);
                // Needs session to be set, which happens once SessionStartPlayingEvent is handled;
                // the request has all set to true, and the same action is announced over ORTC.
                SessionAPIManager.getInstance().repushSession(session.getBasic().getId().toString(), request);
                OrtcTool.sendORTCLiveForwardMessage();
            }
        });
        btn_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The microphone button only shows a short message in the bottom container,
                // centred and coloured green.
                Snackbar snackbar = Snackbar
                        .make(buttom_container, getString(R.string.session_function_microphone), Snackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.scenecast_green));
                snackbar.show();
            }
        });
        btn_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the reason so that onDetach reports the viewer stopped the player.
                leaveReason = REASON_PLAYER_STOPPED;
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Only sessions whose auth type is "public" show the microphone and repush buttons; with no
     * session yet, the visibility stays as laid out.
     */
    private void updateButtonVisibility() {
        if(session!=null) {
            if(session.getBasic().getAuthType().equals("public")) {
                btn_microphone.setVisibility(View.VISIBLE);
                btn_repush.setVisibility(View.VISIBLE);
            } else {
                btn_microphone.setVisibility(View.GONE);
                btn_repush.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cleared with the fragment, whose child manager keeps the children while only the view is
     * recreated, so addChildFragments adds no second copy. sendMessageFragment is not cleared here.
     */
    private void clearFragmentRefs() {
        ortcFragment=null;
        topBarFragment=null;
        messageRecordFragment=null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("SessionPlayerFragment", "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v("SessionPlayerFragment", "onVideoSizeChanged called");
        // A zero dimension would give an infinite or undefined ratio in adjustVideoAspect, so such
        // reports are ignored and playback keeps waiting.
        if (width == 0 || height == 0) {
            Log.e("SessionPlayerFragment", "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        videoSizeKnown = true;
        videoWidth=width;
        videoHeight=height;
        if (prepared && videoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d("SessionPlayerFragment", "onPrepared called");
        prepared = true;
        if (prepared && videoSizeKnown) {
            startVideoPlayback();
        }
    }


    public SessionPlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_session_player, container, false);

        // Fills the @Bind fields; setUpListeners below relies on them.
        ButterKnife.bind(this, rootView);

        cheersPlayer = android.media.MediaPlayer.create(getActivity(), R.raw.cheers);
        repushPlayer = android.media.MediaPlayer.create(getActivity(), R.raw.repush);

        Vitamio.isInitialized(getActivity().getApplicationContext());

        setUpListeners();

        return rootView;
    }

    /**
     * Stops and releases the player before the TextureView it renders to goes away, and the two
     * sound players made with the view.
     */
    @Override
    public void onDestroyView() {
        resetPlayback();
        cheersPlayer.release();
        repushPlayer.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clearFragmentRefs();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The text depends on leaveReason. The event also needs the creator's id, name and picture
        // and the city, so if session is still null the resulting exception is caught and no leave
        // screen is requested.
        String leaveMessageContent="";
        if(leaveReason==REASON_STREAMING_STOPPED) {
            leaveMessageContent=getString(R.string.session_leave_message_already_stopped_streaming);
        } else {
            leaveMessageContent=getString(R.string.session_leave_message_already_stopped_player);
        }
        try {
            SessionLeaveEvent leaveEvent = new SessionLeaveEvent(sessionId, leaveMessageContent,
                    session.getCreator().getBasic().getId().toString(),
                    session.getCreator().getBasic().getUserName(),
                    session.getCreator().getBasic().getHeadPicture(),
                    session.getBasic().getCity()
            );
            // Posted sticky so that a subscriber registering later still receives it.
            EventBus.getDefault().postSticky(leaveEvent);
            ReplaceFragmentEvent replaceFragmentEvent = new ReplaceFragmentEvent(new SessionLeaveFragment());
            EventBus.getDefault().post(replaceFragmentEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Back first closes an open send-message panel; only when none is shown does it pop the back
     * stack.
     */
    public void onEvent(BackButtonClickEvent backButtonClickEvent) {
        if (sendMessageFragment != null) {
            getChildFragmentManager().beginTransaction().remove(sendMessageFragment).commit();
            sendMessageFragment = null;
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void onEvent(ChatroomSendMessageFragmentCloseEvent event) {
        if (sendMessageFragment != null) {
            getChildFragmentManager().beginTransaction().remove(sendMessageFragment).commit();
            sendMessageFragment = null;
        }
    }

    /**
     * Starts playback: stores the session and stream URL, sets up the buttons, the surface and the
     * child fragments, then asks the server to join; the join response continues with
     * JoinSessionSuccessEvent.
     */
    public void onEvent(SessionStartPlayingEvent event) {
        session = event.getSession();
        downloadUrl = session.getBasic().getDownloadUrl();
        updateButtonVisibility();
        setUpSurface();
        addChildFragments();
        MeSessionAPIManager.getInstance().joinSession(session.getBasic().getId().toString());
    }

    public void onEvent(OrtcChatroomMessageReceiveEvent event) {
        Log.d("SessionPlayerFragment", "received event "+event.getClass().toString());
        // An event of type "end" closes the screen with the streaming-stopped reason.
        if(event.getType().equals("end")){
            leaveReason = REASON_STREAMING_STOPPED;
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void onEvent(GetSessionInfoSuccessEvent event) {
        handleSessionStatus(event.getSession());
    }

    public void onEvent(JoinSessionSuccessEvent event) {
        // Joining succeeded, so the ORTC connection is started for this session's id.
        InitOrtcEvent initOrtcEvent = new InitOrtcEvent(session.getBasic().getId().toString());
        EventBus.getDefault().post(initOrtcEvent);
    }

    /**
     * Runs on the main thread; sessionId is kept for the leave event, and the info request answers
     * with GetSessionInfoSuccessEvent.
     */
    public void onEventMainThread(InitSessionPlayerEvent event) {
        sessionId = event.getSessionId();
        SessionAPIManager.getInstance().getSessionInfo(event.getSessionId());
    }

    @Override
    public void onPause() {
        // Playback is torn down whenever the fragment pauses; ORTC is then told the viewer left,
        // and the main activity's preview is re-enabled.
        resetPlayback();
        OrtcTool.sendORTCLiveLeaveMessage();
        EventBus.getDefault().post(new MainActivityPreivewSetEvent(true));
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new MainActivityPreivewSetEvent(false));

        // After a pause, re-checks the stored session's status, which posts
        // SessionStartPlayingEvent again and so rebuilds the player; this is skipped before the
        // first setUpSurface.
        if(session != null) {
            if(!surfaceSetupPending) {
                handleSessionStatus(session);
            }
        }

        // Keeps the screen on while the session is visible; onPause clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers at once the latest sticky event of each subscribed type;
        // events posted while the fragment is stopped are missed, because onStop unregisters.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Asks for the first page to refresh before unregistering.
        EventBus.getDefault().post(new UpdateFirstPageDataEvent());
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The listener covers a texture that becomes available later; when it is already available,
     * the callback is invoked directly, because setting the listener does not itself report an
     * existing texture.
     */
    private void setUpSurface() {
        mPreview.setSurfaceTextureListener(this);
        if(surfaceSetupPending) {
            surfaceSetupPending = false;
        }
        if (mPreview.isAvailable()) {
            onSurfaceTextureAvailable(mPreview.getSurfaceTexture(),
                    mPreview.getWidth(), mPreview.getHeight());
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                          int width, int height) {
        Log.d("SessionPlayerFragment", "onSurfaceTextureAvailable");
        EventBus.getDefault().post(new MainActivityPreivewSetEvent(false));


        // Each new texture rebuilds the player from scratch.
        preparePlayer(5);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                            int width, int height) {
    }

    /**
     * Returning true lets TextureView release the SurfaceTexture; the player is released before.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Stops and releases the player before its Surface, and nulls both, so repeated calls do
     * nothing.
     */
    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void resetPlayback() {
        releasePlayer();
        videoWidth=0;
        videoHeight=0;
        prepared=false;
        videoSizeKnown=false;
    }


    /**
     * Called only once the player is both prepared and sized; fits the transform to the player's
     * reported video size and then starts rendering.
     */
    private void startVideoPlayback() {
        Log.v("SessionPlayerFragment", "startVideoPlayback");
        adjustVideoAspect(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight());
        videoPlayer.start();

    }


    /**
     * Adds only the children whose references are null, all in one transaction; the top bar
     * receives the creator's id, name and avatar and the session city as arguments, so session
     * must already be set.
     */
    public void addChildFragments(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(ortcFragment == null) {
            ortcFragment = new OrtcFragment();
            transaction.add(R.id.session_player_rootview, ortcFragment);
        }
        if(topBarFragment == null) {
            topBarFragment = new LiveTopBarInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("creater_id", session.getCreator().getBasic().getId().toString());
            bundle.putString("creater_name", session.getCreator().getBasic().getUserName());
            bundle.putString("creater_location", session.getBasic().getCity());
            bundle.putString("creater_avatar_url", session.getCreator().getBasic().getHeadPicture());
            topBarFragment.setArguments(bundle);
            transaction.add(R.id.session_player_rootview, topBarFragment);
        }
        if(messageRecordFragment == null){
            messageRecordFragment = new ChatRoomShowMessageRecordFragment();
            transaction.add(R.id.layout_chat_history_container, messageRecordFragment);
        }

        transaction.commit();
    }


}
