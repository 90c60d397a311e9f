/*
 * Looks up five views by id in the given source: the root, the user name label, the input bar, the
 * message field and the send button. It casts only the fields declared as TextView, EditText or
 * Button and assigns the other two as plain views; unbind sets all five back to null.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class ChatRoomSendMessageFragment$$ViewBinder<T extends ChatRoomSendMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = view;
    // The chat record row uses the same user_name id, but the lookup is scoped to the given
    // source, so the two layouts do not collide.
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.layout_input_bar, "field 'layout_input_bar'");
    target.layout_input_bar = view;
    view = finder.findRequiredView(source, R.id.editText_message_input, "field 'editText_message_input'");
    target.editText_message_input = finder.castView(view, R.id.editText_message_input, "field 'editText_message_input'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
  }

  @Override public void unbind(T target) {
    target.root_view = null;
    target.user_name = null;
    target.layout_input_bar = null;
    target.editText_message_input = null;
    target.btn_send = null;
  }
}
