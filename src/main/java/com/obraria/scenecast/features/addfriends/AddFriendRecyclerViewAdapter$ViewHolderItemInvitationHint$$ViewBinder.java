/*
 * Connects the hint row holder's three fields to views in its inflated row, and clears them again.
 * In bind, each id is looked up through the Finder as a required view, so a layout that lacks one
 * fails at bind time. The view is then cast to the field's type, TextView or Button. unbind nulls
 * the same three fields, so the holder no longer refers to the row's views.
 */
package com.obraria.scenecast.features.addfriends;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class AddFriendRecyclerViewAdapter$ViewHolderItemInvitationHint$$ViewBinder<T extends AddFriendRecyclerViewAdapter.ViewHolderItemInvitationHint> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hint_txt, "field 'hint_txt'");
        target.hint_txt = finder.castView(view, R.id.hint_txt, "field 'hint_txt'");
        view = finder.findRequiredView(source, R.id.btn_1, "field 'btn_1'");
        target.btn_1 = finder.castView(view, R.id.btn_1, "field 'btn_1'");
        view = finder.findRequiredView(source, R.id.btn_2, "field 'btn_2'");
        target.btn_2 = finder.castView(view, R.id.btn_2, "field 'btn_2'");
    }

    @Override
    public void unbind(T target) {
        target.hint_txt = null;
        target.btn_1 = null;
        target.btn_2 = null;
    }
}
