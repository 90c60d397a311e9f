package com.obraria.scenecast.widget.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

/**
 * Scaling and turning of bitmaps before they are saved as JPEG for upload.
 */
public class BitmapTool {

    /**
     * Longest side scaleBitmap keeps; a picked photo is brought down to it before it is turned.
     */
    private static final int MAX_SIZE = 2048;

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return scaleBitmapWithoutEnlarge(bitmap, MAX_SIZE, MAX_SIZE);
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the image file it was read from. Without
     * a path or a readable file it comes back unturned.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, String path) {
        if (path == null) {
            return bitmap;
        }
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Log.d("BitmapTool", "no EXIF read from " + path, e);
            return bitmap;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);
            default:
                return bitmap;
        }
    }

    /**
     * Turns the bitmap clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shrinks the bitmap to fit within maxWidth x maxHeight, keeping its aspect ratio; one that
     * already fits is returned as it is.
     */
    public static Bitmap scaleBitmapWithoutEnlarge(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
