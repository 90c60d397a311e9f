/*
 * Connects the fragment's fields to views in its inflated layout and detaches them again. bind
 * looks up each id in source through the Finder, which fails when a view is missing, and castView
 * casts the five buttons and the texture view to their field types. unbind sets the same eight
 * fields to null, so the fragment holds no views after its layout goes away.
 */
package com.obraria.scenecast.ui.session.player;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class SessionPlayerFragment$$ViewBinder<T extends SessionPlayerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The field-name text passed with each id only labels the error the Finder reports when
        // that view is absent from the layout.
        view = finder.findRequiredView(source, R.id.session_player_rootview, "field 'mSession_player_rootview'");
        target.mSession_player_rootview = view;
        view = finder.findRequiredView(source, R.id.buttom_container, "field 'buttom_container'");
        target.buttom_container = view;
        view = finder.findRequiredView(source, R.id.surface, "field 'mPreview'");
        target.mPreview = finder.castView(view, R.id.surface, "field 'mPreview'");
        view = finder.findRequiredView(source, R.id.btn_cheer, "field 'btn_cheer'");
        target.btn_cheer = finder.castView(view, R.id.btn_cheer, "field 'btn_cheer'");
        view = finder.findRequiredView(source, R.id.btn_repush, "field 'btn_repush'");
        target.btn_repush = finder.castView(view, R.id.btn_repush, "field 'btn_repush'");
        view = finder.findRequiredView(source, R.id.btn_chat, "field 'btn_chat'");
        target.btn_chat = finder.castView(view, R.id.btn_chat, "field 'btn_chat'");
        view = finder.findRequiredView(source, R.id.btn_microphone, "field 'btn_microphone'");
        target.btn_microphone = finder.castView(view, R.id.btn_microphone, "field 'btn_microphone'");
        view = finder.findRequiredView(source, R.id.btn_leave, "field 'btn_leave'");
        target.btn_leave = finder.castView(view, R.id.btn_leave, "field 'btn_leave'");
    }

    @Override public void unbind(T target) {
        // Clears every field set in bind, including the two kept as plain View, so a field added
        // to bind needs a matching line here.
        target.mSession_player_rootview = null;
        target.buttom_container = null;
        target.mPreview = null;
        target.btn_cheer = null;
        target.btn_repush = null;
        target.btn_chat = null;
        target.btn_microphone = null;
        target.btn_leave = null;

    }
}
