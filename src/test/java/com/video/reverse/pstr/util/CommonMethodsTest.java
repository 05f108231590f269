/*
 * Checks that CommonMethods.getPath turns Uris into file paths. A file Uri gives its own path. A
 * media content Uri and a documents Uri are resolved through MediaProvider, registered under the
 * "media" authority, which answers with a path built from the id it was asked for. An http Uri
 * gives null.
 */
package com.video.reverse.pstr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    /** MediaStore's videos: the row of an id, asked for in the Uri or as the selection's argument. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A documents Uri is looked up with its id as the selection's argument ("42" from
            // "video:42"), while a media Uri carries it as the last segment ("7").
            String id = selectionArgs == null ? uri.getLastPathSegment() : selectionArgs[0];
            // Building the path from the id shows which id reached the provider; for example, id 7
            // gives /storage/DCIM/7.mp4.
            cursor.addRow(new Object[]{"/storage/DCIM/" + id + ".mp4"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void resolvesFileContentAndDocumentUris() {
        // Registers the provider under "media", the authority of MediaStore's content Uris.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        assertEquals("/sdcard/a.mp4", path("file:///sdcard/a.mp4"));
        assertEquals("/storage/DCIM/7.mp4", path("content://media/external/video/media/7"));
        // %3A decodes to ':', so the document id is video:42.
        assertEquals("/storage/DCIM/42.mp4", path("content://com.android.providers.media.documents/document/video%3A42"));
        assertNull(path("http://apps.example/a.mp4"));
    }

    private static String path(String uri) {
        return CommonMethods.getPath(RuntimeEnvironment.getApplication(), Uri.parse(uri));
    }
}
