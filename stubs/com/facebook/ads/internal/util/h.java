/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.util;

import android.content.Context;
import android.os.Build;

import com.facebook.ads.internal.e;

public class h {
    /** The start of the user agent: the system's HTTP agent, or the platform and app names. */
    public static String a(Context context, e adEnvironment) {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android/" + Build.VERSION.RELEASE + " " + context.getPackageName();
    }
}
