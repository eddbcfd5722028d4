/*
 * Inflates each generated view binding and checks one bound view per binding, then checks that
 * inflating with a parent and attach set to true puts the root under that parent. The second test
 * binds an empty layout and expects bind to throw NullPointerException whose message names the
 * first missing view by its full resource name.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

/**
 * Each view binding inflates its layout and finds every view it binds.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Wrapping the application in AppTheme gives the inflater the app's theme instead of the
     * application context's default.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesItsLayout() {
        // Checking one field per binding is enough: as the second test shows, bind throws when any
        // required view is missing, so a returned binding has found all of its views.
        assertNotNull(CarXiaomi2Binding.inflate(inflater).youtubeThubnail);
        assertNotNull(CardFrutorialsBinding.inflate(inflater).youtubeThubnail);
        assertNotNull(CardMirrorBinding.inflate(inflater).mirror);
        assertNotNull(CardPopularCoursesBinding.inflate(inflater).smarttv);
        assertNotNull(CardXiaomi3Binding.inflate(inflater).youtubeThubnail);
        assertNotNull(CardXiaomi4Binding.inflate(inflater).youtubeThubnail);
        assertNotNull(CardXiaomi5Binding.inflate(inflater).youtubeThubnail);
        assertNotNull(CardXiaomi6Binding.inflate(inflater).youtubeThubnail);
        assertNotNull(ChannelItemBinding.inflate(inflater).imagePreview);
        assertNotNull(CloudFileItemBinding.inflate(inflater).imageFile);
        assertNotNull(CloudFolderItemBinding.inflate(inflater).tvNameFolder);
        assertNotNull(FragmentRemoteBinding.inflate(inflater).btnPower);
        assertNotNull(FragmentRemoteirBinding.inflate(inflater).VolumeUp);
        assertNotNull(FragmentSecondBinding.inflate(inflater).buttonSecond);
        assertNotNull(FragmentSettingsBinding.inflate(inflater).recyclerSettings);
        assertNotNull(GridmenuBinding.inflate(inflater).defaultTextView);
        assertNotNull(ImageItemBinding.inflate(inflater).image);

        FrameLayout parent = new FrameLayout(inflater.getContext());
        // With attach set to true, the root is added to parent during inflation, so its getParent
        // is that same FrameLayout.
        ImageItemBinding attached = ImageItemBinding.inflate(inflater, parent, true);
        assertSame(parent, attached.getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        try {
            // A RelativeLayout with no children has none of the bound ids; fail() is reached only
            // if bind returns.
            FragmentSettingsBinding.bind(new RelativeLayout(inflater.getContext()));
            fail();
        } catch (NullPointerException e) {
            // getResourceName gives the full package:type/name form, which the message must match
            // exactly; recycler_settings is the first view that bind looks up.
            assertEquals("Missing required view with ID: " + inflater.getContext().getResources().getResourceName(R.id.recycler_settings), e.getMessage());
        }
    }
}
