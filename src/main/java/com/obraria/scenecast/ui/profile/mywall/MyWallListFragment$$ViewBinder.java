/*
 * Finds the view with id myprogramlist_recyclerview in the given source, failing if it is absent,
 * casts it into the fragment's mRecyclerView, and clears that field again in unbind.
 */
package com.obraria.scenecast.ui.profile.mywall;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class MyWallListFragment$$ViewBinder<T extends MyWallListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myprogramlist_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myprogramlist_recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
