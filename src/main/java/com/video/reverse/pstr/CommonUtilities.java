package com.video.reverse.pstr;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	
	// give your server registration url here
    public static final String SERVER_URL = "http://push.example/gcm_server_php/register.php"; 

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Sample Apps GCM";

    /**
     * Receivers must filter on this exact action string to get displayMessage broadcasts.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.frontlink.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";


    // Notifies UI to display a message.
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
