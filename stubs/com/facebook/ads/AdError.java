/*
 * Stand-in for the Facebook Audience Network SDK 4.3.0, which is not served; the ad service is not
 * rebuilt. Only the members that BannerAndFullAD calls, and no ad is ever there.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
