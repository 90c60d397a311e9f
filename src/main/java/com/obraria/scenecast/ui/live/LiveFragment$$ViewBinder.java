/*
 * Connects LiveFragment's bound fields to the views of its inflated layout and sends the clicks of
 * eight controls to the fragment's single onClick(View), which picks the action from the view id.
 * bind looks up each view in source by id, casts it to the field's declared type and assigns it to
 * the target. unbind nulls the same fifteen fields again. bind must run after the layout exists
 * and before any of these fields are read, and unbind only once the fragment no longer uses them.
 */
package com.obraria.scenecast.ui.live;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraria.scenecast.R;

/**
 * T may be LiveFragment or a subclass; the target's fields are package-private, so this class in
 * the same package can write them directly.
 */
public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        //Privacy Toggle Button
        View view1 = finder.findRequiredView(source, R.id.fragment_live_btn_privacy, "field 'mToggle_button_privacy' and method 'onClick'");
        // findRequiredView fails with this description in its message when source has no view with
        // the id, and castView fails the same way when the view is not of the field's type. A
        // layout change therefore shows up here at bind time rather than as a null field later.
        target.mToggle_button_privacy = finder.castView(view1, R.id.fragment_live_btn_privacy, "field 'mToggle_button_privacy'");
        // DebouncingOnClickListener drops a click that follows too quickly after a previous one,
        // so a fast double tap reaches onClick once. Every control below forwards the tapped view
        // unchanged, and onClick switches on its id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Location Toggle Button
        View view2 = finder.findRequiredView(source, R.id.fragment_live_btn_location, "field 'mToggle_button_location' and method 'onClick'");
        target.mToggle_button_location = finder.castView(view2, R.id.fragment_live_btn_location, "field 'mToggle_button_location'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Live Toggle Button
        View view3 = finder.findRequiredView(source, R.id.fragment_live_btn_live, "field 'mToggle_button_live' and method 'onClick'");
        target.mToggle_button_live = finder.castView(view3, R.id.fragment_live_btn_live, "field 'mToggle_button_live'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Flash Toggle button
        View view4 = finder.findRequiredView(source, R.id.fragment_live_btn_flash, "field 'mToggle_button_flash' and method 'onClick'");
        target.mToggle_button_flash = finder.castView(view4, R.id.fragment_live_btn_flash, "field 'mToggle_button_flash'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Chat Button
        View view5 = finder.findRequiredView(source, R.id.fragment_live_btn_chat, "field 'mButton_chat' and method 'onClick'");
        target.mButton_chat = finder.castView(view5, R.id.fragment_live_btn_chat, "field 'mButton_chat'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Microphone Button
        View view6 = finder.findRequiredView(source, R.id.fragment_live_btn_microphone, "field 'mButton_microphone' and method 'onClick'");
        target.mButton_microphone = finder.castView(view6, R.id.fragment_live_btn_microphone, "field 'mButton_microphone'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Camera Flip Button
        View view7 = finder.findRequiredView(source, R.id.fragment_live_btn_camera_flip, "field 'mButton_toggle_camera' and method 'onClick'");
        target.mButton_toggle_camera = finder.castView(view7, R.id.fragment_live_btn_camera_flip, "field 'mButton_toggle_camera'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Notification
        target.mViewLayout_notification = finder.findRequiredView(source, R.id.fragment_live_layout_notification, "field 'mViewLayout_notification' and method 'onClick'");
        // The notification container is bound as a plain View, so no cast is needed. The whole
        // container is clickable and dispatches to the same onClick.
        target.mViewLayout_notification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Notification
        target.mFragment_live_notification_img = finder.castView(finder.findRequiredView(source, R.id.fragment_live_notification_img, "field 'mFragment_live_notification_img'"), R.id.fragment_live_notification_img, "field 'mFragment_live_notification_img'");
        // Notification
        target.mTextView_notification_count_number = finder.castView(finder.findRequiredView(source, R.id.fragment_live_notification_count_number, "field 'mTextView_notification_count_number'"), R.id.fragment_live_notification_count_number, "field 'mTextView_notification_count_number'");

        //Timer
        target.mChronometer = finder.castView(finder.findRequiredView(source, R.id.fragment_live_chronometer, "field 'mChronometer'"), R.id.fragment_live_chronometer, "field 'mChronometer'");

        //Animation
        target.fragment_live_animation_loading = finder.castView(finder.findRequiredView(source, R.id.fragment_live_animation_loading, "field 'fragment_live_animation_loading'"), R.id.fragment_live_animation_loading, "field 'fragment_live_animation_loading'");

        // 第一次launch引导
        target.fragment_tooltipRelativeLayout = finder.castView(finder.findRequiredView(source, R.id.fragment_tooltipRelativeLayout, "field 'fragment_tooltipRelativeLayout'"), R.id.fragment_tooltipRelativeLayout, "field 'fragment_tooltipRelativeLayout'");
        // The swipe hint and the bottom bar are plain Views, bound without a cast and given no
        // click listener; the fragment only shows, hides or anchors snackbars to them.
        target.tooltip_swipe_lef_right = finder.findRequiredView(source, R.id.tooltip_swipe_lef_right, "field 'tooltip_swipe_lef_right'");


        target.fragment_live_bottom_bar = finder.findRequiredView(source, R.id.fragment_live_bottom_bar, "field 'fragment_live_bottom_bar'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are cleared; the click listeners set in bind are not removed here.
        // After this, fragment code that touches these fields must guard against null, as its try
        // blocks do.
        target.mToggle_button_privacy = null;
        target.mToggle_button_location = null;
        target.mToggle_button_live = null;
        target.mToggle_button_flash = null;
        target.mButton_chat = null;
        target.mButton_microphone = null;
        target.mButton_toggle_camera = null;
        target.mViewLayout_notification = null;
        target.mFragment_live_notification_img = null;
        target.mTextView_notification_count_number = null;
        target.mChronometer = null;
        target.fragment_live_animation_loading = null;
        target.fragment_tooltipRelativeLayout = null;
        target.tooltip_swipe_lef_right = null;
        target.fragment_live_bottom_bar = null;
    }
}
