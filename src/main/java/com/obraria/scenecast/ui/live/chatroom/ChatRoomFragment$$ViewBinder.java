/*
 * Finds the chatroom root layout by id in the given source and assigns it to chatroomRootLayout
 * without a cast, since that field is a plain View; unbind sets it back to null.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class ChatRoomFragment$$ViewBinder<T extends ChatRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatroom_root_layout, "field 'chatroomRootLayout'");
    target.chatroomRootLayout = view;
  }

  @Override public void unbind(T target) {
    target.chatroomRootLayout = null;
  }
}
