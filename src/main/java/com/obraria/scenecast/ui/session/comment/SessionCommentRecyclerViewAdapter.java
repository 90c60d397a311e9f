/*
 * Turns a list of comment models into RecyclerView rows. Each model becomes an item of view type 0
 * and the items are sorted; when there are no comments, one blank-hint item of type 1 is shown
 * instead. getItemViewType uses each item's getPosition() value as its view type.
 * onCreateViewHolder inflates the matching layout for that type, and onBindViewHolder fills only
 * comment rows, with a relative time, an avatar and a coloured name-and-text line. commentItems is
 * the state all of these read, and only the constructor rebuilds it.
 */
package com.obraria.scenecast.ui.session.comment;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obraria.scenecast.model.app.SessionCommentItemView;
import com.obraria.scenecast.network.retrofit2.model.session.comment.SessionCommentResultModel;
import com.obraria.scenecast.ui.session.player.SessionPlayerFragment;
import com.obraria.scenecast.widget.time.TimeDiffTool;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that shows session comments, or a blank hint when there are none.
 */

public class SessionCommentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; getItemCount, getItemViewType and onBindViewHolder all index into
     * this list.
     */
    private List<SessionCommentItemView> commentItems = new ArrayList<>();
    private List<SessionCommentResultModel> commentModels = new ArrayList<>();
    private Activity hostActivity;
    private Fragment hostFragment;
    // view type 1: blank hint
    SessionCommentItemView blankHintItem = new SessionCommentItemView(null, 1);
    SessionPlayerFragment playerFragment = new SessionPlayerFragment();
    /**
     * Keeps a reference to the given list and builds the rows from it at once; a null list makes
     * the for-each in buildCommentItems throw NullPointerException.
     */
    public SessionCommentRecyclerViewAdapter(Fragment fragment, Activity activity, List<SessionCommentResultModel> comments) {
        hostFragment = fragment;
        hostActivity = activity;
        this.commentModels = comments;
        buildCommentItems();
    }

    /**
     * Replaces commentItems with a fresh list, sorts it, then adds or drops the blank hint. For
     * example, three models give three type-0 rows, and zero models give a single type-1 row.
     */
    private void buildCommentItems(){
        commentItems = new ArrayList<>();
        for(SessionCommentResultModel model : commentModels){
            // view type 0: comment
            SessionCommentItemView itemView = new SessionCommentItemView(model,0);
            commentItems.add(itemView);
        }
        SessionCommentItemView.sort(commentItems);
        updateBlankHint();
    }

    /**
     * Because the hint item is always the same object, remove finds it by equality. A list holding
     * only the hint counts as non-empty, so calling this a second time removes the hint again and
     * leaves zero rows.
     */
    public void updateBlankHint(){
        if(commentItems!=null && commentItems.size()==0){
            commentItems.add(blankHintItem);
        }else{
            commentItems.remove(blankHintItem);
        }
    }

    @Override
    public int getItemCount() {
        return commentItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Comment items hold 0 and the hint holds 1; onCreateViewHolder and onBindViewHolder both
        // switch on this value.
        return commentItems.get(position).getPosition();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only type-0 rows are bound, since the blank-hint layout has nothing to fill.
        switch (holder.getItemViewType()){
            case 0:
                SessionCommentResultModel model = commentItems.get(position).getComment();
                ViewHolderSessionCommentItem sessionCommentItem = (ViewHolderSessionCommentItem)holder;
                String time = TimeDiffTool.formatTimeAgo(Long.valueOf(model.getSessionCommentBasic().getCdt()));
                sessionCommentItem.comment_cdt.setText(time);
                String userHeadPictureUrl = model.getCreator().getBasic().getHeadPicture();
                // With no avatar URL, the avatar view is cleared to its placeholder, so a recycled
                // row drops the picture of the commenter it showed before.
                if(userHeadPictureUrl!=null){
                    // The resize option asks the image pipeline to decode the avatar at about
                    // 240×240 rather than at full size. Passing the old controller lets the view
                    // reuse the controller it already has.
                    ImageRequest imageRequest= ImageRequestBuilder.newBuilderWithSource(Uri.parse(userHeadPictureUrl))
                            .setResizeOptions(new ResizeOptions(240,240)).build();
                    PipelineDraweeController controller = (PipelineDraweeController)Fresco.newDraweeControllerBuilder()
                            .setOldController(sessionCommentItem.img_commenter_avatar.getController())
                            .setImageRequest(imageRequest)
                            .build();
                    sessionCommentItem.img_commenter_avatar.setController(controller);
                }else{
                    sessionCommentItem.img_commenter_avatar.setImageURI(null);
                }

                // The name and the text are HTML-escaped before being wrapped in font tags, so
                // "a<b" becomes "a&lt;b" and shows literally. String.valueOf turns a null value
                // into the text "null".
                String comment = "<font color=#00b88b>"+ TextUtils.htmlEncode(String.valueOf(model.getCreator().getBasic().getUserName()))+": </font>"+
                        " <font color=#79666666> "+TextUtils.htmlEncode(String.valueOf(model.getSessionCommentBasic().getText())) + " </font>";
                sessionCommentItem.comment_content.setText(Html.fromHtml(comment));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = null;
        switch (viewType){
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_session_comment_blank_hint, parent, false);
                holder= new ViewHolderBlankHintItem(view);
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_session_comment_card, parent, false);
                holder= new ViewHolderSessionCommentItem(view);
                break;
            // Any type other than 0 or 1 also gets the blank-hint layout, so holder is always
            // assigned before it is returned.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_session_comment_blank_hint, parent, false);
                holder= new ViewHolderBlankHintItem(view);
                break;
        }
        return holder;
    }

    public static class ViewHolderBlankHintItem extends RecyclerView.ViewHolder {

        public ViewHolderBlankHintItem(View view) {
            super(view);
        }
    }

    /**
     * Holder for a comment row. ButterKnife.bind in its constructor fills the three fields before
     * onBindViewHolder reads them.
     */
    public static class ViewHolderSessionCommentItem extends RecyclerView.ViewHolder {
        @Bind(R.id.img_commenter_avatar)
        SimpleDraweeView img_commenter_avatar;
        @Bind(R.id.comment_content)
        TextView comment_content;
        @Bind(R.id.comment_cdt)
        TextView comment_cdt;
        public ViewHolderSessionCommentItem(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
