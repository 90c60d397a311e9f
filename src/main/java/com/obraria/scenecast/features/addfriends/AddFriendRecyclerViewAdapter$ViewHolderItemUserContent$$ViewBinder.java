/*
 * Fills all eight view fields of the user row holder from the row layout on bind and nulls every
 * one of them on unbind. Each id is looked up as a required view, so a layout missing any of them
 * fails when the holder is created rather than later, when the adapter touches the field. Fields
 * declared as plain View take the found view directly; the image and text fields go through
 * castView to reach their declared types.
 */
package com.obraria.scenecast.features.addfriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraria.scenecast.R;

public class AddFriendRecyclerViewAdapter$ViewHolderItemUserContent$$ViewBinder<T extends AddFriendRecyclerViewAdapter.ViewHolderItemUserContent> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_list_item_user, "field 'layout_list_item_user'");
        // The row and avatar containers are plain View fields, so no cast is needed.
        target.layout_list_item_user = view;
        view = finder.findRequiredView(source, R.id.layout_avatar, "field 'layout_avatar'");
        target.layout_avatar = view;
        view = finder.findRequiredView(source, R.id.img_friend_item_user_avatar, "field 'img_friend_item_user_avatar'");
        target.img_friend_item_user_avatar = finder.castView(view, R.id.img_friend_item_user_avatar, "field 'img_friend_item_user_avatar'");
        view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
        target.txt_user_name = finder.castView(view, R.id.txt_user_name, "field 'txt_user_name'");
        view = finder.findRequiredView(source, R.id.btn_1, "field 'btn_1'");
        // Here btn_1 and btn_2 are plain Views, unlike the Button fields with the same ids in the
        // hint holder; the adapter only changes their visibility, clickability and click
        // listeners.
        target.btn_1 = view;
        view = finder.findRequiredView(source, R.id.btn_2, "field 'btn_2'");
        target.btn_2 = view;
        view = finder.findRequiredView(source, R.id.imageView_btn_1, "field 'imageView_btn_1'");
        target.imageView_btn_1 = finder.castView(view, R.id.imageView_btn_1, "field 'imageView_btn_1'");
        view = finder.findRequiredView(source, R.id.imageView_btn_2, "field 'imageView_btn_2'");
        target.imageView_btn_2 = finder.castView(view, R.id.imageView_btn_2, "field 'imageView_btn_2'");
    }

    @Override
    public void unbind(T target) {
        target.layout_list_item_user = null;
        target.layout_avatar = null;
        target.img_friend_item_user_avatar = null;
        target.txt_user_name = null;
        target.btn_1 = null;
        target.btn_2 = null;
        target.imageView_btn_1 = null;
        target.imageView_btn_2 = null;
    }
}
