/*
 * Turns a picked image's Uri into a file path. A file Uri gives its path directly, and any other
 * Uri is queried for the media DATA column; the Uri's own path is the fallback when that query
 * fails or finds no row.
 */
package com.journeyapps.barcodescanner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picked image, for decoding a QR code from it.
 */
public class ZxingImageUtil {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String[] column = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor, and a null or empty cursor falls through to
        // uri.getPath().
        try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }
}
