/*
 * Stand-in for the Facebook Audience Network SDK 4.3.0, which is not served; the ad service is not
 * rebuilt. Only the members that BannerAndFullAD calls, and no ad is ever there.
 */
package com.facebook.ads;

public interface Ad {
}
