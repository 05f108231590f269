package com.video.reverse.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

public class GcmMainClass {

    // constructor
    public GcmMainClass() {
    }

    // Alert Dialog Manager
    static AlertDialogManager alert = new AlertDialogManager();

    // Asyntask
    static AsyncTask<Void, Void, Void> mRegisterTask;
    public static String name, email, acc_type, DeviceId, track_country,
            package_name;
    private static int screenWidth;
    Boolean isInternetPresent = false;
    String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
    // Connection detector class
    static ConnectionDetector cd;
    static Context mContext;

    /**
     * Stores the Context in a static field for the receiver, registers the receiver for
     * DISPLAY_MESSAGE_ACTION and creates the connection detector; the connectivity result is
     * discarded.
     */
    public static void getgcm(Context c) {

        cd = new ConnectionDetector(c);
        mContext=c;
        c.registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        // get Internet status
        cd.isConnectingToInternet();

    }

    /**
     * Returns "not available" when the telephony manager gives no device id; the phone type does
     * not change the result.
     */
    private static String getDeviceID(TelephonyManager phonyManager) {

        String id = phonyManager.getDeviceId();
        if (id == null) {
            id = "not available";
        }

        int phoneType = phonyManager.getPhoneType();
        switch (phoneType) {
            default:
                return id;
        }
    }


    private static int screenHeight;// no initialization

    /**
     * Receiving push messages
     */
    private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString(
                    CommonUtilities.EXTRA_MESSAGE);

            // Waking up mobile if it is sleeping
            WakeLocker.acquire(mContext);

            // Releasing wake lock
            WakeLocker.release();
        }
    };
}
