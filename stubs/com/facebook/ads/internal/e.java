/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal;

/**
 * The ad environment that the HTTP client is made for; util.h reads nothing from it here.
 */
public class e {
}
