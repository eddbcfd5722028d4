// Stand-in for AdMob's InterstitialAd: an ad loads at once and shows as a plain dialog that says
// it is an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Calls back at once, unlike AdMob, which loads asynchronously over the network.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("This is an ad (interstitial).")
                .setPositiveButton("Close", null)
                .show();
    }
}
