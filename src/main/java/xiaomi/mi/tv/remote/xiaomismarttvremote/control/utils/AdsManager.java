/*
 * Keeps one ad of each kind ready for the screens that show them. loadAds must run first, because
 * it stores the activity that both loaders and showAds use. Each load fills its ad field only on
 * success, and the flag it sets is what gates showing. showAds shows the interstitial only when
 * one is loaded and the interval has passed, then clears the flag and loads a replacement.
 * showAppOpen clears its flag and loads nothing.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the app's interstitial and app-open ads. Both are loaded when the app starts; each load
 * sets its flag and sends its broadcast ("ADS_LOADED", "OPEN_ADS_LOADED") to the app's own
 * package.
 */
public class AdsManager {

    // AdMob's published test ad units.
    private static final String INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String APP_OPEN_UNIT = "ca-app-pub-3940256099942544/9257395921";

    /**
     * Made on the first getInstance call, so every caller shares the flags and ads below.
     */
    private static AdsManager instance;

    public boolean adsLoaded = false;
    public boolean openAppLoaded = false;
    // Set by SearchActivity once its remote config has run the app-open schedule.
    public boolean appOpenCompleted = false;
    // Least time between two interstitials, in seconds. 0 (no pause) until remote config sets it
    // from interstitialAdsInterval.
    public long adsInterval = 0;

    /**
     * Set by loadAds and reused by every later load and by showAds; a later loadAds call replaces
     * it.
     */
    private Activity activity;
    private InterstitialAd interstitialAd;
    private AppOpenAd appOpenAd;
    // When the last interstitial was shown (SystemClock.elapsedRealtime), -1 before the first.
    private long lastAdTime = -1;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Loads the interstitial and the app-open ad. The activity is kept to show the interstitials.
     */
    public void loadAds(Activity activity) {
        this.activity = activity;
        loadInterstitial();
        loadAppOpen();
    }

    private void loadInterstitial() {
        // Only success is handled, so a failed load leaves adsLoaded false and showAds keeps doing
        // nothing until a load succeeds.
        InterstitialAd.load(activity, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                adsLoaded = true;
                // The intent is limited to this app's package, so only the app's own receivers get
                // it.
                activity.sendBroadcast(new Intent("ADS_LOADED").setPackage(activity.getPackageName()));
            }
        });
    }

    private void loadAppOpen() {
        AppOpenAd.load(activity, APP_OPEN_UNIT, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                openAppLoaded = true;
                activity.sendBroadcast(new Intent("OPEN_ADS_LOADED").setPackage(activity.getPackageName()));
            }
        });
    }

    /**
     * Shows the loaded interstitial once adsInterval seconds have passed since the last one shown,
     * then loads the next. Otherwise does nothing.
     */
    public void showAds() {
        long now = SystemClock.elapsedRealtime();
        // Example: with adsInterval 30 and the last show at 100000 ms, a call at 125000 ms finds a
        // gap of 25000, below 30000, and shows nothing; a call at 130000 ms shows. With
        // adsInterval 0, every call with a loaded ad shows.
        if (adsLoaded && (lastAdTime < 0 || now - lastAdTime >= adsInterval * 1000L)) {
            // Stamped as the show starts, so the interval runs from the start of one ad to the
            // start of the next.
            lastAdTime = now;
            // An ad shows only once, so the next one is loaded.
            adsLoaded = false;
            interstitialAd.show(activity);
            loadInterstitial();
        }
    }

    /**
     * Shows the loaded app-open ad on the given activity. Callers check openAppLoaded first.
     */
    public void showAppOpen(Activity activity) {
        // Cleared before showing, and nothing reloads the app-open ad here, so openAppLoaded stays
        // false until loadAds runs again.
        openAppLoaded = false;
        appOpenAd.show(activity);
    }
}
