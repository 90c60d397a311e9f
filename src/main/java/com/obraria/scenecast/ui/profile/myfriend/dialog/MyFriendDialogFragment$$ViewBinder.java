/*
 * Finds each of the dialog fragment's six views by id in the source and stores it on the target;
 * the two area views are kept as plain Views, while avatar, name and the two buttons are cast to
 * their field types.
 */
package com.obraria.scenecast.ui.profile.myfriend.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;

public class MyFriendDialogFragment$$ViewBinder<T extends com.obraria.scenecast.ui.profile.myfriend.dialog.MyFriendDialogFragment> implements ButterKnife.ViewBinder<T> {
  
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
  
    // findRequiredView fails if the id is absent, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.dialog_remain_area_view, "field 'view_remain_region'");
    target.view_remain_region = view;

    view = finder.findRequiredView(source, R.id.dialog_main_area_view, "field 'view_main'");
    target.view_main = view;

    view = finder.findRequiredView(source, R.id.img_user_avatar, "field 'img_user_avatar'");
    target.img_user_avatar = finder.castView(view, R.id.img_user_avatar, "field 'img_user_avatar'");

    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
    target.txt_user_name = finder.castView(view, R.id.txt_user_name, "field 'txt_user_name'");

    view = finder.findRequiredView(source, R.id.button_1, "field 'button_1'");
    target.button_1 = finder.castView(view, R.id.button_1, "field 'button_1'");

    view = finder.findRequiredView(source, R.id.button_2, "field 'button_2'");
    target.button_2 = finder.castView(view, R.id.button_2, "field 'button_2'");
  }

  /**
   * Clearing all six fields drops the fragment's references to views of a destroyed layout.
   */
  public void unbind(T target) {
    target.view_remain_region = null;
    target.view_main = null;
    target.img_user_avatar = null;
    target.txt_user_name = null;
    target.button_1 = null;
    target.button_2 = null;
  }
}
