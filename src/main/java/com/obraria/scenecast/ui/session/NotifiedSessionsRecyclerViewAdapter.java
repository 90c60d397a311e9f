/*
 * Turns the notified sessions handed in by its owner into RecyclerView rows. The constructor keeps
 * the session list, and rebuildItems wraps each session as a type-0 item and sorts them.
 * updateBlankHint then adds a single type-1 placeholder when nothing is left. getItemViewType
 * reports each wrapper's getPosition value as the view type. onCreateViewHolder picks the card or
 * placeholder layout from that type. onBindViewHolder copies session fields into the card holder
 * and fills its views, loading images through Fresco. It also attaches click listeners that call
 * the like API or post EventBus requests to open comments or the player. Like clicks write the new
 * count and relation back into the shared session objects.
 */
package com.obraria.scenecast.ui.session;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.NotifiedSessionModelView;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionOpenPlayerRequestEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentInitalizingEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentRequestEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeSessionAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.obraria.scenecast.ui.session.player.SessionPlayerFragment;
import com.obraria.scenecast.widget.time.TimeDiffTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotifiedSessionsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows actually displayed: one wrapper per session, or only blankHintItem when there are none.
     */
    private List<NotifiedSessionModelView> items = new ArrayList<>();
    /**
     * Holds the very list passed to the constructor, not a copy, so it is the owner's list object.
     */
    private List<GetMeNotifySessionResultModel> sessions = new ArrayList<>();
    // view type 1: blank hint shown when there are no sessions
    NotifiedSessionModelView blankHintItem = new NotifiedSessionModelView(null, 1);

    SessionPlayerFragment playerFragment = new SessionPlayerFragment();

    private Fragment fragment;
    private Activity activity;

    /**
     * Besides the bound views, holds per-row copies of the session's values; these are overwritten
     * on every bind because RecyclerView reuses holders across positions.
     */
    public static class ViewHolderProgramItem extends RecyclerView.ViewHolder
    {
        @Bind(R.id.layout_program_item_top_card_info) View mLayout_program_item_top_card_info;
        @Bind(R.id.img_program_item_background) SimpleDraweeView mimg_program_item_background;
        @Bind(R.id.layout_program_item_type) View mlayout_program_item_type;
        @Bind(R.id.img_program_item_type_icon) ImageView mimg_program_item_type_icon;
        @Bind(R.id.txt_program_item_type) TextView mtxt_program_item_type;
        @Bind(R.id.img_program_item_user_avatar) SimpleDraweeView mimg_program_item_user_avatar;
        @Bind(R.id.txt_program_item_user_name) TextView mtxt_program_item_user_name;
        @Bind(R.id.txt_program_item_user_time) TextView mtxt_program_item_user_time;
        @Bind(R.id.layout_user_location) View mlayout_program_item_user_location;
        @Bind(R.id.txt_program_item_user_location) TextView mtxt_program_item_user_location;
        @Bind(R.id.txt_program_item_viewer_count) TextView mtxt_program_item_viewer_count;

        @Bind(R.id.layout_program_item_repush) View mlayout_program_item_repush;
        @Bind(R.id.txt_program_item_repush_user_name) TextView mtxt_program_item_repush_user_name;

        @Bind(R.id.txt_program_item_comment_count) TextView mtxt_program_item_comment_count;
        @Bind(R.id.txt_program_item_like_count) TextView mtxt_program_item_like_count;

        @Bind(R.id.layout_session_comment) View layout_session_comment;
        @Bind(R.id.layout_session_like) View layout_session_like;
        @Bind(R.id.imageView_session_like) ImageView imageView_session_like;

        @Bind(R.id.layout_program_item_bottom_comment_and_like) View layout_program_item_bottom_comment_and_like;

        /**
         * Reset on every bind from the session's relations, then flipped by each tap on the like
         * button.
         */
        Boolean liked = false;

        String avatarUrl = null;
        String userName = null;
        String city = null;
        String backgroundUrl = null;
        String status = null;
        String repushUserName = null;
        String notifyUserName = null;
        String downloadUrl = null;
        /**
         * Parsed from the session's cdt string at bind time and passed as-is to
         * TimeDiffTool.formatTimeAgo.
         */
        long createdTime;
        int viewerCount = 0;
        int likeCount = 0;
        int commentCount = 0;

        public ViewHolderProgramItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString() + " " + userName;
        }
    }

    public static class ViewHolderBlankHintItem extends RecyclerView.ViewHolder
    {
        public ViewHolderBlankHintItem(View view) {
            super(view);
        }
    }

    /**
     * The fragment and activity are only stored; the activity later supplies strings and drawables
     * during binding.
     */
    public NotifiedSessionsRecyclerViewAdapter(Fragment fragment, Activity activity, List<GetMeNotifySessionResultModel> items) {
        this.fragment = fragment;
        this.activity = activity;
        this.sessions = items;
        rebuildItems();
    }

    /**
     * Starts from a fresh list each time, so calling it again never duplicates rows or keeps an
     * old hint; every session becomes a view-type-0 wrapper before sorting.
     */
    private void rebuildItems()
    {

        items = new ArrayList<>();

        for (GetMeNotifySessionResultModel session:sessions) {
            NotifiedSessionModelView item = new NotifiedSessionModelView(session, 0);
            items.add(item);
        }

        NotifiedSessionModelView.sort(items);

        updateBlankHint();
    }

    /**
     * Adds the shared hint only when the list is empty, otherwise removes it. On a list that holds
     * nothing but the hint, a second call takes it out again and leaves the list empty.
     */
    public void updateBlankHint()
    {
        if (items != null && items.size() == 0) {
            items.add(blankHintItem);
        } else {
            items.remove(blankHintItem);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The wrapper's getPosition value serves as the view type: 0 gets a session card, 1 gets the
     * blank hint.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getPosition();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {

        switch (_holder.getItemViewType()) {
            case 0: {

                if (items != null) {
                    try {
                        final ViewHolderProgramItem holder = (ViewHolderProgramItem) _holder;

                        final GetMeNotifySessionResultModel session = items.get(position).getSession();

                        holder.avatarUrl = session.getCreator().getBasic().getHeadPicture();
                        holder.userName = session.getCreator().getBasic().getUserName();
                        holder.city = session.getBasic().getCity();
                        holder.backgroundUrl = session.getBasic().getPicture();

                        holder.status = session.getBasic().getStatus();

                        // The notifier's name is stored only when no user id is saved or the
                        // notifier id differs from it. When the current user is the notifier, the
                        // field keeps its earlier value.
                        String userId = MyApplicationContext.getPreferences().getString("preference_key_user_id", null);
                        if (userId == null || (session.getNotify().getId().toString()).equals(userId) == false) {
                            holder.notifyUserName = session.getNotify().getUserName();
                        }

                        holder.downloadUrl = session.getBasic().getDownloadUrl();
                        // Long.valueOf throws NumberFormatException on a non-numeric cdt string;
                        // the surrounding catch absorbs it.
                        holder.createdTime = Long.valueOf(session.getBasic().getCdt());
                        holder.viewerCount = session.getBasic().getCntJoin();
                        holder.likeCount = session.getBasic().getCntLike();
                        holder.commentCount = session.getBasic().getCntoComment();

                        // A null city hides the whole location row; any non-null value, even
                        // empty, shows it.
                        if (holder.city == null) {
                            holder.mlayout_program_item_user_location.setVisibility(View.GONE);
                        } else {
                            holder.mlayout_program_item_user_location.setVisibility(View.VISIBLE);
                            holder.mtxt_program_item_user_location.setText(holder.city);
                        }

                        // The repush bar is always hidden on these cards, whatever the session
                        // holds.
                        holder.mlayout_program_item_repush.setVisibility(View.GONE);

                        if (holder.backgroundUrl != null) {
                            // Passing the recycled view's current controller as the old controller
                            // lets Fresco reuse it rather than build a new one on every bind.
                            ImageRequest imageRequest = ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(holder.backgroundUrl))
                                    .build();
                            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                    .setOldController(holder.mimg_program_item_background.getController())
                                    .setImageRequest(imageRequest)
                                    .build();
                            holder.mimg_program_item_background.setController(controller);
                        }

                        if (holder.avatarUrl != null) {
                            // The avatar is decoded at up to 240 by 240 pixels through
                            // ResizeOptions rather than at full size.
                            ImageRequest avatarImageRequest = ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(holder.avatarUrl))
                                    .setResizeOptions(new ResizeOptions(240, 240))
                                    .build();
                            PipelineDraweeController avatarController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                    .setOldController(holder.mimg_program_item_user_avatar.getController())
                                    .setImageRequest(avatarImageRequest)
                                    .build();
                            holder.mimg_program_item_user_avatar.setController(avatarController);
                        }

                        // The statuses "init" and "open" count as live and get the red live badge.
                        // Any other status, null included, hides the badge.
                        if (holder.status != null) {
                            if (holder.status.equals("init") || holder.status.equals("open"))
                            {
                                holder.mlayout_program_item_type.setVisibility(View.VISIBLE);
                                holder.mtxt_program_item_type.setText(this.activity.getString(R.string.list_item_program_type_live));
                                Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_session_type_live);
                                holder.mimg_program_item_type_icon.setImageDrawable(drawable);
                                holder.mlayout_program_item_type.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_red));
                            }
                            else {
                                holder.mlayout_program_item_type.setVisibility(View.GONE);
                            }
                        } else {
                            holder.mlayout_program_item_type.setVisibility(View.GONE);
                        }

                        holder.mtxt_program_item_user_name.setText(holder.userName);
                        String timeAgo = TimeDiffTool.formatTimeAgo(holder.createdTime);
                        holder.mtxt_program_item_user_time.setText(timeAgo);

                        // Counts under 1000 show exactly; larger counts are divided by 1000 with
                        // truncation and suffixed with K, so 999 shows 999, 1500 shows 1K and
                        // 25999 shows 25K.
                        if (holder.viewerCount < 1000) {
                            holder.mtxt_program_item_viewer_count.setText(Integer.toString(holder.viewerCount));
                        } else {
                            int show = holder.viewerCount / 1000;
                            holder.mtxt_program_item_viewer_count.setText(Integer.toString(show) + "K");
                        }

                        holder.mtxt_program_item_comment_count.setText(Integer.toString(holder.commentCount));
                        holder.mtxt_program_item_like_count.setText(Integer.toString(holder.likeCount));

                        // Liked state and icon are reset before scanning relations; otherwise a
                        // recycled holder would keep the red heart from a previous session.
                        holder.liked = false;
                        holder.imageView_session_like.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_session_like));

                        // Any relation whose type equals "like" marks the row as liked; several
                        // such relations give the same result as one.
                        for (SessionRelation relation: session.getRelation()) {
                            if (relation.getType().equals("like")) {
                                holder.liked = true;
                                holder.imageView_session_like.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_session_like_red));
                            }
                        }

                        // A new listener replaces the previous one at each bind and captures this
                        // bind's holder and session. A tap therefore always acts on the session
                        // currently shown in the row.
                        holder.layout_session_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The local state flips before the API call, so the icon and count
                                // change at once. For example, likeCount 4 becomes 5 on a like and
                                // returns to 4 on the next tap, an unlike.
                                holder.liked = !holder.liked;

                                if (holder.liked) {
                                    MeSessionAPIManager.getInstance().likeSession(session.getBasic().getId().toString());
                                    holder.imageView_session_like.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_session_like_red));

                                    holder.likeCount = holder.likeCount+1;
                                    // The new count and a like relation are written back into the
                                    // session model, so rebinding this row shows them.
                                    session.getBasic().setCntLike(holder.likeCount);
                                    SessionRelation.setLiked(session.getRelation(), true);
                                    holder.mtxt_program_item_like_count.setText(session.getBasic().getCntLike().toString());
                                } else {
                                    // Mirrors the like branch: calls the unlike API, restores the
                                    // plain icon and decrements the count, writing it back into
                                    // the session model.
                                    MeSessionAPIManager.getInstance().notLikeSession(session.getBasic().getId().toString());
                                    holder.imageView_session_like.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_session_like));

                                    holder.likeCount = holder.likeCount-1;
                                    session.getBasic().setCntLike(holder.likeCount);
                                    SessionRelation.setLiked(session.getRelation(), false);
                                    holder.mtxt_program_item_like_count.setText(session.getBasic().getCntLike().toString());
                                }
                            }
                        });

                        // The bottom comment-and-like bar opens comments for this session. It
                        // wraps the session id, basic data, creator data and relations in an
                        // initializing event inside a show-comment request posted on the default
                        // EventBus.
                        holder.layout_program_item_bottom_comment_and_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SessionShowCommentInitalizingEvent showComment_init_event = new SessionShowCommentInitalizingEvent(session.getBasic().getId().toString(), session.getBasic(), session.getCreator().getBasic(), session.getRelation());
                                EventBus.getDefault().post(new SessionShowCommentRequestEvent(showComment_init_event));
                            }
                        });

                        // Tapping the card top uses the same live statuses as the badge: "init" or
                        // "open" posts a request to open the player with the session id, and any
                        // other status opens comments like the bottom bar.
                        holder.mLayout_program_item_top_card_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The status is read from the session at click time rather than
                                // from holder.status.
                                if ("init".equals(session.getBasic().getStatus()) || "open".equals(session.getBasic().getStatus())) {

                                    EventBus.getDefault().post(new SessionOpenPlayerRequestEvent(session.getBasic().getId().toString()));

                                } else {

                                    SessionShowCommentInitalizingEvent showComment_init_event = new SessionShowCommentInitalizingEvent(session.getBasic().getId().toString(), session.getBasic(), session.getCreator().getBasic(), session.getRelation());
                                    EventBus.getDefault().post(new SessionShowCommentRequestEvent(showComment_init_event));

                                }
                            }
                        });


                    } catch (Exception e) {
                        // The error is only printed; the row stays on screen with whatever was
                        // bound before the exception.
                        e.printStackTrace();
                    }
                }
            } break;
            default:
                break;
        }
    }

    /**
     * Any view type other than 0 or 1 falls back to the blank-hint layout, so an unexpected value
     * still produces a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;

        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_session_card, parent, false);
                holder = new ViewHolderProgramItem(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_session_blank_hint, parent, false);
                holder = new ViewHolderBlankHintItem(itemView);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_session_blank_hint, parent, false);
                holder = new ViewHolderBlankHintItem(itemView);
                break;
        }

        return holder;
    }
}
