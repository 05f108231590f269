/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.http;

/** Gets the outcome of a request: the status and body of the answer, or the failure. */
public interface c {
    void a(int statusCode, String body);

    void a(Throwable error);
}
