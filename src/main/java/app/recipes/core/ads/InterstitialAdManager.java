/*
 * Keeps one lazily created com.facebook.ads interstitial per instance and, on each show call,
 * either displays it or starts loading it.
 */
package app.recipes.core.ads;

import android.app.Activity;

import com.dorberen.marathirecipes.SplashActivity;
import com.facebook.ads.InterstitialAd;

/**
 * Holds the one interstitial ad of the app, for the placement id that SplashActivity read.
 */
public class InterstitialAdManager {

    public static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;


    /**
     * Shows the interstitial when it is loaded, else starts loading it.
     */
    public void show(Activity activity) {
        // Built on the first call from SplashActivity.fullAdsLink, so that id must be set first;
        // later calls reuse this ad.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, SplashActivity.fullAdsLink);
        }
        // A call that finds it unloaded only starts loading; a later call shows it.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd();
        }
    }

}
