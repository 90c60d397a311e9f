package com.obraria.scenecast.widget.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind an image Uri, for reading its EXIF data.
 */
public class PhotoFileUtility {

    /**
     * The path of a file Uri, or the MediaStore DATA column of a content Uri; null when the
     * provider gives no path.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return columnIndex < 0 ? null : cursor.getString(columnIndex);
        } catch (IllegalArgumentException e) {
            // A provider without the DATA column may refuse the projection.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
