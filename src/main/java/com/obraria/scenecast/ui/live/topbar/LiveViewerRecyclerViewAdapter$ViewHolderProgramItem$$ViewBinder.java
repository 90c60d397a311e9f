/*
 * Looks up the avatar view and the overlay icon view in an item view by id and casts each to its
 * field type, failing with the quoted field name when an id is missing. unbind sets both fields
 * back to null.
 */
package com.obraria.scenecast.ui.live.topbar;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class LiveViewerRecyclerViewAdapter$ViewHolderProgramItem$$ViewBinder<T extends LiveViewerRecyclerViewAdapter.ViewHolderProgramItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_viewer_avatar, "field 'img_viewer_avatar'");
    target.img_viewer_avatar = finder.castView(view, R.id.img_viewer_avatar, "field 'img_viewer_avatar'");
    view = finder.findRequiredView(source, R.id.imgView_front, "field 'imgView_front'");
    target.imgView_front = finder.castView(view, R.id.imgView_front, "field 'imgView_front'");
  }

  @Override public void unbind(T target) {
    target.img_viewer_avatar = null;
    target.imgView_front = null;
  }
}
