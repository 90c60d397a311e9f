/*
 * Copies views from an inflated layout into MainActivity's bound fields, then clears them again.
 * bind looks up each id in the source through the Finder and fails if any view is missing. It
 * casts a view to the field's type wherever that field is narrower than View. unbind sets the same
 * eighteen fields back to null, so the activity keeps no view references after unbinding.
 */
package com.obraria.scenecast.ui.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;

public class MainActivity$$ViewBinder<T extends com.obraria.scenecast.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView fails on the first id absent from source, so the layout
   * must contain all eighteen. The quoted field description goes into that failure message. Fields
   * typed plain View take the found view directly. The rest go through castView with the same id
   * and description, so a wrong view type is reported against the field. For example, mViewPager
   * must be a RoyCustomViewPager and nav_user_avatar a SimpleDraweeView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Assigned without a cast because the root layout field and the seven drawer action fields are
    // declared as View.
    view = finder.findRequiredView(source, R.id.main_root_layout, "field 'main_root_layout'");
    target.main_root_layout = view;
    view = finder.findRequiredView(source, R.id.mainActivity_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mainActivity_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_main_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.activity_main_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.activity_main_nav_view_end, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.activity_main_nav_view_end, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.action_change_avatar, "field 'action_change_avatar'");
    target.action_change_avatar = view;
    view = finder.findRequiredView(source, R.id.action_change_user_name, "field 'action_change_user_name'");
    target.action_change_user_name = view;
    view = finder.findRequiredView(source, R.id.action_connect_facebook, "field 'action_connect_facebook'");
    target.action_connect_facebook = view;
    view = finder.findRequiredView(source, R.id.action_connect_phone, "field 'action_connect_phone'");
    target.action_connect_phone = view;
    view = finder.findRequiredView(source, R.id.action_rating_scenecast, "field 'action_rating_scenecast'");
    target.action_rating_scenecast = view;
    view = finder.findRequiredView(source, R.id.action_service_term, "field 'action_service_term'");
    target.action_service_term = view;
    view = finder.findRequiredView(source, R.id.action_sign_out, "field 'action_sign_out'");
    target.action_sign_out = view;
    view = finder.findRequiredView(source, R.id.txt_scenecast_version, "field 'txt_scenecast_version'");
    target.txt_scenecast_version = finder.castView(view, R.id.txt_scenecast_version, "field 'txt_scenecast_version'");
    view = finder.findRequiredView(source, R.id.nav_user_avatar, "field 'nav_user_avatar'");
    target.nav_user_avatar = finder.castView(view, R.id.nav_user_avatar, "field 'nav_user_avatar'");
    view = finder.findRequiredView(source, R.id.nav_user_email, "field 'nav_user_email'");
    target.nav_user_email = finder.castView(view, R.id.nav_user_email, "field 'nav_user_email'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
    target.txt_user_name = finder.castView(view, R.id.txt_user_name, "field 'txt_user_name'");
    view = finder.findRequiredView(source, R.id.txt_connect_facebook_result, "field 'txt_connect_facebook_result'");
    target.txt_connect_facebook_result = finder.castView(view, R.id.txt_connect_facebook_result, "field 'txt_connect_facebook_result'");
    view = finder.findRequiredView(source, R.id.txt_connect_phone_result, "field 'txt_connect_phone_result'");
    target.txt_connect_phone_result = finder.castView(view, R.id.txt_connect_phone_result, "field 'txt_connect_phone_result'");
  }

  /**
   * Drops every reference that bind set, so none of these fields may be used after unbinding until
   * bind runs again. The order mirrors bind and has no further meaning.
   */
  @Override public void unbind(T target) {
    target.main_root_layout = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mSurfaceView = null;
    target.action_change_avatar = null;
    target.action_change_user_name = null;
    target.action_connect_facebook = null;
    target.action_connect_phone = null;
    target.action_rating_scenecast = null;
    target.action_service_term = null;
    target.action_sign_out = null;
    target.txt_scenecast_version = null;
    target.nav_user_avatar = null;
    target.nav_user_email = null;
    target.txt_user_name = null;
    target.txt_connect_facebook_result = null;
    target.txt_connect_phone_result = null;
  }
}
