/*
 * Connects NotificationFragment's three view fields to views in a layout and clears them again.
 * bind looks up each id in source through the finder, which fails if an id is missing, and unbind
 * sets all three fields to null.
 */
package com.obraria.scenecast.ui.live.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

// Generated code from Butter Knife. Do not modify!
public class NotificationFragment$$ViewBinder<T extends com.obraria.scenecast.ui.live.notification.NotificationFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_recyclerview, "field 'mRecyclerView'");
    // Only the list field needs a cast; the two layout fields are typed as plain View, so they
    // take the found view as is.
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.notification_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_root_fragment_notification, "field 'mLayout_root_fragment_notification'");
    target.mLayout_root_fragment_notification = view;
    view = finder.findRequiredView(source, R.id.layout_fragment_padding_right_left, "field 'mLayout_fragment_padding_right_left'");
    target.mLayout_fragment_padding_right_left = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayout_root_fragment_notification = null;
    target.mLayout_fragment_padding_right_left = null;
  }
}
