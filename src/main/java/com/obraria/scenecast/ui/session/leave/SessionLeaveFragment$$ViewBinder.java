/*
 * Fills four view fields of SessionLeaveFragment from its inflated layout and clears them again.
 * The root and the two clickable layouts are kept as plain Views, so only leave_message needs a
 * cast; findRequiredView throws when an id is missing. unbind sets the same four fields back to
 * null.
 */
package com.obraria.scenecast.ui.session.leave;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class SessionLeaveFragment$$ViewBinder<T extends SessionLeaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.session_leave_rootview, "field 'session_leave_rootview'");
    target.session_leave_rootview = view;
    view = finder.findRequiredView(source, R.id.leave_message, "field 'leave_message'");
    target.leave_message = finder.castView(view, R.id.leave_message, "field 'leave_message'");
    view = finder.findRequiredView(source, R.id.layout_comment_session, "field 'layout_comment_session'");
    target.layout_comment_session = view;
    view = finder.findRequiredView(source, R.id.layout_exit_session, "field 'layout_exit_session'");
    target.layout_exit_session = view;
  }

  @Override public void unbind(T target) {
    target.session_leave_rootview = null;
    target.leave_message = null;
    target.layout_comment_session = null;
    target.layout_exit_session = null;
  }
}
