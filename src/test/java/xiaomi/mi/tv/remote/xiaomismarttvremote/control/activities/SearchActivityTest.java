package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tvstandin.TvStandIn;
import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.TvTests;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private TvStandIn tv;

    @After
    public void close() throws Exception {
        // The manager is obtained from the application, so a connection from this test would
        // otherwise still be open in the next one.
        AndroidTVManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        if (tv != null) {
            tv.close();
        }
    }

    @Test
    public void listsTheTvAndPairsWithTheCodeItShows() throws Exception {
        tv = TvStandIn.start(0, false, 0);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TvTests.await(() -> activity.devices.size() == 1);
        assertEquals("1 TV(s) found", title.getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_devices);
        TvTests.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // A TV found through discovery is configured in mode 3; the old "AndroidTV" service in the
        // next test gives mode 2.
        assertTrue(tv.next("configure ", 5000).endsWith(" mode 3"));
        // "pairing code " is 13 characters long, so substring(13) leaves just the code the TV
        // displays.
        String code = tv.next("pairing code ", 5000).substring(13);
        enter(awaitDialog(activity, null), code);
        // A correct code ends pairing and the activity finishes itself; the stored flag then shows
        // that a device was connected.
        TvTests.await(activity::isFinishing);
        assertTrue(AppPreferences.getInstance(activity).getBoolean("connectedToDevice", false));
    }

    @Test
    public void cancelAWrongCodeAndATvThatIsDown() throws Exception {
        tv = TvStandIn.start(0, false, 0);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A TV found only as "AndroidTV" is an old one.
        ConnectableDevice device = device("AndroidTV", tv.getPort());
        activity.deviceListener.onDeviceReady(device);
        assertTrue(tv.next("configure ", 5000).endsWith(" mode 2"));
        AlertDialog first = awaitDialog(activity, null);
        click(first, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("connection closed", tv.next("connection closed", 5000));

        activity.deviceListener.onDeviceReady(device);
        // The same device connects again and shows a new dialog; passing the first one makes
        // awaitDialog skip it.
        enter(awaitDialog(activity, first), "WRONG");
        String failed = activity.getString(R.string.connectionfailed);
        // A wrong code is reported only as a toast with the connectionfailed string.
        TvTests.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        tv.close();
        activity.deviceListener.onDeviceReady(device("AndroidTV2", tv.getPort()));
        awaitConnectionFailed(null);

        // A ready device without the TV's service can't be connected to either.
        AlertDialog down = ShadowAlertDialog.getLatestAlertDialog();
        activity.deviceListener.onDeviceReady(device("DIAL", tv.getPort()));
        // Passing the earlier failure alert makes the wait require a fresh one, since both carry
        // the same message.
        awaitConnectionFailed(down);
    }

    private static void awaitConnectionFailed(AlertDialog before) throws Exception {
        // The identity check matters because an alert from an earlier failure already has this
        // message.
        TvTests.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && "Connection Failed".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void closeGoesBackAndStopsDiscovery() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // After close, DiscoveryManager.getInstance throws IllegalStateException, so reaching
        // fail() would mean discovery was not stopped.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        try {
            DiscoveryManager.getInstance();
            fail();
        } catch (IllegalStateException stopped) {
        }
    }

    private static ConnectableDevice device(String service, int port) {
        // The service name alone decides which path the activity takes: "AndroidTV", "AndroidTV2"
        // or a service it cannot connect to.
        ConnectableDevice device = new ConnectableDevice("127.0.0.1", "TV");
        device.addService(new DeviceService(new ServiceDescription(service, port)));
        return device;
    }

    /**
     * Waits for a pairing dialog other than the one before, shown.
     */
    private static AlertDialog awaitDialog(SearchActivity activity, AlertDialog before) throws Exception {
        // When before is null, the first check also guards against a missing dialog, because null
        // != null is false and isShowing is never called.
        TvTests.await(() -> activity.pairingCodeDialog != before && activity.pairingCodeDialog.isShowing());
        return activity.pairingCodeDialog;
    }

    private static void enter(AlertDialog dialog, String code) {
        ((EditText) shadowOf(dialog).getView()).setText(code);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
