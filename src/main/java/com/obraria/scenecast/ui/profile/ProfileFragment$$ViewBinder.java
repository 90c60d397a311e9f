/*
 * Binds ProfileFragment's view pager, header avatar, header name and swipe-refresh layout by id
 * from the inflated layout, and clears them again. bind finds each view with findRequiredView, so
 * a missing id fails at bind time, and casts it to the field's type. unbind nulls all four fields,
 * so no view is kept once the view is torn down.
 */
package com.obraria.scenecast.ui.profile;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class ProfileFragment$$ViewBinder<T extends com.obraria.scenecast.ui.profile.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.fragment_profile_materialViewPager, "field 'mViewPager'"), R.id.fragment_profile_materialViewPager, "field 'mViewPager'");
    target.mUserAvatarView = finder.castView(finder.findRequiredView(source, R.id.fragment_profile_header_user_avatar, "field 'mUserAvatarView'"), R.id.fragment_profile_header_user_avatar, "field 'mUserAvatarView'");
    target.mUserNameTextView = finder.castView(finder.findRequiredView(source, R.id.fragment_profile_header_user_name, "field 'mUserNameTextView'"), R.id.fragment_profile_header_user_name, "field 'mUserNameTextView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.fragment_profile_swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.fragment_profile_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mUserAvatarView = null;
    target.mUserNameTextView = null;
    target.mSwipeRefreshLayout = null;
  }
}
