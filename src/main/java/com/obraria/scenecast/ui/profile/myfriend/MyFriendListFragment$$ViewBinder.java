/*
 * Looks up the required recycler view by id in the source, casts it and stores it in the target's
 * mRecyclerView; unbind sets that field back to null so the old view is released.
 */
package com.obraria.scenecast.ui.profile.myfriend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class MyFriendListFragment$$ViewBinder<T extends com.obraria.scenecast.ui.profile.myfriend.MyFriendListFragment> implements ButterKnife.ViewBinder<T> {
  
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
  
    view = finder.findRequiredView(source, R.id.myfriendlist_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myfriendlist_recyclerview, "field 'mRecyclerView'");
  }

  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
