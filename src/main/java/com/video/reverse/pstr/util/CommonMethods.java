package com.video.reverse.pstr.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class CommonMethods {

    /**
     * The file path behind a picked video: the path of a file: Uri, or the MediaStore "_data" column
     * of a content: Uri, also in the "video:ID" document form that the picker returns on API 19 and
     * later. Null where it can't be resolved.
     */
    public static String getPath(Context context, Uri uri) {
        // file: Uris carry the path themselves, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The part after the last ":" is the row id. For example, "video:42" gives "42", and
            // an id without ":" is used whole.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Video.Media._ID + "=?";
            selectionArgs = new String[]{split[split.length - 1]};
        }
        // Other content Uris are queried for "_data" directly.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. The cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
