package com.video.reverse.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests (API 23 and later) for the permissions the app needs.
 */
public class MarshmallowPermission {
    /**
     * Each code identifies its permission when the result comes back, so the codes must stay
     * distinct.
     */
    public static final int READ_PHONE_STATE_REQUEST_CODE = 1;
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 2;

    public static void readPhoneStatePermission(Activity activity) {
        request(activity, activity, android.Manifest.permission.READ_PHONE_STATE, READ_PHONE_STATE_REQUEST_CODE);
    }

    /**
     * Granted is checked on the context, while the request goes through the activity.
     */
    public static void readExternalStoragePermission(Activity activity, Context context) {
        request(activity, context, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    /** Asks for the permission when the context does not hold it yet. */
    private static void request(Activity activity, Context context, String permission, int requestCode) {
        // When the permission is already granted, no request is made and no result callback
        // follows.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
