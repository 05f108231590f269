/*
 * Stand-in for the Facebook Audience Network SDK 4.3.0, which is not served; the ad service is not
 * rebuilt. Only the members that BannerAndFullAD calls, and no ad is ever there.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers at once that there is no ad. */
    public void loadAd() {
        // Fails at once; the SDK loads asynchronously.
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
