/*
 * Looks up the views that the friend search layout must contain and stores each one in the
 * matching field of the target fragment. The query box, the cancel text, the list and the refresh
 * layout are cast to their field types. unbind releases the same seven fields, and bind must run
 * on an inflated view tree because every lookup is required.
 */
package com.obraria.scenecast.features.addfriends.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obraria.scenecast.R;

public class AddFriendFromSearchFragment$$ViewBinder<T extends com.obraria.scenecast.features.addfriends.search.AddFriendFromSearchFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The id layout_friend_search is stored in the field layout_friend_search_hint; the quoted
    // label names the field and appears only in the missing-view error.
    view = finder.findRequiredView(source, R.id.layout_friend_search, "field 'layout_friend_search_hint'");
    target.layout_friend_search_hint = view;
    view = finder.findRequiredView(source, R.id.friend_search_btn, "field 'friend_search_btn'");
    target.friend_search_btn = finder.castView(view, R.id.friend_search_btn, "field 'friend_search_btn'");
    view = finder.findRequiredView(source, R.id.layout_friend_search_result, "field 'layout_friend_search_result'");
    target.layout_friend_search_result = view;
    // The result list is stored in mRecyclerView even though its id names it as the search result
    // list.
    view = finder.findRequiredView(source, R.id.recyclerview_friend_search_result, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_friend_search_result, "field 'mRecyclerView'");
    // Cast to EditText so the fragment can attach a text watcher and clear the text.
    view = finder.findRequiredView(source, R.id.editTxt_user_query_input, "field 'editTxt_user_query_input'");
    target.editTxt_user_query_input = finder.castView(view, R.id.editTxt_user_query_input, "field 'editTxt_user_query_input'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel'");
    target.txt_cancel = finder.castView(view, R.id.txt_cancel, "field 'txt_cancel'");
    view = finder.findRequiredView(source, R.id.search_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.search_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears the same seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.layout_friend_search_hint = null;
    target.friend_search_btn = null;
    target.layout_friend_search_result = null;
    target.mRecyclerView = null;
    target.editTxt_user_query_input = null;
    target.txt_cancel = null;
    target.mSwipeRefreshLayout = null;
  }
}
