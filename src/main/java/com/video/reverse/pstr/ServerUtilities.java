/*
 * Sends the device's push registration id, with name and email, to the app's server in one
 * synchronous form POST, and turns the HTTP status or any exception into a message through
 * CommonUtilities.displayMessage; nothing is returned or thrown to the caller.
 */
package com.video.reverse.pstr;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import static com.video.reverse.pstr.CommonUtilities.SERVER_URL;
import static com.video.reverse.pstr.CommonUtilities.displayMessage;

public final class ServerUtilities {

    /**
     * Registers the device on the app's server: posts regId, name and email as a form to
     * SERVER_URL, then reports the outcome through displayMessage.
     */
    static void register(Context context, String name, String email, String regId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("regId", regId));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("email", email));
        try {
            HttpPost httpPost = new HttpPost(SERVER_URL);
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
            // The call blocks until the server answers, so register belongs off the main thread,
            // where Android refuses network access.
            HttpResponse response = new DefaultHttpClient().execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            // Only 200 counts as success; any other status, such as 201 or 500, is reported as a
            // failure together with its code.
            if (status == 200) {
                displayMessage(context, "Device registered on the server.");
            } else {
                displayMessage(context, "Server registration failed with status " + status);
            }
        } catch (Exception e) {
            // Encoding, connection and I/O failures all end here; a null exception message gives
            // the text "failed: null".
            displayMessage(context, "Server registration failed: " + e.getMessage());
        }
    }
}
