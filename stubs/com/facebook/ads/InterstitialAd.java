/*
 * Stand-in for Facebook Audience Network's interstitial ad (an ad service that can't be had here):
 * there is no ad server, so no ad ever loads and isAdLoaded() stays false.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }


    public boolean isAdLoaded() {
        return false;
    }


    public void loadAd() {
    }


    /**
     * Empty; the real one shows it full-screen.
     */
    public void show() {
    }

}
