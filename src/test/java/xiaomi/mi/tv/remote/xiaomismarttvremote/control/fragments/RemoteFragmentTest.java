package xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments;

import com.xiaomi.tv.screen.mirroring.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvstandin.TvStandIn;
import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.TvTests;

@RunWith(RobolectricTestRunner.class)
public class RemoteFragmentTest {

    private TvStandIn tv;

    @After
    public void close() throws Exception {
        AndroidTVManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        tv.close();
    }

    @Test
    public void eachButtonSendsItsKeyCode() throws Exception {
        // Pairing happens before the activity is built, so the remote screen starts connected.
        tv = TvTests.pairedTv(RuntimeEnvironment.getApplication(), 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs of view id and raw key code; some buttons share a code: source and input both send
        // 178, and back and exit both send 4.
        int[][] buttons = {{R.id.btn_power, 26}, {R.id.btn_tv, 170}, {R.id.btn_home, 3},
                {R.id.btn_source, 178}, {R.id.btn_input, 178}, {R.id.btn_apps, 284}, {R.id.btn_back, 4},
                {R.id.btn_exit, 4}, {R.id.btn_ok, 23}, {R.id.btn_up, 19}, {R.id.btn_down, 20},
                {R.id.btn_left, 21}, {R.id.btn_right, 22}, {R.id.btn_volup, 24}, {R.id.btn_voldown, 25},
                {R.id.btn_chup, 166}, {R.id.btn_chdown, 167}, {R.id.btn_menu, 82}, {R.id.btn_mute, 164},
                {R.id.btn_sleep, 223}};
        // Premium sends nothing: a key from it would come first.
        activity.findViewById(R.id.btn_premium).performClick();
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
        }
        // One check per button reads the keys in click order, so the first key read must be
        // power's 26.
        for (int[] button : buttons) {
            TvTests.expectKeys(tv, button[1]);
        }
    }
}
