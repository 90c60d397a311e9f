/*
 * A ViewPager whose swiping can be switched off. When it shows page 1, it gives touches to a
 * camera preview first.
 */
package com.obraria.scenecast.ui.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import eu.ixvetix.streamer.CameraPreview2;

public class RoyCustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    private CameraPreview2 cameraPreview;

    public RoyCustomViewPager(Context context) {
        super(context);
    }

    public RoyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, touches are never intercepted, so child views keep them.
        return !this.pagingEnabled ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On page 1 with a preview set, the pager scrolls only if the preview returns true,
        // because && skips super.onTouchEvent otherwise. With paging off, no touch is consumed.
        return this.pagingEnabled ?
                (cameraPreview != null && getCurrentItem() == 1) ? (cameraPreview.onTouchEvent(event) && super.onTouchEvent(event)) : super.onTouchEvent(event) : false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setCameraPreview(CameraPreview2 cameraPreview) {
        this.cameraPreview = cameraPreview;
    }
}
