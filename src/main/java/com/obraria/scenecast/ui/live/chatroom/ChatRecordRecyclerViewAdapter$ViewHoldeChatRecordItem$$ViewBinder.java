/*
 * Looks up the two text views of a chat record row by id inside the given source and stores them
 * in the holder's fields; unbind clears both fields again.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class ChatRecordRecyclerViewAdapter$ViewHoldeChatRecordItem$$ViewBinder<T extends ChatRecordRecyclerViewAdapter.ViewHoldeChatRecordItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so a layout that lacks the user_name or chat_message
    // id reports which field could not be filled.
    view = finder.findRequiredView(source, R.id.user_name, "field 'textView_user_name'");
    target.textView_user_name = finder.castView(view, R.id.user_name, "field 'textView_user_name'");
    view = finder.findRequiredView(source, R.id.chat_message, "field 'textView_chat_message'");
    target.textView_chat_message = finder.castView(view, R.id.chat_message, "field 'textView_chat_message'");
  }

  @Override public void unbind(T target) {
    target.textView_user_name = null;
    target.textView_chat_message = null;
  }
}
