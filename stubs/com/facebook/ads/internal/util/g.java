/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.util;

public class g {
    /** Whether https goes through the client's own SSL set-up; here it takes the default one. */
    public static boolean a() {
        return false;
    }
}
