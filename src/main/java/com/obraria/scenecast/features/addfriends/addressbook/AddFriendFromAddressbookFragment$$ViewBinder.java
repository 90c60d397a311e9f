/*
 * Connects the fragment's view fields to the views of an inflated layout, and clears them again,
 * in the form ButterKnife's ViewBinder interface defines. bind looks up each id under the source
 * and writes the result into a field of the target. unbind sets the same eight fields back to
 * null, so the fragment must not touch its views once it has run.
 */
package com.obraria.scenecast.features.addfriends.addressbook;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class AddFriendFromAddressbookFragment$$ViewBinder<T extends com.obraria.scenecast.features.addfriends.addressbook.AddFriendFromAddressbookFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so a layout missing one of these views stops binding rather than silently leaving that field
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_addressbook_bind, "field 'layout_addressbook_bind'");
    // Container fields declared as plain View are assigned directly with no cast.
    target.layout_addressbook_bind = view;
    view = finder.findRequiredView(source, R.id.bind_addressbook_btn_1, "field 'bind_addressbook_btn_1'");
    // castView converts the found View to the field's declared type, here a Button, and receives
    // the same description so a type mismatch names the field involved.
    target.bind_addressbook_btn_1 = finder.castView(view, R.id.bind_addressbook_btn_1, "field 'bind_addressbook_btn_1'");
    view = finder.findRequiredView(source, R.id.layout_addressbook_invite, "field 'layout_addressbook_invite'");
    target.layout_addressbook_invite = view;
    view = finder.findRequiredView(source, R.id.invite_addressbook_btn_1, "field 'invite_addressbook_btn_1'");
    target.invite_addressbook_btn_1 = finder.castView(view, R.id.invite_addressbook_btn_1, "field 'invite_addressbook_btn_1'");
    view = finder.findRequiredView(source, R.id.invite_addressbook_btn_2, "field 'invite_addressbook_btn_2'");
    target.invite_addressbook_btn_2 = finder.castView(view, R.id.invite_addressbook_btn_2, "field 'invite_addressbook_btn_2'");
    view = finder.findRequiredView(source, R.id.layout_addressbook_suggest_friends, "field 'layout_addressbook_suggest_friends'");
    target.layout_addressbook_suggest_friends = view;
    view = finder.findRequiredView(source, R.id.recyclerview_addressbook_suggest_friends, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_addressbook_suggest_friends, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.addressbook_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.addressbook_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.layout_addressbook_bind = null;
    target.bind_addressbook_btn_1 = null;
    target.layout_addressbook_invite = null;
    target.invite_addressbook_btn_1 = null;
    target.invite_addressbook_btn_2 = null;
    target.layout_addressbook_suggest_friends = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
