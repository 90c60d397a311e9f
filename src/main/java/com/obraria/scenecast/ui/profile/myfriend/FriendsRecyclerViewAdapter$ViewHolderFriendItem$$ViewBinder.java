/*
 * Fills the seven view fields of a friend-row holder from the source view, and unbind clears the
 * same seven fields back to null. Plain View fields take the looked-up view directly. The avatar,
 * blocked-marker and name fields go through castView, so each result is cast to that field's
 * declared type. Every lookup uses findRequiredView, so a layout lacking one of these ids fails
 * during binding instead of leaving a null field.
 */
package com.obraria.scenecast.ui.profile.myfriend;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class FriendsRecyclerViewAdapter$ViewHolderFriendItem$$ViewBinder<T extends FriendsRecyclerViewAdapter.ViewHolderFriendItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.layout_list_item_friend = finder.findRequiredView(source, R.id.layout_list_item_friend, "field 'layout_list_item_friend'");
    // castView receives the same id and field description as the lookup, so a view of the wrong
    // type is reported against the same field name.
    target.img_friend_item_user_avatar = finder.castView(finder.findRequiredView(source, R.id.img_friend_item_user_avatar, "field 'img_friend_item_user_avatar'"), R.id.img_friend_item_user_avatar, "field 'img_friend_item_user_avatar'");
    target.img_friend_item_blocked = finder.castView(finder.findRequiredView(source, R.id.img_friend_item_blocked, "field 'img_friend_item_blocked'"), R.id.img_friend_item_blocked, "field 'img_friend_item_blocked'");
    target.txt_friend_item_person_name = finder.castView(finder.findRequiredView(source, R.id.txt_friend_item_person_name, "field 'txt_friend_item_person_name'"), R.id.txt_friend_item_person_name, "field 'txt_friend_item_person_name'");
    target.layout_friend_item_two_action_button = finder.findRequiredView(source, R.id.layout_friend_item_two_action_button, "field 'layout_friend_item_two_action_button'");
    target.reject_friend_request = finder.findRequiredView(source, R.id.reject_friend_request, "field 'reject_friend_request'");
    target.accept_friend_request = finder.findRequiredView(source, R.id.accept_friend_request, "field 'accept_friend_request'");
  }

  @Override public void unbind(T target) {
    target.layout_list_item_friend = null;
    target.img_friend_item_user_avatar = null;
    target.img_friend_item_blocked = null;
    target.txt_friend_item_person_name = null;
    target.layout_friend_item_two_action_button = null;
    target.reject_friend_request = null;
    target.accept_friend_request = null;
  }
}
