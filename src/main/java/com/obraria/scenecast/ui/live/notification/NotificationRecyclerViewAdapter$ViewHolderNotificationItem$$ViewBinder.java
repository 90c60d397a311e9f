/*
 * Fills the five view fields of ViewHolderNotificationItem from a row layout, and unbind sets them
 * all to null. Each lookup goes through findRequiredView, so a row layout that lacks any of these
 * ids fails at bind time, not later when onBindViewHolder uses the field.
 */
package com.obraria.scenecast.ui.live.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;

// Generated code from Butter Knife. Do not modify!
public class NotificationRecyclerViewAdapter$ViewHolderNotificationItem$$ViewBinder<T extends com.obraria.scenecast.ui.live.notification.NotificationRecyclerViewAdapter.ViewHolderNotificationItem> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_list_item_notification, "field 'mLayout_list_item_notification'");
    target.mLayout_list_item_notification = view;
    view = finder.findRequiredView(source, R.id.img_notification_item_read_state, "field 'mImg_notification_item_read_state'");
    target.mImg_notification_item_read_state = view;
    view = finder.findRequiredView(source, R.id.img_notification_item_user_avatar, "field 'mImg_notification_item_user_avatar'");
    // The avatar and the two text fields are cast to SimpleDraweeView and TextView. The read-state
    // dot and the row layout stay plain View, since the adapter only changes their visibility and
    // click listener.
    target.mImg_notification_item_user_avatar = finder.<SimpleDraweeView>castView(view, R.id.img_notification_item_user_avatar, "field 'mImg_notification_item_user_avatar'");
    view = finder.findRequiredView(source, R.id.txt_notification_content, "field 'mTxt_notification_content'");
    target.mTxt_notification_content = finder.<TextView>castView(view, R.id.txt_notification_content, "field 'mTxt_notification_content'");
    view = finder.findRequiredView(source, R.id.txt_notification_time, "field 'mTxt_notification_time'");
    target.mTxt_notification_time = finder.<TextView>castView(view, R.id.txt_notification_time, "field 'mTxt_notification_time'");
  }

  /**
   * Drops the references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.mLayout_list_item_notification = null;
    target.mImg_notification_item_read_state = null;
    target.mImg_notification_item_user_avatar = null;
    target.mTxt_notification_content = null;
    target.mTxt_notification_time = null;
  }
}
