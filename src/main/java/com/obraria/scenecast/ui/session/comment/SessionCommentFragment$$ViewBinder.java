/*
 * Copies the views of an inflated session comment layout into the matching package-visible fields
 * of a SessionCommentFragment, and later clears them. bind looks up each id in the source through
 * the ButterKnife Finder. It then either casts the view to the field's declared type or, for
 * fields typed as plain View, stores it as found. unbind nulls the same 24 fields in the same
 * order, so both methods have to stay in step with the @Bind fields declared on the fragment.
 */
package com.obraria.scenecast.ui.session.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

/**
 * The generic bound lets this binder also serve subclasses of the fragment, because it only
 * touches fields they inherit.
 */
public class SessionCommentFragment$$ViewBinder<T extends SessionCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in declaration order and stops at the first failure. findRequiredView throws when the id
   * is absent from source, and castView throws when the view is not of the field's type. A layout
   * missing any one of these ids therefore fails the whole bind instead of leaving a single field
   * null. The quoted description is only used to name the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view once into the shared local and then casts it. The same id and
    // description go to both calls, so either failure names the same field.
    view = finder.findRequiredView(source, R.id.session_comment_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.session_comment_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back_arrow, "field 'back_arrow'");
    target.back_arrow = finder.castView(view, R.id.back_arrow, "field 'back_arrow'");
    view = finder.findRequiredView(source, R.id.layout_comment_page, "field 'layout_comment_page'");
    // Fields declared as plain View need no cast, so the found view is stored directly. The same
    // pattern repeats for the other layout containers below.
    target.layout_comment_page = view;
    view = finder.findRequiredView(source, R.id.layout_program_item_top_card_info, "field 'mLayout_program_item_top_card_info'");
    target.mLayout_program_item_top_card_info = view;
    view = finder.findRequiredView(source, R.id.img_program_item_background, "field 'mimg_program_item_background'");
    target.mimg_program_item_background = finder.castView(view, R.id.img_program_item_background, "field 'mimg_program_item_background'");
    view = finder.findRequiredView(source, R.id.layout_program_item_type, "field 'mlayout_program_item_type'");
    target.mlayout_program_item_type = view;
    view = finder.findRequiredView(source, R.id.img_program_item_type_icon, "field 'mimg_program_item_type_icon'");
    target.mimg_program_item_type_icon = finder.castView(view, R.id.img_program_item_type_icon, "field 'mimg_program_item_type_icon'");
    view = finder.findRequiredView(source, R.id.txt_program_item_type, "field 'mtxt_program_item_type'");
    target.mtxt_program_item_type = finder.castView(view, R.id.txt_program_item_type, "field 'mtxt_program_item_type'");
    view = finder.findRequiredView(source, R.id.img_program_item_user_avatar, "field 'mimg_program_item_user_avatar'");
    target.mimg_program_item_user_avatar = finder.castView(view, R.id.img_program_item_user_avatar, "field 'mimg_program_item_user_avatar'");
    view = finder.findRequiredView(source, R.id.txt_program_item_user_name, "field 'mtxt_program_item_user_name'");
    target.mtxt_program_item_user_name = finder.castView(view, R.id.txt_program_item_user_name, "field 'mtxt_program_item_user_name'");
    view = finder.findRequiredView(source, R.id.txt_program_item_user_time, "field 'mtxt_program_item_user_time'");
    target.mtxt_program_item_user_time = finder.castView(view, R.id.txt_program_item_user_time, "field 'mtxt_program_item_user_time'");
    // The id is worded differently from the field name, but the field's @Bind annotation uses the
    // same layout_user_location id, so the two lookups agree.
    view = finder.findRequiredView(source, R.id.layout_user_location, "field 'mlayout_program_item_user_location'");
    target.mlayout_program_item_user_location = view;
    view = finder.findRequiredView(source, R.id.txt_program_item_user_location, "field 'mtxt_program_item_user_location'");
    target.mtxt_program_item_user_location = finder.castView(view, R.id.txt_program_item_user_location, "field 'mtxt_program_item_user_location'");
    view = finder.findRequiredView(source, R.id.txt_program_item_viewer_count, "field 'mtxt_program_item_viewer_count'");
    target.mtxt_program_item_viewer_count = finder.castView(view, R.id.txt_program_item_viewer_count, "field 'mtxt_program_item_viewer_count'");
    view = finder.findRequiredView(source, R.id.layout_program_item_repush, "field 'mlayout_program_item_repush'");
    target.mlayout_program_item_repush = view;
    view = finder.findRequiredView(source, R.id.txt_program_item_repush_user_name, "field 'mtxt_program_item_repush_user_name'");
    target.mtxt_program_item_repush_user_name = finder.castView(view, R.id.txt_program_item_repush_user_name, "field 'mtxt_program_item_repush_user_name'");
    view = finder.findRequiredView(source, R.id.txt_program_item_comment_count, "field 'mtxt_program_item_comment_count'");
    target.mtxt_program_item_comment_count = finder.castView(view, R.id.txt_program_item_comment_count, "field 'mtxt_program_item_comment_count'");
    view = finder.findRequiredView(source, R.id.txt_program_item_like_count, "field 'mtxt_program_item_like_count'");
    target.mtxt_program_item_like_count = finder.castView(view, R.id.txt_program_item_like_count, "field 'mtxt_program_item_like_count'");
    view = finder.findRequiredView(source, R.id.layout_session_comment, "field 'layout_session_comment'");
    target.layout_session_comment = view;
    view = finder.findRequiredView(source, R.id.layout_session_like, "field 'layout_session_like'");
    target.layout_session_like = view;
    // Cast to ImageView because the fragment later swaps this view's drawable between the plain
    // and red like icons.
    view = finder.findRequiredView(source, R.id.imageView_session_like, "field 'imageView_session_like'");
    target.imageView_session_like = finder.castView(view, R.id.imageView_session_like, "field 'imageView_session_like'");
    view = finder.findRequiredView(source, R.id.layout_program_item_bottom_comment_and_like, "field 'layout_program_item_bottom_comment_and_like'");
    target.layout_program_item_bottom_comment_and_like = view;
    // The last two lookups feed the comment entry row: the send button and the text box it reads
    // from.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view = finder.findRequiredView(source, R.id.editText_message_input, "field 'editText_message_input'");
    target.editText_message_input = finder.castView(view, R.id.editText_message_input, "field 'editText_message_input'");
  }

  /**
   * Drops every reference that bind set, so the fragment no longer holds the view hierarchy. It
   * reads nothing from the views and does not check whether bind ran first.
   */
  @Override public void unbind(final T target) {
    target.mRecyclerView = null;
    target.back_arrow = null;
    target.layout_comment_page = null;
    target.mLayout_program_item_top_card_info = null;
    target.mimg_program_item_background = null;
    target.mlayout_program_item_type = null;
    target.mimg_program_item_type_icon = null;
    target.mtxt_program_item_type = null;
    target.mimg_program_item_user_avatar = null;
    target.mtxt_program_item_user_name = null;
    target.mtxt_program_item_user_time = null;
    target.mlayout_program_item_user_location = null;
    target.mtxt_program_item_user_location = null;
    target.mtxt_program_item_viewer_count = null;
    target.mlayout_program_item_repush = null;
    target.mtxt_program_item_repush_user_name = null;
    target.mtxt_program_item_comment_count = null;
    target.mtxt_program_item_like_count = null;
    target.layout_session_comment = null;
    target.layout_session_like = null;
    target.imageView_session_like = null;
    target.layout_program_item_bottom_comment_and_like = null;
    target.btn_send = null;
    target.editText_message_input = null;
  }
}
