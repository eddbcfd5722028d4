/*
 * Drives a fully set-up MainActivity under Robolectric. Each control is pressed through click,
 * which runs the main looper so that fragment changes commit. The test then checks the fragment in
 * main_container, or the next activity or service the activity started. The mirror test connects
 * the shared AndroidTVManager to the tv from TvTests.pairedTv, and has to disconnect it and close
 * the tv however the test ends.
 */
package com.xiaomi.tv.screen.mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xiaomi.tv.screen.mirroring.services.StreamingService;
import com.xiaomi.tv.screen.mirroring.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import tvstandin.TvStandIn;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities.SearchActivity;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities.XiaomiFragment;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments.ControlFragment;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments.RemoteFragment;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.TvTests;

/**
 * The start: MainActivity opens on the remote and its controls reach every other screen. Run
 * alone (see the README), it also saves a picture of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startsOnTheRemoteAndItsControlsReachEachScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so its first fragment is
        // already in place.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof RemoteFragment);
        // Drawn before any click, while the remote is still shown; the NATIVE graphics mode gives
        // the view real pixels.
        savePicture(activity.getWindow().getDecorView());

        assertTrue(click(activity, R.id.btn_open_pad) instanceof ControlFragment);
        assertTrue(click(activity, R.id.btn_open_ir) instanceof XiaomiFragment);
        assertTrue(click(activity, R.id.btn_open_remote) instanceof RemoteFragment);

        click(activity, R.id.btn_open_connect);
        // Connect opens SearchActivity rather than a fragment, so the class of the started
        // activity is compared.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.btn_open_mirror);
        // The expected component comes from the same createScreenCaptureIntent call, so the check
        // does not depend on which activity shows the consent screen.
        Intent consent = ((MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        assertEquals(consent.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void mirrorControlStartsTheServiceTellsTheTvAndStops() throws Exception {
        TvStandIn tv = TvTests.pairedTv(RuntimeEnvironment.getApplication(), 0);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(activity, R.id.btn_open_mirror);
            Intent consent = shadowOf(activity).getNextStartedActivity();
            Intent data = new Intent();
            // Hands the activity a consent result as if the user had allowed capture; the same
            // data Intent must then reach the service.
            shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, data);
            Intent started = shadowOf(activity).getNextStartedService();
            assertEquals(StreamingService.class.getName(), started.getComponent().getClassName());
            assertEquals(Activity.RESULT_OK, started.getIntExtra("RESULT_CODE", 0));
            assertSame(data, started.getParcelableExtra("DATA"));
            // tv.next is given the prefix "intent " and 5000. The text it returns must hold this
            // device's address on port 8084, the viewStream path and an HTML type.
            String shown = tv.next("intent ", 5000);
            assertTrue(shown, shown.contains("//" + Utils.getIPAddress(true) + ":8084/viewStream#") && shown.contains("type=text/html"));

            // With a StreamingService now created, the second mirror click must stop it.
            ServiceController<StreamingService> service = Robolectric.buildService(StreamingService.class).create();
            click(activity, R.id.btn_open_mirror);
            assertEquals(StreamingService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
            // The click only records the stop request, so the built service is destroyed here.
            service.destroy();
        } finally {
            // The manager is a shared instance, so a connection left open would outlive this test.
            AndroidTVManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
            tv.close();
        }
    }

    private static Fragment click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment transactions from a click are posted to the main looper; idling it runs them
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static void savePicture(View root) throws Exception {
        // The view has its laid-out size after setup(), and ARGB_8888 keeps full colour for the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the test's working directory, and mkdirs creates target if it is
        // missing.
        File file = new File("target/first-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality setting of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity's first screen is saved in " + file.getAbsolutePath());
    }
}
