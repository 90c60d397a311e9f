/*
 * Wires the session list fragment's RecyclerView and SwipeRefreshLayout fields from its layout,
 * casting each to the declared type and throwing if either id is missing. unbind nulls both
 * fields.
 */
package com.obraria.scenecast.ui.session;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class SessionFragment$$ViewBinder<T extends SessionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.session_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.session_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.session_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.session_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
