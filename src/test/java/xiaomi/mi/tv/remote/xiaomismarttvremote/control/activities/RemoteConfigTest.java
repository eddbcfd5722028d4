/*
 * Runs SearchActivity with the bundled remote config defaults and checks two results: AdsManager's
 * interstitial interval becomes 30 seconds, and an app-open ad is scheduled. The schedule lives in
 * AppPreferences as a wall-clock due time in milliseconds under "appOpenDelay". Each test first
 * resets the shared singletons and, when it needs an overdue ad, seeds the schedule itself. Shown
 * app-open ads are counted by their dialog message. Building a SearchActivity starts discovery, so
 * the after-hook stops it on the last activity built.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AppPreferences;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.Singletons;

/**
 * SearchActivity's remote config (res/xml/remote_config_defaults) sets the interstitial interval
 * and runs the app-open ad schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000; the long suffix makes the product
     * a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AppPreferences prefs;
    private long now;
    private SearchActivity search;

    @Before
    public void clear() throws Exception {
        // Resets shared singletons so that a schedule or ad state left by an earlier test cannot
        // change what this one sees.
        Singletons.clear();
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Taken before any activity runs, so it is the lower bound that assertDueIn measures from.
        now = System.currentTimeMillis();
    }

    @After
    public void stopDiscovery() {
        // search holds only the last activity that search() built; every test builds at least one,
        // so it is not null here.
        search.stopSearch();
    }

    @Test
    public void configSetsTheIntervalAndTheFirstRunMakesTheAppOpenAdDueInThreeDays() {
        // Loaded, so only the schedule keeps the ad back.
        AdsManager.getInstance().loadAds(Robolectric.buildActivity(Activity.class).setup().get());
        search();
        assertEquals(30, AdsManager.getInstance().adsInterval);
        // With no setup flag stored, the first run puts the due time three days out: 3 *
        // 86,400,000 = 259,200,000 ms after now.
        long due = assertDueIn(3 * DAY);

        // Not due yet: nothing shows and the due time stays.
        search();
        assertEquals(0, appOpenAds());
        assertEquals(due, prefs.getLong("appOpenDelay", 0));
    }

    @Test
    public void aDueAdThatHasLoadedShowsAndIsDueADayLater() {
        // Marks the schedule as set up and due at the test's start, so the first activity finds
        // the ad overdue.
        dueNow();
        AdsManager.getInstance().loadAds(Robolectric.buildActivity(Activity.class).setup().get());
        search();
        assertEquals(1, appOpenAds());
        // After the ad shows, the next due time moves one day ahead.
        assertDueIn(DAY);
    }

    @Test
    public void aDueAdNotYetLoadedShowsOnceItLoads() {
        dueNow();
        search();
        assertEquals(0, appOpenAds());
        // The due time moves a day ahead even though nothing has loaded; the ad waits for loading
        // instead of being dropped.
        assertDueIn(DAY);

        AdsManager.getInstance().loadAds(search);
        // Loading completes through the main looper, and the waiting app-open ad shows when that
        // work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, appOpenAds());
    }

    // SearchActivity reads the wall clock, which runs on during the test.
    private long assertDueIn(long time) {
        long due = prefs.getLong("appOpenDelay", 0);
        // For example, with now = 1,000 and time = DAY, due must lie between 86,401,000 and the
        // current clock plus 86,400,000; the upper bound uses the clock read after the activity
        // ran.
        assertTrue(due >= now + time && due <= System.currentTimeMillis() + time);
        return due;
    }

    private void dueNow() {
        // Both keys are needed: the setup flag stops the first-run rule from replacing the due
        // time with one three days out.
        prefs.saveData("appOpenDelaySetup", true);
        prefs.saveData("appOpenDelay", now);
    }

    private void search() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs whatever the new activity posted to the main looper, so its scheduling has finished
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int appOpenAds() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs with exactly the app-open message count; other ad dialogs, whose
            // messages differ, are left out.
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage().toString().equals("This is an ad (app open).")) {
                count++;
            }
        }
        return count;
    }
}
