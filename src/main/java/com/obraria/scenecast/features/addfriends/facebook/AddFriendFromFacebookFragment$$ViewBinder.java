/*
 * Looks up each view that the facebook friends layout must contain by resource id and stores it in
 * the matching field of the target fragment. Fields typed narrower than View, such as buttons, the
 * list and the refresh layout, are cast on the way in. unbind clears the same eight fields so the
 * fragment stops holding references to those views. bind has to run against an already inflated
 * view tree, because every lookup is required and fails when its id is absent.
 */
package com.obraria.scenecast.features.addfriends.facebook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obraria.scenecast.R;

/**
 * T is bound to the facebook friends fragment so bind and unbind can write its package-visible
 * fields directly.
 */
public class AddFriendFromFacebookFragment$$ViewBinder<T extends com.obraria.scenecast.features.addfriends.facebook.AddFriendFromFacebookFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when a required view is missing;
    // it is not used for the lookup itself.
    view = finder.findRequiredView(source, R.id.layout_facebook_bind, "field 'layout_facebook_bind'");
    target.layout_facebook_bind = view;
    // castView is needed here because the field is a Button, while the three layout fields below
    // are plain View and take the result unchanged.
    view = finder.findRequiredView(source, R.id.bind_facebook_btn_1, "field 'bind_facebook_btn_1'");
    target.bind_facebook_btn_1 = finder.castView(view, R.id.bind_facebook_btn_1, "field 'bind_facebook_btn_1'");
    view = finder.findRequiredView(source, R.id.layout_facebook_invite, "field 'layout_facebook_invite'");
    target.layout_facebook_invite = view;
    view = finder.findRequiredView(source, R.id.invite_facebook_btn_1, "field 'invite_facebook_btn_1'");
    target.invite_facebook_btn_1 = finder.castView(view, R.id.invite_facebook_btn_1, "field 'invite_facebook_btn_1'");
    view = finder.findRequiredView(source, R.id.invite_facebook_btn_2, "field 'invite_facebook_btn_2'");
    target.invite_facebook_btn_2 = finder.castView(view, R.id.invite_facebook_btn_2, "field 'invite_facebook_btn_2'");
    view = finder.findRequiredView(source, R.id.layout_facebook_suggest_friends, "field 'layout_facebook_suggest_friends'");
    target.layout_facebook_suggest_friends = view;
    // The id and the field name differ: the suggestions list is stored in mRecyclerView, and the
    // label names the field, not the id.
    view = finder.findRequiredView(source, R.id.recyclerview_facebook_suggest_friends, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_facebook_suggest_friends, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.facebook_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.facebook_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Sets to null exactly the fields assigned in bind, in the same order, so each bound view
   * reference is released.
   */
  @Override public void unbind(T target) {
    target.layout_facebook_bind = null;
    target.bind_facebook_btn_1 = null;
    target.layout_facebook_invite = null;
    target.invite_facebook_btn_1 = null;
    target.invite_facebook_btn_2 = null;
    target.layout_facebook_suggest_friends = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
