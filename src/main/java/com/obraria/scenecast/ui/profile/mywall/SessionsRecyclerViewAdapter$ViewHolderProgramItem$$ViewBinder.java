/*
 * Looks up each view of a session card by its id in the given source and stores it in the matching
 * field of a ViewHolderProgramItem; unbind clears all of those fields again. findRequiredView
 * fails with an error naming the field when an id is missing from the inflated layout, so every id
 * listed here must exist in the card layout. Fields declared as plain View are assigned directly.
 * Typed fields go through castView, which also fails with the field's name if the found view has
 * another type. bind and unbind cover the same nineteen fields.
 */
package com.obraria.scenecast.ui.profile.mywall;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;

public class SessionsRecyclerViewAdapter$ViewHolderProgramItem$$ViewBinder<T extends SessionsRecyclerViewAdapter.ViewHolderProgramItem> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the container the views are searched in; ViewHolderProgramItem's constructor passes
   * the card's root view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_program_item_top_card_info, "field 'mLayout_program_item_top_card_info'");
    // No cast is needed because the field is declared as View; the adapter only attaches a click
    // listener to it.
    target.mLayout_program_item_top_card_info = view;
    view = finder.findRequiredView(source, R.id.img_program_item_background, "field 'mimg_program_item_background'");
    // Both image fields must be SimpleDraweeView, since the adapter sets Fresco controllers on
    // them.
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
    // The id here is layout_user_location, which does not follow the program_item naming of its
    // field; the adapter hides this layout when a session has no city.
    view = finder.findRequiredView(source, R.id.layout_user_location, "field 'mlayout_program_item_user_location'");
    target.mlayout_program_item_user_location = view;
    view = finder.findRequiredView(source, R.id.txt_program_item_user_location, "field 'mtxt_program_item_user_location'");
    target.mtxt_program_item_user_location = finder.castView(view, R.id.txt_program_item_user_location, "field 'mtxt_program_item_user_location'");
    view = finder.findRequiredView(source, R.id.txt_program_item_viewer_count, "field 'mtxt_program_item_viewer_count'");
    target.mtxt_program_item_viewer_count = finder.castView(view, R.id.txt_program_item_viewer_count, "field 'mtxt_program_item_viewer_count'");
    // The repush layout is bound even though the adapter always hides it.
    view = finder.findRequiredView(source, R.id.layout_program_item_repush, "field 'mlayout_program_item_repush'");
    target.mlayout_program_item_repush = view;
    view = finder.findRequiredView(source, R.id.txt_program_item_repush_user_name, "field 'mtxt_program_item_repush_user_name'");
    target.mtxt_program_item_repush_user_name = finder.castView(view, R.id.txt_program_item_repush_user_name, "field 'mtxt_program_item_repush_user_name'");
    view = finder.findRequiredView(source, R.id.txt_program_item_comment_count, "field 'mtxt_program_item_comment_count'");
    target.mtxt_program_item_comment_count = finder.castView(view, R.id.txt_program_item_comment_count, "field 'mtxt_program_item_comment_count'");
    view = finder.findRequiredView(source, R.id.txt_program_item_like_count, "field 'mtxt_program_item_like_count'");
    target.mtxt_program_item_like_count = finder.castView(view, R.id.txt_program_item_like_count, "field 'mtxt_program_item_like_count'");
    // layout_session_comment and layout_session_like are bound as plain Views; of the two, only
    // the like layout gets a click listener in the adapter.
    view = finder.findRequiredView(source, R.id.layout_session_comment, "field 'layout_session_comment'");
    target.layout_session_comment = view;
    view = finder.findRequiredView(source, R.id.layout_session_like, "field 'layout_session_like'");
    target.layout_session_like = view;
    view = finder.findRequiredView(source, R.id.imageView_session_like, "field 'imageView_session_like'");
    target.imageView_session_like = finder.castView(view, R.id.imageView_session_like, "field 'imageView_session_like'");
    // This bar and the top card info both open the comments through the same EventBus request in
    // the adapter.
    view = finder.findRequiredView(source, R.id.layout_program_item_bottom_comment_and_like, "field 'layout_program_item_bottom_comment_and_like'");
    target.layout_program_item_bottom_comment_and_like = view;
  }

  /**
   * Clears every field set in bind, so the holder no longer references the card's views.
   */
  @Override public void unbind(T target) {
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
  }
}
