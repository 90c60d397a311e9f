/*
 * Shows one session's summary card, its comment list and a box for posting comments, all driven by
 * greenrobot EventBus events. A SessionShowCommentInitalizingEvent supplies the session id and any
 * cached session, creator and relations; the sticky registration in onStart can deliver it even if
 * it was posted earlier. The fragment then asks SessionAPIManager for fresh session info and
 * comments. Success events for the info, the comment list and a sent comment update the shared
 * fields, then either rebind the card or rebuild the adapter. Registration in onStart comes after
 * onCreateView has bound the views that these handlers write to.
 */
package com.obraria.scenecast.ui.session.comment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.keyboard.HideSoftKeyboardEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentInitalizingEvent;
import com.obraria.scenecast.network.eventbus.events.app.updatingdata.UpdateFirstPageDataEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionCommentListSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetSessionInfoSuccessEvent;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.SendSessionCommentSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeSessionAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.SessionAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.postmecommentsession.request.PostMeCommentRequestModel;
import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.obraria.scenecast.network.retrofit2.model.session.comment.SessionCommentResultModel;
import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;
import com.obraria.scenecast.widget.time.TimeDiffTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SessionCommentFragment extends Fragment {

    @Bind(R.id.session_comment_recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.back_arrow)
    ImageView back_arrow;

    @Bind(R.id.layout_comment_page)
    View layout_comment_page;

    @Bind(R.id.layout_program_item_top_card_info)
    View mLayout_program_item_top_card_info;

    @Bind(R.id.img_program_item_background)
    SimpleDraweeView mimg_program_item_background;

    @Bind(R.id.layout_program_item_type)
    View mlayout_program_item_type;

    @Bind(R.id.img_program_item_type_icon)
    ImageView mimg_program_item_type_icon;

    @Bind(R.id.txt_program_item_type)
    TextView mtxt_program_item_type;

    @Bind(R.id.img_program_item_user_avatar)
    SimpleDraweeView mimg_program_item_user_avatar;

    @Bind(R.id.txt_program_item_user_name)
    TextView mtxt_program_item_user_name;

    @Bind(R.id.txt_program_item_user_time)
    TextView mtxt_program_item_user_time;

    @Bind(R.id.layout_user_location)
    View mlayout_program_item_user_location;

    @Bind(R.id.txt_program_item_user_location)
    TextView mtxt_program_item_user_location;

    @Bind(R.id.txt_program_item_viewer_count)
    TextView mtxt_program_item_viewer_count;

    @Bind(R.id.layout_program_item_repush)
    View mlayout_program_item_repush;

    @Bind(R.id.txt_program_item_repush_user_name)
    TextView mtxt_program_item_repush_user_name;

    @Bind(R.id.txt_program_item_comment_count)
    TextView mtxt_program_item_comment_count;

    @Bind(R.id.txt_program_item_like_count)
    TextView mtxt_program_item_like_count;

    @Bind(R.id.layout_session_comment)
    View layout_session_comment;

    @Bind(R.id.layout_session_like)
    View layout_session_like;

    @Bind(R.id.imageView_session_like)
    ImageView imageView_session_like;

    @Bind(R.id.layout_program_item_bottom_comment_and_like)
    View layout_program_item_bottom_comment_and_like;

    @Bind(R.id.btn_send)
    Button btn_send;

    @Bind(R.id.editText_message_input)
    EditText editText_message_input;

    View rootView;

    /**
     * Set only by the initializing event. Both loading calls and the send button use it.
     */
    private String sessionId;
    /**
     * sessionBasic and creatorBasic are replaced by each initializing or session-info event, and
     * the card is bound only when both are non-null.
     */
    private SessionBasic sessionBasic;
    private UserBasic creatorBasic;

    /**
     * The like toggle reads and flips this boxed flag. bindSessionInfo resets it from the
     * relations each time it runs.
     */
    Boolean liked = false;

    /**
     * Replaced wholesale by events. Any relation of type "like" marks the session as liked.
     */
    private List<SessionRelation> relations = new ArrayList<>();

    String avatarUrl,userName,city,backgroundUrl,status,downloadUrl;
    long createTime;
    int viewerCount,likeCount,commentCount;

    /**
     * Handed to the adapter by reference. The list-success handler swaps in a new list object,
     * which is why refreshAdapter builds a fresh adapter.
     */
    List<SessionCommentResultModel> comments = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_session_comment,container,false);

        // Binding has to come before bindListeners and setupRecyclerView, because both dereference
        // the bound fields.
        ButterKnife.bind(this,rootView);

        bindListeners();

        setupRecyclerView();

        return rootView;
    }

    private void bindListeners(){

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the most recent back-stack transaction rather than finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = editText_message_input.getText().toString();
                // Only non-empty text is sent, but whitespace-only text such as "  " still passes
                // this check.
                if(comment != null && !comment.equals("")){
                    PostMeCommentRequestModel model = new PostMeCommentRequestModel(comment);
                    // sessionId is set by the initializing event, before the session info loads.
                    MeAPIManager.getInstance().postSessionComment(sessionId,model);
                    // The box is cleared as soon as the request is issued, without waiting for the
                    // reply. The list reloads when SendSessionCommentSuccessEvent is handled.
                    editText_message_input.setText("");
                }
            }
        });
    }

    /**
     * Copies session and creator values into the fields and fills the summary card. Everything
     * runs inside one try block. An exception at any step, such as dereferencing a null value part
     * way through, stops the remaining views from being updated and only prints the stack trace.
     */
    private void bindSessionInfo(){

        try {
            avatarUrl = creatorBasic.getHeadPicture();
            userName = creatorBasic.getUserName();

            city = sessionBasic.getCity();
            backgroundUrl = sessionBasic.getPicture();
            status = sessionBasic.getStatus();
            downloadUrl = sessionBasic.getDownloadUrl();
            createTime = Long.valueOf(sessionBasic.getCdt());
            viewerCount = sessionBasic.getCntJoin();
            likeCount = sessionBasic.getCntLike();
            commentCount = sessionBasic.getCntoComment();

            // city info
            if (city == null) {
                // A null city hides the whole location row, while an empty string still shows it.
                mlayout_program_item_user_location.setVisibility(View.GONE);
            } else {
                mlayout_program_item_user_location.setVisibility(View.VISIBLE);
                mtxt_program_item_user_location.setText(city);
            }
            // repush info

            mlayout_program_item_repush.setVisibility(View.GONE);

            if (backgroundUrl != null) {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(backgroundUrl))
                        .build();
                // Passing the old controller lets Fresco reuse it when a later event rebinds the
                // card.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(mimg_program_item_background.getController())
                        .setImageRequest(imageRequest)
                        .build();
                mimg_program_item_background.setController(controller);
            }

            if (avatarUrl != null) {
                // The avatar is requested resized to about 240 by 240 pixels. The background
                // request above sets no resize, so it loads at full size.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(avatarUrl))
                        .setResizeOptions(new ResizeOptions(240, 240))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(mimg_program_item_user_avatar.getController())
                        .setImageRequest(imageRequest)
                        .build();
                mimg_program_item_user_avatar.setController(controller);
            }

            if (status != null) {
                // For example, "open" shows the red live badge and "closed" hides it. A null
                // status skips this block and leaves the badge as the layout or a previous bind
                // set it.
                if (status.equals("init")||status.equals("open")) {
                    mlayout_program_item_type.setVisibility(View.VISIBLE);
                    mtxt_program_item_type.setText(getActivity().getString(R.string.list_item_program_type_live));
                    Drawable iconDrawable = getActivity().getResources().getDrawable(R.drawable.ic_session_type_live);
                    mimg_program_item_type_icon.setImageDrawable(iconDrawable);
                    mlayout_program_item_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_bar_round_rectangle_red));
                } else {
                    mlayout_program_item_type.setVisibility(View.GONE);

                }

            }

            mtxt_program_item_user_name.setText(userName);

            String timeDisplay = TimeDiffTool.formatTimeAgo(createTime);

            mtxt_program_item_user_time.setText(timeDisplay);

            // Counts of 1000 and above show in whole thousands, truncated: 999 shows "999", 1999
            // shows "1K" and 2500 shows "2K".
            if (viewerCount < 1000) {
                mtxt_program_item_viewer_count.setText(Integer.toString(viewerCount));
            } else {

                int thousand = viewerCount / 1000;

                mtxt_program_item_viewer_count.setText(Integer.toString(thousand) + "K");

            }

            mtxt_program_item_comment_count.setText(Integer.toString(commentCount));
            mtxt_program_item_like_count.setText(Integer.toString(likeCount));

            layout_program_item_bottom_comment_and_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Reset first so that a rebind after an unlike does not keep the red icon. Any
            // relation of type "like" then turns it back on.
            liked = false;
            imageView_session_like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_session_like));

            for(SessionRelation relation:relations){
                if(relation.getType().equals("like")){
                    liked = true;
                    imageView_session_like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_session_like_red));
                }
            }

            // Toggles optimistically: the icon and count change at once while the like or unlike
            // request goes out, so 12 becomes 13 on like and 12 again on unlike. The count lives
            // on sessionBasic, so a later session-info event replaces it with the fetched value.
            layout_session_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liked = !liked;
                    if (liked) {
                        MeSessionAPIManager.getInstance().likeSession(sessionBasic.getId().toString());
                        imageView_session_like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_session_like_red));
                        sessionBasic.setCntLike(sessionBasic.getCntLike() + 1);
                        mtxt_program_item_like_count.setText(sessionBasic.getCntLike().toString());

                    } else {
                        MeSessionAPIManager.getInstance().notLikeSession(sessionBasic.getId().toString());
                        imageView_session_like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_session_like));
                        sessionBasic.setCntLike(sessionBasic.getCntLike() - 1);
                        mtxt_program_item_like_count.setText(sessionBasic.getCntLike().toString());

                    }
                }
            });

            layout_comment_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            mLayout_program_item_top_card_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });



        }catch(Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Built once around the initial empty list. Later data goes through refreshAdapter instead.
     */
    private void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SessionCommentRecyclerViewAdapter(this,getActivity(),comments);
        mRecyclerView.setAdapter(adapter);
    }

    private void refreshAdapter(){
        adapter = new SessionCommentRecyclerViewAdapter(this,getActivity(),comments);
        // swapAdapter replaces the adapter in place. Passing false means RecyclerView does not
        // force every current item view into recycling.
        mRecyclerView.swapAdapter(adapter,false);
    }

    /**
     * Issues both requests for the current sessionId and waits for neither. The screen changes
     * only when the matching success events are handled below.
     */
    private void loadSessionData(){
        SessionAPIManager.getInstance().getSessionInfo(sessionId);
        SessionAPIManager.getInstance().getSessionCommentList(sessionId);
    }

    /**
     * Delivered on the main thread. If the event was posted as sticky, the registration in onStart
     * delivers it again on each start, so returning to the fragment reloads the data.
     */
    public void onEventMainThread(SessionShowCommentInitalizingEvent event){
        sessionId = event.getSessionId();
        sessionBasic = event.getSession();
        creatorBasic = event.getUser();
        relations = event.getRelations();

        loadSessionData();

        // With cached data the card is drawn at once; otherwise it waits for
        // GetSessionInfoSuccessEvent.
        if(sessionBasic != null && creatorBasic != null){
            bindSessionInfo();
        }
    }

    /**
     * A sent comment reloads both the card, for its counts, and the comment list.
     */
    public void onEvent(SendSessionCommentSuccessEvent event){
        loadSessionData();
    }

    public void onEvent(GetSessionInfoSuccessEvent event){

        Log.d("SessionCommentFragment", "SessionCommentFragment get event " + event.getClass().toString());

        // Replaces the cached values with the fetched session and rebinds, overriding any local
        // like-count change.
        sessionBasic = event.getSession().getBasic();
        creatorBasic = event.getSession().getCreator().getBasic();
        relations = event.getSession().getRelation();

        if(sessionBasic != null && creatorBasic != null){
            bindSessionInfo();
        }
    }

    public void onEvent(GetSessionCommentListSuccessEvent event){
        Log.d("SessionCommentFragment", "SessionCommentFragment get event " + event.getClass().toString());

        // The adapter still holds the previous list, so assigning the field alone would not change
        // what is displayed.
        comments = event.getComments();
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration hands over the last sticky event of each subscribed type at once, so
        // an event posted before this fragment started can still reach it.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Each stop posts UpdateFirstPageDataEvent and HideSoftKeyboardEvent for other
        // subscribers. It then unregisters so that no events touch the views while the fragment is
        // stopped.
        EventBus.getDefault().post(new UpdateFirstPageDataEvent());
        EventBus.getDefault().post(new HideSoftKeyboardEvent());
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
