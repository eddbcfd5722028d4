/*
 * Tests the IR remote screen opened from MainActivity. Each of the eleven wired buttons must
 * vibrate for 20 ms and, when a consumer IR service exists, send a distinct pattern at 38 kHz. The
 * emitter is faked by putting an IConsumerIrService stub into ShadowServiceManager's binder table.
 * The stub records every transmit call, in order, into the patterns and frequencies lists. The
 * table is static, so the after-hook removes the entry, and the no-emitter test sees
 * getSystemService return null.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.os.Vibrator;

import com.xiaomi.tv.screen.mirroring.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

/**
 * The IR remote: each wired button vibrates 20 ms and sends its own pattern at 38 kHz where an
 * emitter exists, and only vibrates where none does.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiFragmentTest {

    /**
     * The order matters: index 0 is Power, whose pattern's first and last entries are checked at
     * the end.
     */
    private static final int[] WIRED = {R.id.Power, R.id.Menu, R.id.Select, R.id.Channel_Up,
            R.id.Navigate_Left, R.id.Navigate_Up, R.id.Navigate_Down, R.id.Navigate_Right,
            R.id.Volume_Down, R.id.Volume_Up, R.id.Channel_Down};

    /**
     * Filled by the stub in call order, so index i belongs to the i-th button pressed.
     */
    private final List<int[]> patterns = new ArrayList<>();
    private final List<Integer> frequencies = new ArrayList<>();

    @After
    public void removeEmitter() {
        EmitterRemoval.remove();
    }

    /** Reaches the shadow's service table to take the test's IR service out again. */
    private static class EmitterRemoval extends ShadowServiceManager {
        static void remove() {
            // Subclassing the shadow is what gives access to its binderServices table; removing
            // the key undoes addBinderService.
            binderServices.remove(Context.CONSUMER_IR_SERVICE);
        }
    }

    @Test
    public void eachWiredButtonVibratesAndTransmitsItsOwnPattern() {
        // Registered before the activity opens, so its IR manager finds an emitter.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new IConsumerIrService.Stub() {
            @Override
            public boolean hasIrEmitter() {
                return true;
            }

            @Override
            public void transmit(String packageName, int carrierFrequency, int[] pattern) {
                frequencies.add(carrierFrequency);
                patterns.add(pattern);
            }

            @Override
            public int[] getCarrierFrequencies() {
                // Read as one min/max pair, which offers only 38 kHz.
                return new int[]{38000, 38000};
            }
        });
        MainActivity activity = openIrRemote();
        for (int i = 0; i < WIRED.length; i++) {
            pressAndCheckVibration(activity, WIRED[i]);
            // Each press must add exactly one transmit call, never zero or two.
            assertEquals(i + 1, patterns.size());
            assertEquals(38000, (int) frequencies.get(i));
            // Each new pattern is compared with all earlier ones, so no two buttons may share a
            // pattern.
            for (int j = 0; j < i; j++) {
                assertFalse(Arrays.equals(patterns.get(j), patterns.get(i)));
            }
        }
        int[] power = patterns.get(0);
        // The Power pattern is pinned by its first and last entries as well as by being distinct.
        assertEquals(1040, power[0]);
        assertEquals(98722, power[power.length - 1]);
    }

    @Test
    public void withoutAnEmitterButtonsOnlyVibrate() {
        MainActivity activity = openIrRemote();
        // With no binder entry the lookup returns null, which is the no-emitter case the buttons
        // must tolerate.
        assertNull(activity.getSystemService(Context.CONSUMER_IR_SERVICE));
        for (int id : WIRED) {
            pressAndCheckVibration(activity, id);
        }
    }

    private static MainActivity openIrRemote() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_open_ir).performClick();
        // Runs the fragment change the button posted, so the IR buttons exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pressAndCheckVibration(MainActivity activity, int id) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Cancelling first clears the previous press's vibration, so the checks below see only
        // this press.
        vibrator.cancel();
        activity.findViewById(id).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
    }
}
