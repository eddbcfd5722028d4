package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import tvstandin.TvStandIn;

/**
 * Shared by the TV link tests: waiting while the main looper runs, and a stand-in TV paired with
 * AndroidTVManager the way SearchActivity pairs.
 */
public final class TvTests {

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // The deadline is checked only after the condition fails, so a condition that is
            // already true never times out, and a slow one gets at most 20 seconds plus one poll.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Records the listener's callbacks as "pin", "connected", "failed" and "socket failed".
     */
    public static AndroidTVManager.ConnectionListener recorder(final List<String> events) {
        return new AndroidTVManager.ConnectionListener() {
            public void onPinRequested() {
                events.add("pin");
            }

            public void onConnected() {
                events.add("connected");
            }

            public void onConnectionFailed() {
                events.add("failed");
            }

            public void onSocketConnectionFailed() {
                events.add("socket failed");
            }
        };
    }

    /**
     * Checks that the TV got each key, pressed and released, in this order and nothing between.
     */
    public static void expectKeys(TvStandIn tv, int... codes) throws InterruptedException {
        for (int code : codes) {
            // Down then up for each key, each within 5 seconds; any other key line in between
            // makes the comparison fail.
            assertEquals("key down " + code, tv.next("key ", 5000));
            assertEquals("key up " + code, tv.next("key ", 5000));
        }
    }

    public static TvStandIn pairedTv(Context context, int voiceLimit) throws Exception {
        TvStandIn tv = TvStandIn.start(0, false, voiceLimit);
        AndroidTVManager manager = AndroidTVManager.getInstance(context);
        List<String> events = new CopyOnWriteArrayList<>();
        // The events list is new for each pairing, so the waits below see only this connection's
        // callbacks.
        manager.connect("127.0.0.1", tv.getPort(), true);
        manager.setListener(recorder(events));
        await(() -> events.contains("pin"));
        // 13 is the length of "pairing code ", so only the text after that prefix is passed as the
        // secret.
        manager.setSecret(tv.next("pairing code ", 5000).substring(13));
        await(() -> events.contains("connected"));
        return tv;
    }
}
