/*
 * Checks through Robolectric that choosing a found TV in SearchActivity writes exactly one
 * analytics event, read back from ShadowLog under the FirebaseAnalytics tag. A hand-built device
 * is fed straight into the activity's discovery callback. The main looper is then run so the list
 * shows it, and its row is clicked. The event text is split at its first space for the event name,
 * and each expected key=value pair is looked for anywhere in the text.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

/**
 * Tapping a found TV logs "tv_selected" with its manufacturer, model, name and services.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAnalyticsTest {

    @Test
    public void tappingATvLogsItsFourFields() {
        // setup() takes the activity through create, start and resume, so its device list exists
        // before a device arrives.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Port 1 on this machine: the connection fails at once.
        ConnectableDevice tv = new ConnectableDevice("127.0.0.1", "Living room");
        tv.addService(new DeviceService(new ServiceDescription("AndroidTV2", 1)));
        search.onDeviceAdded(DiscoveryManager.getInstance(), tv);
        // Runs the work the callback posted to the main looper, so the list has bound a row before
        // getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.recycler_devices);
        list.getChildAt(0).performClick();

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Only INFO entries count, so other lines under the same tag cannot change the count
            // of one.
            if (item.type == Log.INFO) {
                events.add(item.msg);
            }
        }
        assertEquals(1, events.size());
        String event = events.get(0);
        // The name is everything before the first space; an event with no space would make indexOf
        // return -1 and substring throw.
        assertEquals("tv_selected", event.substring(0, event.indexOf(' ')));
        // The device was built with no manufacturer or model, so placeholder values are expected;
        // the name and service come from the device built above.
        for (String field : new String[]{"manufacturer=no manufacturer", "model=no model", "friendlyName=Living room", "services=AndroidTV2"}) {
            assertTrue(field, event.contains(field));
        }
    }
}
