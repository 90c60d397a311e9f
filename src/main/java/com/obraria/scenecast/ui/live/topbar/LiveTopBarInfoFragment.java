/*
 * Shows a live stream's top bar: the creator's name, location and avatar taken from the fragment
 * arguments, plus a horizontal row of viewer avatars. onCreateView creates two sound players,
 * binds the views, fills in the creator info and attaches a LiveViewerRecyclerViewAdapter over the
 * viewers list. While the fragment is started it is registered on the EventBus. Presence updates
 * replace the viewers list and swap in a new adapter. Like or forward messages play a sound and
 * animate an overlay icon on the matching viewer's item. Both the list swap and the animation run
 * on the UI thread.
 */
package com.obraria.scenecast.ui.live.topbar;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.ChatroomUserInfo;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomUserPresenceUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveTopBarInfoFragment extends Fragment {
    View rootView;
    /**
     * layoutManager is used by playActionAnimation to find an item's view by position; adapter is
     * replaced on every refresh.
     */
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @Bind(R.id.recyclerview_live_top_bar_avatar)
    RecyclerView mRecyclerView;

    @Bind(R.id.img_user_avatar)
    SimpleDraweeView mDraweeView_UserAvatar;

    @Bind(R.id.layout_user_location)
    View layout_user_location;

    @Bind(R.id.txt_user_name)
    TextView mTextView_UserName;

    @Bind(R.id.txt_program_item_user_location)
    TextView mTextView_UserLocation;

    /**
     * Filled from the arguments in bindCreatorInfo; the presence handler rebuilds a
     * ChatroomUserInfo from these fields to drop the creator from the viewer list.
     */
    String creatorAvatarUrl;
    String creatorName;
    String creatorId;
    String creatorLocation;

    /**
     * Viewers shown in the avatar row; the adapter is built over this list object, and the
     * presence handler replaces it with a new list on the UI thread.
     */
    List<ChatroomUserInfo> viewers = new ArrayList<ChatroomUserInfo>();

    /**
     * cheersPlayer plays for "like" messages and repushPlayer for "forward" messages.
     */
    MediaPlayer cheersPlayer;
    MediaPlayer repushPlayer;

    /**
     * Reads the creator fields from the arguments Bundle under the "creater_*" keys and shows
     * them, so getArguments() must not be null here. It must run after ButterKnife.bind because it
     * writes to the bound views.
     */
    private void bindCreatorInfo() {
        Bundle bundle = getArguments();

        creatorId = bundle.getString("creater_id");
        creatorName = bundle.getString("creater_name");
        creatorLocation = bundle.getString("creater_location");
        creatorAvatarUrl = bundle.getString("creater_avatar_url");

        mTextView_UserName.setText(creatorName);

        // With no location the whole location row is hidden, not just left empty.
        if (creatorLocation != null) {
            layout_user_location.setVisibility(View.VISIBLE);
            mTextView_UserLocation.setText(creatorLocation);
        } else {
            layout_user_location.setVisibility(View.GONE);
        }

        // Asks Fresco to decode the avatar at 240 by 240, and passes the view's current controller
        // as the old one so the builder can reuse it. With no URL the view keeps whatever it
        // showed before.
        if (creatorAvatarUrl != null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(creatorAvatarUrl))
                    .setResizeOptions(new ResizeOptions(240, 240))
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(mDraweeView_UserAvatar.getController());

            PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder
                    .setImageRequest(imageRequest)
                    .build();

            mDraweeView_UserAvatar.setController(controller);
        }
    }

    /**
     * Animates the overlay icon over one viewer's avatar. Action 1 shows the cheers icon, action 2
     * the repush icon, and any other value keeps the current image.
     */
    private void playActionAnimation(String userId, final int action) {

        // position of the last viewer matching the user id, or 0 when none matches
        int index = 0;
        for (ChatroomUserInfo item : viewers) {
            index = item.getUserId().equals(userId) ? viewers.indexOf(item) : index;
        }


        // findViewByPosition returns null for an item that is not laid out, such as one scrolled
        // off screen, so that viewer gets no animation.
        View frontItemView = layoutManager.findViewByPosition(index);

        if (frontItemView != null) {

            final ImageView imgView_front = (ImageView) frontItemView.findViewById(R.id.imgView_front);

            if (imgView_front != null) {
                viewers.get(0).getAvatarUrl();

                // The three animations share one timeline through their start offsets. The icon
                // fades in from 0 to 0.9 over 0–500 ms, rotates from 500 to 1500 ms, then fades
                // out from 0.9 to 0 over 1500–2000 ms, two seconds in all.
                final Animation animationAlpha = new AlphaAnimation((float) 0.0, (float) 0.9);
                animationAlpha.setStartOffset(0);
                animationAlpha.setRepeatCount(0);
                animationAlpha.setDuration(500);
                animationAlpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The icon is made visible and picked only as the fade-in starts, because
                        // bindItemViewHolder leaves it invisible.
                        imgView_front.setVisibility(View.VISIBLE);

                        if (action == 1)
                        {
                            imgView_front.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_btn_cheers_orange));
                        } else if (action == 2)
                        {
                            imgView_front.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_btn_repush_pink));
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                final Animation animationRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.icon_rotate);
                animationRotate.setStartOffset(500);
                animationRotate.setRepeatCount(0);
                animationRotate.setDuration(1000);

                Animation animationAlpha1 = new AlphaAnimation((float) 0.9, (float) 0.0);
                animationAlpha1.setStartOffset(1500);
                animationAlpha1.setRepeatCount(0);
                animationAlpha1.setDuration(500);
                animationAlpha1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the icon once the last fade ends, so it does not remain over the
                        // avatar.
                        imgView_front.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // false lets each animation keep its own interpolator; the sequence comes from the
                // start offsets, not from the order of addAnimation.
                AnimationSet s = new AnimationSet(false);
                s.addAnimation(animationAlpha);
                s.addAnimation(animationRotate);
                s.addAnimation(animationAlpha1);

                imgView_front.startAnimation(s);

            }
        }
    }

    /**
     * Sets a horizontal, non-reversed LinearLayoutManager and the first adapter over viewers;
     * layoutManager is kept for playActionAnimation.
     */
    private void setupRecyclerView (){
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LiveViewerRecyclerViewAdapter(this, getActivity(), viewers);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new adapter rather than notifying the old one, because the presence handler
     * replaces the list object that the old adapter still holds.
     */
    private void refreshAdapter (){
        adapter = new LiveViewerRecyclerViewAdapter(this, getActivity(), viewers);
        mRecyclerView.swapAdapter(adapter, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // MediaPlayer.create returns an already prepared player, so the event handlers can call
        // start with no prepare step.
        cheersPlayer = MediaPlayer.create(getActivity(), R.raw.cheers);
        repushPlayer = MediaPlayer.create(getActivity(), R.raw.repush);

        rootView = inflater.inflate(R.layout.fragment_live_top_bar_info, container, false);
        // Binding must come before bindCreatorInfo and setupRecyclerView, since both use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        bindCreatorInfo();
        setupRecyclerView();

        return rootView;
    }

    /**
     * onCreateView makes a new pair of players for each view, so the pair goes with its view.
     * MediaPlayer.create gives null for a sound it cannot open.
     */
    @Override
    public void onDestroyView() {
        if (cheersPlayer != null) {
            cheersPlayer.release();
        }
        if (repushPlayer != null) {
            repushPlayer.release();
        }
        super.onDestroyView();
    }


    /**
     * Handles chat messages from EventBus. "like" plays the cheers sound and animation 1,
     * "forward" plays the repush sound and animation 2, and any other type is only logged. Such
     * onEvent methods run on the posting thread, so the view work is posted with runOnUiThread.
     */
    public void onEvent(OrtcChatroomMessageReceiveEvent event) {
        Log.d("LiveTopBarInfoFragment", "received event " + event.getClass().toString());
        // getType() must not return null, since equals is called on it.
        if (event.getType().equals("like"))
        {

            final String userId = event.getUserId();
            cheersPlayer.start();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playActionAnimation(userId, 1);
                }
            });
        } else if (event.getType().equals("forward"))
        {

            final String userId = event.getUserId();
            repushPlayer.start();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playActionAnimation(userId, 2);
                }
            });
        }

    }

    /**
     * Replaces the viewer row with the users in the presence update, minus the creator. The
     * removal relies on ChatroomUserInfo.equals matching a copy built from the creator's name, id
     * and avatar URL.
     */
    public void onEvent(OrtcChatroomUserPresenceUpdateEvent event) {
        Log.d("LiveTopBarInfoFragment", "LiveTopBarInfoFragment get event " + event.getClass().toString());
        final List<ChatroomUserInfo> users = event.getUsers();
        ChatroomUserInfo creator = new ChatroomUserInfo(creatorName,creatorId,creatorAvatarUrl);
        // remove changes the event's own list, and that same list then becomes viewers.
        users.remove(creator);

        // The list is swapped on the UI thread with its adapter, where the animation reads it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewers = users;
                refreshAdapter();
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // onStop comes before onDestroyView, so events stop arriving before the players are
        // released.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
