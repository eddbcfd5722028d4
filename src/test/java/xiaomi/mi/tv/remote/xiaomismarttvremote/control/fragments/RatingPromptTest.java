/*
 * Tests the rating dialog from MainActivity, which appears once the main looper has moved ten
 * seconds past launch. ShadowDialog.getLatestDialog gives the most recent dialog ever shown, so
 * null after nine seconds means none has appeared yet. The rated state is read from the "yesrated"
 * preferences under "buffer1", and store launches are read from the activity's started intents.
 * Singletons are reset first so that state from earlier tests does not carry over.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.Singletons;

/**
 * Ten seconds after the remote screen opens, the rating prompt shows until it is rated.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Singletons.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void neverRateStoresTheFlagOpensTheStoreAndEndsThePrompt() {
        Dialog prompt = promptAfter(10);
        // Never-rate closes the prompt and stores the rated flag.
        prompt.findViewById(R.id.dialog_rating_button_never_rate).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(rated());
        // The review request fails here (no Play Store), so the store page opens.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opened is the play_store_url string.
        assertEquals(activity.getString(R.string.play_store_url), store.getDataString());

        activity.findViewById(R.id.btn_open_remote).performClick();
        // After rating, reopening the remote screen and waiting another ten seconds shows no new
        // dialog; the latest is still the old prompt.
        assertSame(prompt, promptAfter(10));
    }

    @Test
    public void rateLaterOnlyCloses() {
        // Nine seconds is too early; the next second reaches ten and the prompt shows.
        assertNull(promptAfter(9));
        Dialog prompt = promptAfter(1);
        prompt.findViewById(R.id.dialog_rating_button_rate_later).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(rated());
        // Rate-later stores no flag and opens no store page, so the prompt can show again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Dialog promptAfter(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Moves the looper's clock forward, running any delayed work due by then.
        return ShadowDialog.getLatestDialog();
    }

    private boolean rated() {
        return activity.getSharedPreferences("yesrated", Context.MODE_PRIVATE).getBoolean("buffer1", false);
    }
}
