/*
 * Feeds the avatar row with one item per ChatroomUserInfo in the list given to the constructor.
 * Each item shows the user's avatar through Fresco, with an overlay icon that is hidden at bind
 * time. The RecyclerView overrides forward to createItemViewHolder, bindItemViewHolder and
 * detachItem. The adapter registers itself on the EventBus when it creates a holder and
 * unregisters when any holder leaves the window.
 */
package com.obraria.scenecast.ui.live.topbar;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveViewerRecyclerViewAdapter extends RecyclerView.Adapter {


    /**
     * Kept by reference, not copied, so getItemCount and bind always read the list the fragment
     * passed in.
     */
    private List<ChatroomUserInfo> users;

    private Fragment fragment;
    private Activity activity;


    public LiveViewerRecyclerViewAdapter(Fragment fragment, Activity activity, List<ChatroomUserInfo> users) {
        this.fragment = fragment;
        this.activity = activity;
        this.users = users;
    }

    /**
     * Holds the two item views, plus the URL, id and name from the last bind.
     */
    public static class ViewHolderProgramItem extends RecyclerView.ViewHolder {

        @Bind(R.id.img_viewer_avatar)
        SimpleDraweeView img_viewer_avatar;

        @Bind(R.id.imgView_front)
        ImageView imgView_front;

        String avatarUrl;

        String userName;

        String userId;

        public ViewHolderProgramItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inflates the item without attaching it, because RecyclerView attaches item views itself.
     */
    public ViewHolderProgramItem createItemViewHolder(ViewGroup parent,
                                                      int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_live_viewer, parent, false);

        // This runs once per created holder, so registration is checked first to avoid EventBus
        // throwing on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return new ViewHolderProgramItem(itemView);
    }

    /**
     * Unregisters the adapter whenever any item is detached, then runs the base detach.
     */
    public void detachItem(ViewHolderProgramItem holder) {
        EventBus.getDefault().unregister(this);
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Copies the user at position into the holder and starts loading the avatar; with a null list
     * it does nothing, and getItemCount then reports zero items.
     */
    public void bindItemViewHolder(final ViewHolderProgramItem holder,
                                   int position) {

        if (users != null) {
            final ChatroomUserInfo user = users.get(position);

            holder.avatarUrl = user.getAvatarUrl();
            holder.userId = user.getUserId();
            holder.userName = user.getName();
            // Hides the overlay so a reused holder does not carry an icon left over from an
            // earlier animation.
            holder.imgView_front.setVisibility(View.INVISIBLE);

            // A null URL clears the image, so a reused view does not keep another viewer's avatar.
            if (holder.avatarUrl != null) {

                // Uses the same 240 by 240 decode size and old-controller reuse as the creator
                // avatar.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(holder.avatarUrl))
                        .setResizeOptions(new ResizeOptions(240, 240))
                        .build();

                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.img_viewer_avatar.getController());

                PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder
                        .setImageRequest(imageRequest)
                        .build();

                holder.img_viewer_avatar.setController(controller);

            } else {
                holder.img_viewer_avatar.setImageURI(null);
            }
        }
    }

    public void onEvent(OrtcChatroomMessageReceiveEvent event) {

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list and the list size otherwise, logging the size on each call.
        int count = 0;
        if (users == null) {
            count = 0;
        } else {
            Log.d("LiveViewerRecyclerVAda", Integer.toString(users.size()));
            count = users.size();
        }
        return count;
    }

    /**
     * These overrides only cast and forward; every holder comes from createItemViewHolder, so the
     * casts hold.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachItem((ViewHolderProgramItem)holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolderProgramItem) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        return createItemViewHolder (parent, viewType);
    }

}
