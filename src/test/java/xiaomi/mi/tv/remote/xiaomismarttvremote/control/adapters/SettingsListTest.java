/*
 * Checks SettingsAdapter inside the settings fragment layout, bound on a bare activity with a
 * vertical LinearLayoutManager and the six TITLES. AdsManager.adsLoaded is set directly before
 * each binding, and the first (premium) row must show while ads have not loaded and collapse once
 * they have. Rows 1 to 5 are checked for their title and for the drawable resource their icon was
 * built from.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.databinding.FragmentSettingsBinding;

/**
 * The settings list shows six rows, icons by position, and collapses the premium row once
 * ads have loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsListTest {

    private static final String[] TITLES = {"Premium", "Connect", "Restore", "Contact", "Share", "Rate"};
    /**
     * Index 0 is a placeholder that is never checked; the last two rows both use settings_i_share.
     */
    private static final int[] ICONS = {0, R.drawable.settings_i_connect, R.drawable.settings_i_restore,
            R.drawable.settings_i_contact, R.drawable.settings_i_share, R.drawable.settings_i_share};

    @Test
    public void sixRowsAndThePremiumRowCollapsesOnceAdsHaveLoaded() {
        // Set before show(), so the rows are bound with ads not yet loaded.
        AdsManager.getInstance().adsLoaded = false;
        RecyclerView list = show();
        // All six rows fit on the screen, so every row has a child view.
        assertEquals(6, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        for (int i = 1; i < 6; i++) {
            View row = list.getChildAt(i);
            assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // getCreatedFromResId gives the resource the icon was inflated from, so icons are
            // compared by resource id.
            assertEquals(ICONS[i], shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }

        AdsManager.getInstance().adsLoaded = true;
        // A new activity and adapter are built, so the rows bind again with the new flag.
        list = show();
        assertEquals(6, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
        // The collapsed row takes no height, while its position stays, so index 1 still holds
        // Connect.
        assertEquals(0, list.getChildAt(0).getHeight());
        assertEquals(TITLES[1], ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    private static RecyclerView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // Without a layout manager the RecyclerView would lay out no children.
        binding.recyclerSettings.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerSettings.setAdapter(new SettingsAdapter(activity, TITLES));
        // Runs the pending layout, so the child views exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return binding.recyclerSettings;
    }
}
