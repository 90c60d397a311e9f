/*
 * Touch listener that first passes each event to the camera preview currently held by
 * MainActivity, then feeds it to a GestureDetector. The detector's inner listener sorts gestures
 * into taps, long presses and four swipe directions and calls the matching hook method. The hooks
 * are no-ops in this class, so nothing visible happens unless a subclass overrides them.
 */
package com.obraria.scenecast.ui.live;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obraria.scenecast.ui.main.MainActivity;

import eu.ixvetix.streamer.CameraPreview2;

public class LiveOnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * This must be a MainActivity, because onTouch casts it; any other Context throws
     * ClassCastException on the first touch.
     */
    private Context context;
    /**
     * Replaced on every touch with the activity's current preview, so the constructor argument
     * only matters until then.
     */
    private CameraPreview2 cameraPreview;

    public LiveOnSwipeTouchListener(Context ctx, CameraPreview2 cameraPreview) {
        context = ctx;
        this.cameraPreview = cameraPreview;
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    /**
     * This and the six hooks below have empty bodies; overriding them is the only way to react to
     * the detected gestures.
     */
    public void handleDoubleTap() {

    }

    public void handleLongPress() {

    }

    public void handleSingleTap() {

    }

    public void onSwipeDown() {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeRight() {

    }

    public void onSwipeUp() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fetching the preview on each event keeps the listener pointed at whatever preview the
        // activity holds now.
        cameraPreview = ((MainActivity) context).getCameraPreview();

        // A null preview throws NullPointerException here, which is logged so gesture detection
        // below still runs.
        try {
            cameraPreview.onTouchEvent(event);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // The detector's result becomes the listener's return value; onDown returning true makes
        // the down event count as consumed, so the rest of the gesture keeps arriving.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The distance threshold is in pixels from the coordinate difference, and the velocity
         * threshold is in pixels per second as supplied by the detector.
         */
        private static final int SWIPE_DISTANCE_THRESHOLD = 50;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            handleDoubleTap();
            // Runs the hook first, then returns the superclass default.
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger movement wins, and a tie goes to the vertical branch.
                // Example: diffX -80, diffY 30, velocityX -400 takes the horizontal branch, passes
                // 80 > 50 and 400 > 100, and calls onSwipeLeft because diffX is negative.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
                // This is reached whenever no exception occurs, even when neither threshold was
                // met and no hook ran.
                result = true;
            } catch (Exception exception) {
                // Any exception in the comparison is logged and leaves result false.
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            handleLongPress();
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handleSingleTap();
            return super.onSingleTapUp(e);
        }
    }
}
