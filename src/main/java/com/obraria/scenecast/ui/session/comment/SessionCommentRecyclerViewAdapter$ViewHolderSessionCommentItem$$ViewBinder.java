/*
 * Fills the three view fields of a comment-row holder from its inflated row and clears them again.
 * bind looks up each id with findRequiredView, which throws when the id is missing, and then casts
 * the view to the field's type. unbind sets the same three fields back to null.
 */
package com.obraria.scenecast.ui.session.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;

public class SessionCommentRecyclerViewAdapter$ViewHolderSessionCommentItem$$ViewBinder<T extends SessionCommentRecyclerViewAdapter.ViewHolderSessionCommentItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_commenter_avatar, "field 'img_commenter_avatar'");
    target.img_commenter_avatar = finder.castView(view, R.id.img_commenter_avatar, "field 'img_commenter_avatar'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'comment_content'");
    target.comment_content = finder.castView(view, R.id.comment_content, "field 'comment_content'");
    view = finder.findRequiredView(source, R.id.comment_cdt, "field 'comment_cdt'");
    target.comment_cdt = finder.castView(view, R.id.comment_cdt, "field 'comment_cdt'");
  }

  @Override public void unbind(T target) {
    target.img_commenter_avatar = null;
    target.comment_content = null;
    target.comment_cdt = null;
  }
}
