/*
 * Checks interstitial pacing from MainActivity. Presses of the remote's power button and of the
 * pad's number button bring up an ad on every fifth press. AdsManager.adsInterval then sets a
 * minimum gap in seconds between two ads. Ads are counted as shown dialogs whose message starts
 * with "This is an ad", and time moves forward only through the main looper's idleFor. Singletons
 * are reset first so that press counts and ad timing from earlier tests do not carry over.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.xiaomi.tv.screen.mirroring.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.Singletons;

/**
 * Every fifth press on the remote (after consent) or the pad shows the interstitial, and
 * no sooner than adsInterval seconds after the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPacingTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Singletons.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fifthRemotePressAndFifthPadPressShowTheAd() {
        // Four presses stay under the threshold; the fifth shows the first ad.
        press(R.id.btn_power, 4);
        assertEquals(0, ads());
        press(R.id.btn_power, 1);
        assertEquals(1, ads());

        press(R.id.btn_open_pad, 1);
        // After opening the pad, four number presses show nothing and the fifth shows the second
        // ad.
        press(R.id.btn_1, 4);
        assertEquals(1, ads());
        press(R.id.btn_1, 1);
        assertEquals(2, ads());
    }

    @Test
    public void noAdUntilTheIntervalHasPassed() {
        // Set directly, so the gap is 30 seconds whatever value config would give.
        AdsManager.getInstance().adsInterval = 30;
        press(R.id.btn_open_pad, 1);
        press(R.id.btn_1, 5);
        assertEquals(1, ads());
        // At 29 seconds the next fifth press is still inside the 30-second gap, so no ad shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        press(R.id.btn_1, 5);
        assertEquals(1, ads());
        // One more second makes the gap 30 seconds, so the next fifth press shows the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(R.id.btn_1, 5);
        assertEquals(2, ads());
    }

    private void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
            // Runs what each click posted before the next press, so each ad is counted after the
            // press that caused it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int ads() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage().toString().startsWith("This is an ad")) {
                count++;
            }
        }
        return count;
    }
}
