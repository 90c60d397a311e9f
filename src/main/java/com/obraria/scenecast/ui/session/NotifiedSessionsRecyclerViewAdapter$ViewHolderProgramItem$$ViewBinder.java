/*
 * Wires each view of a notified-session card row into the matching field of ViewHolderProgramItem,
 * and clears those fields again. bind looks up every id inside source through the finder. Fields
 * typed as SimpleDraweeView, ImageView or TextView go through castView. Fields typed as plain View
 * take the found view directly. unbind nulls the same nineteen fields that bind sets, so the
 * holder keeps no view references afterwards.
 */
package com.obraria.scenecast.ui.session;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class NotifiedSessionsRecyclerViewAdapter$ViewHolderProgramItem$$ViewBinder<T extends NotifiedSessionsRecyclerViewAdapter.ViewHolderProgramItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The top card area is stored as a plain View because the adapter only toggles its click
    // listener, never a typed property.
    view = finder.findRequiredView(source, R.id.layout_program_item_top_card_info, "field 'mLayout_program_item_top_card_info'");
    target.mLayout_program_item_top_card_info = view;
    view = finder.findRequiredView(source, R.id.img_program_item_background, "field 'mimg_program_item_background'");
    // castView checks the found view against the field type, here a SimpleDraweeView, so a layout
    // that swaps in a different widget for this id fails at bind time with this field named.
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
    // This id lacks the program_item prefix the other ids share, so the card layout must keep
    // exactly this name for the location row or binding fails.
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
    // The comment and like containers and the bottom bar are looked up last; order here has no
    // effect, since each lookup is independent of the others.
    view = finder.findRequiredView(source, R.id.layout_session_comment, "field 'layout_session_comment'");
    target.layout_session_comment = view;
    view = finder.findRequiredView(source, R.id.layout_session_like, "field 'layout_session_like'");
    target.layout_session_like = view;
    view = finder.findRequiredView(source, R.id.imageView_session_like, "field 'imageView_session_like'");
    target.imageView_session_like = finder.castView(view, R.id.imageView_session_like, "field 'imageView_session_like'");
    view = finder.findRequiredView(source, R.id.layout_program_item_bottom_comment_and_like, "field 'layout_program_item_bottom_comment_and_like'");
    target.layout_program_item_bottom_comment_and_like = view;
  }

  /**
   * Clears each field bind assigned, one for one; a field added to bind must also be nulled here
   * or the holder keeps a stale view.
   */
  @Override
  public void unbind(T target) {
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
