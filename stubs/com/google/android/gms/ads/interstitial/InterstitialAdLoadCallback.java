// Stand-in for AdMob's InterstitialAdLoadCallback: told when an interstitial has loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }
}
