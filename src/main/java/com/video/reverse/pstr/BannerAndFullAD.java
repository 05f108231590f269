package com.video.reverse.pstr;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Full-screen ads of the Audience Network.
 */
public class BannerAndFullAD {
    public static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    /**
     * Loads an interstitial and shows it as soon as it is loaded; a failed load is only logged.
     */
    public static void loadFullScreenAd(Context context) {
        // Final so the listener can show this same ad once it has loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Called only after a successful load, so the ad is never shown before it is
                // ready.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("BannerAndFullAD", "Interstitial not loaded: " + adError.getErrorMessage());
            }
        });
        // Loading is asynchronous, so this returns before the ad is shown or the error is logged.
        interstitialAd.loadAd();
    }
}
