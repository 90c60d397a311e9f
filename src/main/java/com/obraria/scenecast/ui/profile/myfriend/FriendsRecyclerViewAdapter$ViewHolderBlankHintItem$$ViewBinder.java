/*
 * Wires the blank-hint holder's two views by looking up each required id in the source view and
 * storing it on the target. unbind sets both fields back to null, so the holder stops referencing
 * those views.
 */
package com.obraria.scenecast.ui.profile.myfriend;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class FriendsRecyclerViewAdapter$ViewHolderBlankHintItem$$ViewBinder<T extends FriendsRecyclerViewAdapter.ViewHolderBlankHintItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.layout_no_friend_hint = finder.findRequiredView(source, R.id.layout_no_friend_hint, "field 'layout_no_friend_hint'");
    target.view_friends_add_more = finder.findRequiredView(source, R.id.view_friends_add_more, "field 'view_friends_add_more'");
  }

  @Override public void unbind(T target) {
    target.layout_no_friend_hint = null;
    target.view_friends_add_more = null;
  }
}
