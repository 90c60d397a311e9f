/*
 * Wires the fragment's five view fields to views in its layout and clears them again. bind looks
 * up each id in the source with findRequiredView, which fails with the quoted field name when the
 * id is absent, then casts the view to the field's type. unbind sets every field back to null, so
 * the target holds no views after teardown.
 */
package com.obraria.scenecast.ui.live.topbar;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class LiveTopBarInfoFragment$$ViewBinder<T extends LiveTopBarInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_live_top_bar_avatar, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_live_top_bar_avatar, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_user_avatar, "field 'mDraweeView_UserAvatar'");
    target.mDraweeView_UserAvatar = finder.castView(view, R.id.img_user_avatar, "field 'mDraweeView_UserAvatar'");
    view = finder.findRequiredView(source, R.id.layout_user_location, "field 'layout_user_location'");
    // The location container is stored as a plain View, so it needs no cast.
    target.layout_user_location = view;
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'mTextView_UserName'");
    target.mTextView_UserName = finder.castView(view, R.id.txt_user_name, "field 'mTextView_UserName'");
    view = finder.findRequiredView(source, R.id.txt_program_item_user_location, "field 'mTextView_UserLocation'");
    target.mTextView_UserLocation = finder.castView(view, R.id.txt_program_item_user_location, "field 'mTextView_UserLocation'");
  }

  /**
   * Only clears the references; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mDraweeView_UserAvatar = null;
    target.layout_user_location = null;
    target.mTextView_UserName = null;
    target.mTextView_UserLocation = null;
  }
}
