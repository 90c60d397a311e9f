/*
 * Sizes the camera preview view so its proportions follow the camera's current preview size
 * instead of the layout's bounds. The parent constructor configures the camera and registers the
 * surface callback. onMeasure then reads the preview size from the camera's parameters and
 * measures the view from it. The result can be larger than the space the parent offers in one
 * direction.
 */
package eu.ixvetix.streamer;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import eu.ixvetix.streamer.manager.CameraManager;

/**
 * Camera preview that sizes itself to the aspect ratio of the camera's
 * preview size.
 *
 */
public class CameraPreview2 extends CameraPreview {

    /**
     * The parent keeps its manager in a private field, so this subclass stores the same manager
     * again to reach the camera while measuring.
     */
    protected CameraManager cameraManager2;

    public CameraPreview2(Context context, CameraManager manager) {
        super(context, manager);
        this.cameraManager2 = manager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a camera, or when its preview size can't be read, the default measuring is used.
        if (cameraManager2.getCamera() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            try {
                Camera.Size size = cameraManager2.getCamera().getParameters()
                        .getPreviewSize();

                final int width = resolveSize(getSuggestedMinimumWidth(),
                        widthMeasureSpec);
                final int height = resolveSize(getSuggestedMinimumHeight(),
                        heightMeasureSpec);

                // The ratio is forced to be 1 or more, so 640x480 and 480x640 both give 1.333. The
                // long side is always the dimension multiplied by it.
                double aspectRatio = (double) size.height / size.width;
                if (aspectRatio < 1)
                    aspectRatio = (double) 1 / aspectRatio;

                int newWidth, newHeight;
                // Example: a preview of 640x480 in a 720x1280 space gives 720*1.333 = 960. Since
                // 1280 > 960, the width becomes 1280/1.333 = 960 and the height stays 1280, wider
                // than the 720 offered.
                if (height > (int) ((double) width * aspectRatio)) {
                    newWidth = (int) ((double) (height) / aspectRatio);
                    newHeight = height;
                } else {
                    newHeight = (int) ((double) width * aspectRatio);
                    newWidth = width;
                }
                // These offsets go negative when the new size overflows the offered space. Here
                // they are only logged.
                final int xoff = (width  - newWidth)  / 2;
                final int yoff = (height - newHeight) / 2;

                Log.v("CameraPreview2", "video=" + size.width  + "x" + size.height
                        + " view="   + width     + "x" + height
                        + " newView="+ newWidth  + "x" + newHeight
                        + " off="    + xoff      + "," + yoff);

                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
                setMeasuredDimension(newWidth, newHeight);
            } catch (Exception e) {
                e.printStackTrace();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
