/*
 * Connects the title holder's one text field to its view in the row on bind, looking it up as a
 * required view and casting it to TextView, and sets the field back to null on unbind.
 */
package com.obraria.scenecast.features.addfriends;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class AddFriendRecyclerViewAdapter$ViewHolderItemTitle$$ViewBinder<T extends AddFriendRecyclerViewAdapter.ViewHolderItemTitle> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_list_item_invite_friends_title, "field 'txt_list_item_invite_friends_title'");
        target.txt_list_item_invite_friends_title = finder.castView(view, R.id.txt_list_item_invite_friends_title, "field 'txt_list_item_invite_friends_title'");
    }

    @Override
    public void unbind(T target) {
        target.txt_list_item_invite_friends_title = null;
    }
}
