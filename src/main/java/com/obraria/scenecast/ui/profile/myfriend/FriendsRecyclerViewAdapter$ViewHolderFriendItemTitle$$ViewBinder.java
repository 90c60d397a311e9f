/*
 * Binds the single title TextView of a section-title holder, casting the required view to the
 * field's type; unbind sets that field back to null.
 */
package com.obraria.scenecast.ui.profile.myfriend;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class FriendsRecyclerViewAdapter$ViewHolderFriendItemTitle$$ViewBinder<T extends FriendsRecyclerViewAdapter.ViewHolderFriendItemTitle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.txt_list_item_friend_title = finder.castView(finder.findRequiredView(source, R.id.txt_list_item_friend_title, "field 'txt_list_item_friend_title'"), R.id.txt_list_item_friend_title, "field 'txt_list_item_friend_title'");
  }

  @Override public void unbind(T target) {
    target.txt_list_item_friend_title = null;
  }
}
