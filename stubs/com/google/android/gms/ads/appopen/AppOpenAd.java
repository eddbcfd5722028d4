// Stand-in for AdMob's AppOpenAd: an ad loads at once and shows as a plain dialog that says it
// is an ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Calls back before load returns, with no network request, unlike AdMob's asynchronous
        // load.
        callback.onAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("This is an ad (app open).")
                .setPositiveButton("Close", null)
                .show();
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
