/*
 * Finds the chat record RecyclerView by id in the given source, casts it into mRecyclerView and
 * clears that field on unbind; the fragment's setup methods run after binding and rely on this
 * field being set.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class ChatRoomShowMessageRecordFragment$$ViewBinder<T extends ChatRoomShowMessageRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_chat_record, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_chat_record, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
