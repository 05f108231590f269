/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/** Runs one request with the client and hands the status and body, or the failure, to c. */
public class b implements Runnable {
    private final DefaultHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final c callback;

    public b(DefaultHttpClient client, HttpContext context, HttpUriRequest request, c callback) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        try {
            HttpResponse response = client.execute(request, context);
            String body = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : null;
            callback.a(response.getStatusLine().getStatusCode(), body);
        } catch (Exception e) {
            callback.a(e);
        }
    }
}
