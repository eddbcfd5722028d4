package xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.xiaomi.tv.screen.mirroring.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import tvstandin.TvStandIn;
import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.TvTests;

@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TvStandIn tv;
    private ControlFragment pad;
    /**
     * Kept so the voice test can take the same activity through pause, stop and restart.
     */
    private ActivityController<MainActivity> screen;

    @After
    public void close() throws Exception {
        AndroidTVManager.getInstance(app).disconnect();
        // tv is never null here, because every test calls open first.
        tv.close();
    }

    @Test
    public void padButtonsSendTheirKeyCodes() throws Exception {
        open(0);
        int[] ids = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9, R.id.btn_0, R.id.btn_rewind, R.id.btn_forward, R.id.btn_play, R.id.btn_pause};
        for (int id : ids) {
            pad.getView().findViewById(id).performClick();
        }
        TvTests.expectKeys(tv, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9,
                KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Test
    public void swipePadSendsTheDirectionsAndTheTap() throws Exception {
        open(0);
        // The mouse button shows the swipe pad and switches its own icon to the active drawable.
        pad.btn_mouse.performClick();
        assertEquals(View.VISIBLE, pad.view_swipe.getVisibility());
        assertEquals(R.drawable.btn_mouse_active, shadowOf(pad.btn_mouse.getDrawable()).getCreatedFromResId());
        // The larger axis decides the key: (100, 10) is right and (-100, -10) is left. Screen y
        // grows downward, so (10, 100) is down and (-10, -100) is up. (0, 0) is a tap and sends
        // DPAD_CENTER.
        swipe(100, 10);
        swipe(-100, -10);
        swipe(10, 100);
        swipe(-10, -100);
        swipe(0, 0);
        pad.getView().findViewById(R.id.btn_back).performClick();
        pad.getView().findViewById(R.id.btn_home).performClick();
        TvTests.expectKeys(tv, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME);
    }

    @Test
    public void voiceStreamsTheMicrophoneUntilTheTvEndsIt() throws Exception {
        open(4000);
        // The app went to the background and came back, with the same view.
        screen.pause().stop().restart().start().resume();
        ImageButton voice = microphone();
        voice.performClick();
        assertTrue(pad.isVoiceMode);
        // When the TV ends the stream, voice mode turns off on its own and the icon goes back to
        // the idle drawable.
        TvTests.await(() -> !pad.isVoiceMode);
        assertEquals(R.drawable.btn_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());
        assertEquals("voice start", tv.next("voice", 5000));
        assertEquals("voice config 8000/16/2", tv.next("voice", 5000));
        // The TV's end comes first and the app's own stop follows it.
        assertTrue(tv.next("voice", 5000).startsWith("voice ended by the TV after "));
        assertTrue(tv.next("voice", 5000).startsWith("voice stop after "));
    }

    /** Stopping ends the session's record thread, and its end leaves a session started right after alone. */
    @Test
    public void stoppedVoiceEndsItsThreadAndLeavesTheNextSessionAlone() throws Exception {
        open(0);
        ImageButton voice = microphone();
        voice.performClick();
        // Captured before the second click stops the session, so the old thread can be joined.
        Thread first = pad.recordThread;
        voice.performClick();
        // join waits up to 5 seconds; the first session's thread must have ended by then.
        first.join(5000);
        assertFalse(first.isAlive());
        voice.performClick();
        // Any leftover work from the stopped session runs here, and it must not turn off the
        // session just started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pad.isVoiceMode);
        // Stops the last session, so no record thread outlives the test.
        voice.performClick();
    }

    @Test
    public void voiceAsksForTheMicrophoneFirstThenToggles() throws Exception {
        open(0);
        ImageButton voice = pad.getView().findViewById(R.id.btn_voice);
        voice.performClick();
        // Without the permission the first click only asks for it and stays out of voice mode.
        assertFalse(pad.isVoiceMode);
        ShadowActivity.PermissionsRequest request = shadowOf(pad.getActivity()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A granted result passed to the activity starts voice mode at once, without another
        // click.
        pad.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(pad.isVoiceMode);
        assertEquals("voice start", tv.next("voice", 5000));
        voice.performClick();
        assertFalse(pad.isVoiceMode);
        // Waits for the first report with the stop prefix, skipping other voice lines in between.
        assertTrue(tv.next("voice stop", 5000).startsWith("voice stop"));
    }

    /** Grants the microphone, which hears silence, and returns the voice button. */
    private ImageButton microphone() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every read leaves the buffer as it is and reports it full, so the record loop never
        // blocks or sees an early end.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return sizeInBytes;
            }
        });
        return pad.getView().findViewById(R.id.btn_voice);
    }

    private void open(int voiceLimit) throws Exception {
        // Pairing happens before the activity is built, so the pad opens already connected.
        tv = TvTests.pairedTv(app, voiceLimit);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        activity.findViewById(R.id.btn_open_pad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pad is the fragment placed in main_container by the button above.
        pad = (ControlFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Moves a finger over the swipe pad by (dx, dy) three times, 10 ms apart; (0, 0) is a tap.
     */
    private void swipe(float dx, float dy) {
        // All events share this down time, and each later event is 10 ms apart.
        long time = SystemClock.uptimeMillis();
        // The finger goes down at (200, 200) with no meta state.
        pad.view_swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int i = 1; i <= 3; i++) {
            // The third step lifts the finger: for (100, 10) it moves through x = 300 and 400 and
            // lifts at (500, 230).
            int action = i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.view_swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, action, 200 + dx * i, 200 + dy * i, 0));
        }
    }
}
