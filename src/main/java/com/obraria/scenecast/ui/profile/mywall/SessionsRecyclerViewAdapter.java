/*
 * Turns a list of sessions into RecyclerView rows: each session becomes a card row, and when there
 * are none, a single blank hint row is shown instead. The constructor wraps every session in a
 * SessionModelView of type 0, orders them with SessionModelView.sort, and then adds or removes the
 * shared blank hint item of type 1. The views list built this way, not sessions, drives the item
 * count, the view types and the binding. onBindViewHolder fills each card from its session, loads
 * images through Fresco, and wires a like toggle that calls MeSessionAPIManager plus two areas
 * that post a comment request on the default EventBus.
 */
package com.obraria.scenecast.ui.profile.mywall;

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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.SessionModelView;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentInitalizingEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentRequestEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeSessionAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.obraria.scenecast.widget.time.TimeDiffTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SessionsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * activity supplies the strings and drawables used while binding cards, so it must be non-null
     * by then.
     */
    private Activity activity;
    private Fragment fragment;
    private List<SessionModelView> views = new ArrayList<SessionModelView>();
    /**
     * The caller's list is kept as passed, and views hold the same SessionModel objects, so like
     * counts written during clicks change those shared sessions.
     */
    private List<SessionModel> sessions = new ArrayList<SessionModel>();

    // view type 1: blank hint shown when the list is empty
    SessionModelView blankHintItem = new SessionModelView(null,1);

    public SessionsRecyclerViewAdapter(Fragment fragment, Activity activity, List<SessionModel> sessions) {
        this.fragment = fragment;
        this.activity = activity;
        this.sessions = sessions;
        // Rows are computed only here, so later changes to sessions need a new adapter, which is
        // what MyWallListFragment does.
        buildViews();
    }

    private void buildViews() {
        // Replaces views outright, so rebuilding never duplicates rows. Example: three sessions
        // give three type-0 rows and no hint, while an empty list gives one row, the hint.
        views = new ArrayList<SessionModelView>();
        for (SessionModel session : sessions) {
            // view type 0: session card
            SessionModelView sessionModelView = new SessionModelView(session, 0);
            views.add(sessionModelView);
        }
        // Sorting happens before the hint is considered, so the hint never takes part in ordering.
        SessionModelView.sort(views);
        updateBlankHint();
    }

    public void updateBlankHint(){
        // Adds the hint only when views is empty and otherwise removes it; after buildViews, that
        // leaves just the hint for no sessions and no hint otherwise. Calling it again on a list
        // holding only the hint removes the hint, since the size is then 1.
        if (views != null && views.size() == 0){
            views.add(blankHintItem);
        }else{
            views.remove(blankHintItem);
        }
    }

    @Override
    public int getItemCount() {
        // Counts views, so an empty session list still yields 1 for the hint row.
        return views.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value stored in each SessionModelView is the view type that both onCreateViewHolder
        // and onBindViewHolder switch on: 0 for a card, 1 for the hint.
        return views.get(position).getPosition();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Any type other than 0 is inflated as a blank hint, so an unexpected value still gets a
        // holder.
        switch (itemType){
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_session_card, parent, false);
                vh = new ViewHolderProgramItem(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_session_blank_hint, parent, false);
                vh = new ViewHolderBlankHintItem(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_session_blank_hint, parent, false);
                vh = new ViewHolderBlankHintItem(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()){
            case 0:
                if (this.sessions != null) {
                    // Everything from reading the session to setting the listeners sits in one
                    // try. An exception, for example from a null creator, basic or relation list,
                    // is printed, and the rest of this card's binding is skipped.
                    try{
                        final ViewHolderProgramItem programItem = (ViewHolderProgramItem) holder;
                        // The session is read from views at this position, not from sessions, so
                        // the list shows the sorted order.
                        final SessionModel session = this.views.get(position).getSession();
                        programItem.avatarUrl = session.getCreator().getBasic().getHeadPicture();
                        programItem.userName = session.getCreator().getBasic().getUserName();
                        programItem.city = session.getBasic().getCity();
                        programItem.pictureUrl = session.getBasic().getPicture();
                        programItem.status = session.getBasic().getStatus();
                        programItem.downloadUrl = session.getBasic().getDownloadUrl();
                        programItem.createdTime = Long.valueOf(session.getBasic().getCdt());
                        programItem.viewerCount = session.getBasic().getCntJoin();
                        programItem.likeCount = session.getBasic().getCntLike();
                        programItem.commentCount = session.getBasic().getCntoComment();

                        //user location is empty
                        if (programItem.city == null) {
                            // Visibility is set in both branches because holders are recycled;
                            // without GONE, a card with no city would keep the previous card's
                            // location row.
                            programItem.mlayout_program_item_user_location.setVisibility(View.GONE);
                        } else {
                            programItem.mlayout_program_item_user_location.setVisibility(View.VISIBLE);
                            programItem.mtxt_program_item_user_location.setText(programItem.city);
                        }

                        //repush info is always hidden
                        programItem.mlayout_program_item_repush.setVisibility(View.GONE);

                        if (programItem.pictureUrl != null) {
                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(programItem.pictureUrl))
                                    .build();
                            // setOldController lets Fresco reuse the controller already on this
                            // recycled view instead of starting from nothing on each bind.
                            PipelineDraweeController controller1 = (PipelineDraweeController)
                                    Fresco.newDraweeControllerBuilder()
                                            .setOldController(programItem.mimg_program_item_background.getController())
                                            .setImageRequest(request)
                                            .build();
                            programItem.mimg_program_item_background.setController(controller1);
                        }
                        if (programItem.avatarUrl != null) {
                            // The avatar request asks Fresco to resize to about 240 by 240, while
                            // the background above is requested without resize options.
                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(programItem.avatarUrl))
                                    .setResizeOptions(new ResizeOptions(240, 240))
                                    .build();
                            PipelineDraweeController controller = (PipelineDraweeController)
                                    Fresco.newDraweeControllerBuilder()
                                            .setOldController(programItem.mimg_program_item_user_avatar.getController())
                                            .setImageRequest(request)
                                            .build();
                            programItem.mimg_program_item_user_avatar.setController(controller);
                        }

                        //show a live tag for init/open sessions
                        if (programItem.status != null) {
                            if (programItem.status.equals("init")
                                    || programItem.status.equals("open")) {
                                programItem.mlayout_program_item_type.setVisibility(View.VISIBLE);
                                programItem.mtxt_program_item_type.setText(activity.getString(R.string.list_item_program_type_live));
                                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_session_type_live);
                                programItem.mimg_program_item_type_icon.setImageDrawable(drawable);
                                Drawable layoutDrawable = activity.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_red);
                                programItem.mlayout_program_item_type.setBackground(layoutDrawable);

                            } else {
                                // The tag is hidden in both other cases so a recycled holder that
                                // last showed a live session drops it.
                                programItem.mlayout_program_item_type.setVisibility(View.GONE);
                            }
                        } else {
                            programItem.mlayout_program_item_type.setVisibility(View.GONE);
                        }

                        programItem.mtxt_program_item_user_name.setText(programItem.userName);

                        // createdTime was converted with Long.valueOf above; TimeDiffTool turns it
                        // into the relative text shown next to the user name.
                        String createdTime = TimeDiffTool.formatTimeAgo(programItem.createdTime);
                        programItem.mtxt_program_item_user_time.setText(createdTime);

                        if (programItem.viewerCount < 1000) {
                            programItem.mtxt_program_item_viewer_count.setText(Integer.toString(programItem.viewerCount));
                        } else {
                            // Integer division truncates: 1500 viewers show as 1K and 12999 as
                            // 12K, while values below 1000, such as 999, are shown whole.
                            int count = programItem.viewerCount / 1000;
                            programItem.mtxt_program_item_viewer_count.setText(Integer.toString(count) + "K");
                        }

                        programItem.mtxt_program_item_comment_count.setText(Integer.toString(programItem.commentCount));

                        programItem.mtxt_program_item_like_count.setText(Integer.toString(programItem.likeCount));

                        //if liked
                        programItem.liked = false;
                        // With liked reset just above, the icon is reset too, so a recycled holder
                        // does not keep the previous session's like; any relation of type like
                        // then turns both on.
                        programItem.imageView_session_like.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_session_like));
                        List<SessionRelation> relations = session.getRelation();
                        for (SessionRelation relation : relations) {
                            if (relation.getType().equals("like")) {
                                programItem.liked = true;
                                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_session_like_red);
                                programItem.imageView_session_like.setImageDrawable(drawable);
                            }
                        }

                        // A new listener is set on each bind, so it always acts on the session
                        // bound last. The icon and count change locally right after the request,
                        // without waiting for its result, and the count and like relation are
                        // written back into the session, so a rebind shows them. Example: 5 ->
                        // tap -> 6 -> tap -> 5.
                        programItem.layout_session_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                programItem.liked = !programItem.liked;
                                if (programItem.liked) {
                                    //like this session
                                    MeSessionAPIManager.getInstance().likeSession(session.getBasic().getId().toString());
                                    Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.ic_session_like_red);
                                    programItem.imageView_session_like.setImageDrawable(iconDrawable);
                                    programItem.likeCount++;
                                    session.getBasic().setCntLike(programItem.likeCount);
                                    SessionRelation.setLiked(session.getRelation(), true);
                                    programItem.mtxt_program_item_like_count.setText(programItem.likeCount.toString());
                                } else {
                                    //not like this session
                                    MeSessionAPIManager.getInstance().notLikeSession(session.getBasic().getId().toString());
                                    Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.ic_session_like);
                                    programItem.imageView_session_like.setImageDrawable(iconDrawable);
                                    programItem.likeCount--;
                                    session.getBasic().setCntLike(programItem.likeCount);
                                    SessionRelation.setLiked(session.getRelation(), false);
                                    programItem.mtxt_program_item_like_count.setText(programItem.likeCount.toString());
                                }
                            }
                        });


                        programItem.layout_program_item_bottom_comment_and_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both click areas send the same request: an initializing event
                                // carrying the session id, its basic data, the creator's basic
                                // data and its relations, wrapped in a
                                // SessionShowCommentRequestEvent for whichever subscriber on the
                                // default EventBus handles it.
                                SessionShowCommentInitalizingEvent e = new SessionShowCommentInitalizingEvent(session.getBasic().getId().toString(),session.getBasic(),session.getCreator().getBasic(),session.getRelation());
                                EventBus.getDefault().post(new SessionShowCommentRequestEvent(e));
                            }
                        });

                        programItem.mLayout_program_item_top_card_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SessionShowCommentInitalizingEvent e = new SessionShowCommentInitalizingEvent(session.getBasic().getId().toString(),session.getBasic(),session.getCreator().getBasic(),session.getRelation());
                                EventBus.getDefault().post(new SessionShowCommentRequestEvent(e));
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            // The hint row has no data to bind, so its layout stays as inflated.
            case 1:
                //nothing needs to be done
                break;
            default:
                break;
        }
    }

    /**
     * Holds the card's views, bound by ButterKnife in the constructor, plus the values copied from
     * the session at bind time. The like listener also changes liked and likeCount, so between
     * binds they track what the card shows.
     */
    public static class ViewHolderProgramItem extends RecyclerView.ViewHolder {

        String avatarUrl,pictureUrl,userName,city,status,downloadUrl;
        Long createdTime;
        Integer viewerCount,likeCount,commentCount;
        Boolean liked = false;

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

        public ViewHolderProgramItem(View v) {
            super(v);
            // ButterKnife.bind fills every @Bind field from v and fails if an id is missing from
            // list_item_session_card.
            ButterKnife.bind(this, v);
        }

        @Override
        public String toString() {
            // Adds the user name from the last bind to the default description.
            return super.toString() + " " + userName;
        }
    }

    /**
     * The blank hint needs no fields because onBindViewHolder does nothing for type 1.
     */
    public static class ViewHolderBlankHintItem extends RecyclerView.ViewHolder {
        public ViewHolderBlankHintItem(final View itemView) {
            super(itemView);
        }
    }
}
