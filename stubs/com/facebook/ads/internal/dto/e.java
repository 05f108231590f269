/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.dto;

/**
 * Versions that the user agent names: d the app build (AB), f_2 the app version (AV) and g_2 the
 * SDK build (BV).
 */
public class e {
    public static String d = "1";
    public static String f_2 = "1.0";
    public static String g_2 = "4.3.0";
}
