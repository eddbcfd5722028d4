/*
 * Turns eleven on-screen buttons into infrared remote keys. onCreateView inflates the remote
 * layout, looks up the IR service and host activity once, and gives each button its own anonymous
 * click listener. Every listener follows the same path: a short haptic buzz, then a hard-coded
 * comma-separated list of durations that is stripped of spaces, split, parsed into an int array
 * and sent through ConsumerIrManager on a 38000 Hz carrier. The listeners share irManager and
 * hostActivity, which are set before any listener is attached, so both hold values by the time a
 * tap arrives. onDestroyView drops the view binding once the view hierarchy is gone.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.databinding.FragmentRemoteirBinding;

/**
 * Declares View.OnClickListener, yet every button in onCreateView receives its own anonymous
 * listener, and those listeners are where IR codes are sent.
 */
public class XiaomiFragment extends Fragment implements View.OnClickListener {
    /**
     * Generated binding for the remote layout. It is non-null only between onCreateView and
     * onDestroyView, so code outside that window must not read it.
     */
    private FragmentRemoteirBinding binding;
    /**
     * Shared by all eleven click listeners and read at click time. It may be null where the system
     * offers no IR service, and each listener checks for that before transmitting.
     */
    private ConsumerIrManager irManager;
    /**
     * Holds the application context resolved in onCreateView, whose lifetime is the process rather
     * than the host activity.
     */
    Context context;
    /**
     * Read by every listener to look up the Vibrator on each tap instead of caching one Vibrator
     * for the fragment.
     */
    Activity hostActivity;
    String activityName;

    /**
     * Builds the view and registers the listeners; nothing is transmitted here. The method calls
     * getActivity() several times without a null check, so it relies on the fragment being
     * attached when its view is created.
     */
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToParent is false because the fragment framework adds the returned root to
        // container itself; passing true would attach it a second time.
        binding = FragmentRemoteirBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // The cast result can be null on hardware without an IR service. Nothing checks it here;
        // the listeners test it just before each send.
        irManager = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
        context = getActivity().getBaseContext().getApplicationContext();
        // Simple name only, without the package, so a host class a.b.HostActivity gives
        // "HostActivity".
        activityName= getActivity().getClass().getSimpleName();
        // Stored in a field so the anonymous listeners can reach the activity's system services
        // later, when a tap arrives.
        hostActivity = getActivity();
        // findViewById returns null if the inflated layout lacks this id, and the next line would
        // then throw NullPointerException. The same holds for every button lookup below.
        View button_Power = root.findViewById(R.id.Power);
        button_Power.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread for each tap. The buzz comes before any parsing or sending,
            // so the user feels feedback even on a device that ends up transmitting nothing.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Release 26 and above takes the VibrationEffect path, and older releases fall
                    // back to vibrate(long). Both give a 20 ms pulse, and the 20 is in
                    // milliseconds in both calls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Durations in microseconds, alternating between carrier on and carrier off and
                // starting with on, which is the layout ConsumerIrManager.transmit expects. The +
                // operators join the literals into one string before any parsing, so a line break
                // may fall anywhere, even inside a number.
                String ir_signal="1040, 546, 598, 520, 598, 1352, 598, 1352, 598, 546, 598, 1352, 598, 546, 598" +
                        ", 1352, 598, 546, 598, 1378, 598, 1352, 598, 10530, 1014, 546, 598, 546, 598, 1352, 598, " +
                        "1378, 598, 546, 598, 1378, 598, 546, 598, 1352, 598, 546, 598, 1352, 598, 1352, 598, 10530," +
                        " 1014, 546, 598, 546, 598, 1378, 598, 1378, 598, 546, 598, 1352, 598, 520, 598, 1352, 598," +
                        " 546, 598, 1378, 598, 1352, 624, 10504, 1040, 546, 598, 520, 598, 1378, 598, 1378, 598, 546" +
                        ", 598, 1352, 598, 520, 598, 1378, 598, 546, 598, 1352, 598, 1352, 598, 10504, 1040, 546, 598" +
                        ", 520, 598, 1352, 598, 1352, 598, 546, 598, 1352, 598, 520, 598, 1378, 598, 546, 598, 1352" +
                        ", 598, 1352, 598, 10504, 1040, 546, 598, 520, 598, 1378, 598, 1378, 598, 546, 598, 1378, 598" +
                        ", 546, 598, 1378, 598, 546, 598, 1352, 598, 1352, 598, 98722";
                // Strips every space so that a token such as " 546" becomes "546".
                // Integer.parseInt does not trim, so without this step parseInt(" 546") would
                // throw NumberFormatException.
                ir_signal = ir_signal.replace(" ", "");
                // Splits on commas, so "1040,546,598" yields "1040", "546" and "598". split drops
                // trailing empty tokens, but a doubled comma in the middle would leave an empty
                // token that parseInt rejects.
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                // Sized to the token count, so each token maps to exactly one slot and the pattern
                // length equals the number of values in the string.
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // Worked through: token "1040" becomes pattern[0] = 1040 and "546" becomes
                    // pattern[1] = 546. Any token that is not a plain integer ends the click with
                    // NumberFormatException before transmit is reached.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                // A null manager or a device without an emitter skips the send silently after the
                // buzz. The parsing above still runs on every tap either way.
                if (irManager != null && irManager.hasIrEmitter()) {
                    // The carrier frequency is in hertz, so 38000 means 38 kHz. The call needs the
                    // TRANSMIT_IR permission.
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Menu = root.findViewById(R.id.Menu);
        button_Menu.setOnClickListener(new View.OnClickListener() {
            // Same buzz-then-send sequence as the Power key, with its own duration list. The
            // listener reads the same irManager and hostActivity fields as the other listeners.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    // The release check runs on each tap, not once at setup, so the branch taken
                    // always matches the running system.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // This string is parsed afresh on every press. Its opening "1040, 520, 598" fills
                // the first three slots with 1040, 520 and 598 once the spaces go and the commas
                // split it.
                String ir_signal="1040, 520, 598, 1066, 598, 520, 624, 806, 624, 1066, 598, 546, 598, 520, 624, 806, 598" +
                        ", 546, 598, 1092, 624, 1066, 598, 12844, 1040, 520, 598, 1092, 598, 520, 624, 806, 598, 1066," +
                        " 598, 546, 598, 520, 624, 806, 598, 520, 598, 1066, 598, 1066, 624, 12844, 1040, 520, 624, " +
                        "1066, 598, 520, 624, 806, 598, 1066, 624, 520, 598, 520, 624, 806, 598, 520, 624, 1066, 598," +
                        " 1066, 624, 12844, 1040, 520, 624, 1066, 624, 494, 624, 806, 624, 1066, 598, 520, 624, 494," +
                        " 598, 806, 624, 520, 598, 1066, 624, 1066, 598, 12870, 1040, 546, 598, 1092, 624, 494, 598," +
                        " 806, 598, 1092, 598, 546, 624, 494, 624, 806, 598, 546, 624, 1066, 598, 1092, 598, 12870, " +
                        "1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 806, 598, 520," +
                        " 598, 1092, 598, 1092, 598, 98644";
                // Must come before the split. Splitting first would leave a leading space on
                // almost every token and break parsing.
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                // Walks the tokens in order, so pattern[i] keeps the position the value had in the
                // string. Any reordering would change the on/off timing sent.
                for (int i = 0; i < signalValues.size(); i++) {
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                // On hardware without an emitter no message reaches the user; the vibration is the
                // only visible effect of the tap.
                if (irManager != null && irManager.hasIrEmitter()) {
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Select = root.findViewById(R.id.Select);
        button_Select.setOnClickListener(new View.OnClickListener() {
            // Select key listener, built the same way as the two before it and registered on the
            // Select view.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Both branches vibrate for 20 ms before any IR work, so the haptic cue does
                    // not wait for parsing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Here numbers are broken across literals: "...598, 1" + "2272, ..." joins to
                // "598, 12272", so the parsed value is 12272 and not 1 followed by 2272. Likewise
                // "5" + "98" later joins to 598.
                String ir_signal="1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598" +
                        ", 1378, 598, 806, 598, 546, 598, 1352, 598, 12272, 1040, 546, 598, 1092, 598, 546, 598" +
                        ", 806, 598, 1092, 598, 546, 598, 546, 598, 1378, 598, 832, 598, 546, 598, 1378, 598, 1" +
                        "2272, 1040, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 520, 598, 1378," +
                        " 598, 806, 598, 546, 598, 1378, 598, 12272, 1040, 546, 598, 1092, 598, 520, 598, 806, " +
                        "598, 1092, 598, 546, 598, 546, 598, 1352, 598, 806, 598, 546, 598, 1352, 624, 12272, 1014" +
                        ", 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598, 546, 598, 1352, 598, 832," +
                        " 598, 546, 598, 1352, 598, 12272, 1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 5" +
                        "98, 546, 598, 546, 598, 1378, 598, 832, 598, 546, 598, 1378, 598, 12272, 1040, 546, 598" +
                        ", 1092, 598, 546, 598, 832, 598, 1092, 598, 546, 598, 546, 598, 1378, 598, 806, 598, 546" +
                        ", 598, 1352, 624, 98644";
                // Leaves only digits and commas. For the joined text "598, 12272" it gives
                // "598,12272", which the split below turns into "598" and "12272".
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                // A fresh array is built on each tap, so no pattern state carries over between
                // presses or between buttons.
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                // The same guard as the other keys. The IR service reference is shared, and only
                // its presence and emitter support decide whether this pattern is sent.
                if (irManager != null && irManager.hasIrEmitter()) {
                    // Sends the Select pattern at the same 38 kHz carrier used by every key in
                    // this fragment.
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Channel_Up = root.findViewById(R.id.Channel_Up);
        button_Channel_Up.setOnClickListener(new View.OnClickListener() {
            // Channel_Up listener: buzz, then parse and send its own duration list.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Literal boundaries fall after a comma and space, as in "598, " + "832", and
                // those spaces are removed like any others. The text still reads as one
                // comma-separated run.
                String ir_signal="1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598, 546, 598, 806, 598, " +
                        "832, 598, 1092, 598, 1378, 598, 12298, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, " +
                        "546, 598, 546, 598, 806, 598, 832, 598, 1092, 598, 1352, 598, 12298, 1014, 546, 598, 1092, 598, 546, " +
                        "598, 832, 572, 1092, 598, 546, 598, 520, 598, 806, 598, 806, 598, 1092, 598, 1352, 598, 12298, 1040, " +
                        "546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 832, 598, 806, 598, 1092, 598, " +
                        "1378, 598, 12298, 1014, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 520, 598, 806, 598, " +
                        "806, 598, 1092, 598, 1378, 598, 12298, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, " +
                        "598, 520, 598, 806, 598, 806, 598, 1092, 598, 1378, 598, 12298, 1040, 546, 598, 1092, 598, 520, 598, 806" +
                        ", 598, 1092, 572, 546, 598, 546, 598, 806, 598, 832, 598, 1092, 598, 1352, 598, 12298, 1014, 546, 598, " +
                        "1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 832, 598, 806, 598, 1092, 598, 1378, 598, " +
                        "12272, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 806, 598, 832, 598, " +
                        "1092, 598, 1352, 598, 98696";
                // After this step the string contains no spaces at all, so every separator is a
                // bare comma.
                ir_signal = ir_signal.replace(" ", "");
                // The list copy holds the tokens in string order, and its size drives both the
                // array length and the loop bound below.
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // Example from this list: the leading "1014" becomes pattern[0] = 1014, and
                    // the closing "98696" becomes the last element.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                // Checked after parsing, so a malformed list would throw even on a device without
                // an emitter.
                if (irManager != null && irManager.hasIrEmitter()) {
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Navigate_Left = root.findViewById(R.id.Navigate_Left);
        button_Navigate_Left.setOnClickListener(new View.OnClickListener() {
            // Navigate_Left listener: same structure, different duration list.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Contains two mid-number breaks: "5" + "98" joins to 598, and "1" + "2298" joins
                // to 12298. Editing either literal on its own would split these into separate
                // wrong tokens.
                String ir_signal="1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598" +
                        ", 1092, 598, 1378, 598, 832, 598, 832, 598, 12298, 1040, 546, 598, 1092, 598, 520, 5" +
                        "98, 806, 598, 1092, 598, 546, 598, 546, 572, 1092, 598, 1352, 598, 806, 598, 806, 598" +
                        ", 12298, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598" +
                        ", 1092, 598, 1378, 598, 832, 598, 806, 598, 12298, 1040, 546, 598, 1092, 598, 546, 598" +
                        ", 806, 598, 1092, 598, 520, 598, 546, 598, 1092, 598, 1352, 624, 806, 598, 806, 598, 1" +
                        "2298, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598, 546, 598, 1092" +
                        ", 598, 1352, 598, 806, 598, 806, 598, 12298, 1040, 546, 598, 1092, 598, 546, 598, 806," +
                        " 598, 1092, 598, 520, 598, 546, 598, 1092, 598, 1352, 598, 806, 598, 832, 598, 98696";
                // Needed here too, since every comma in this list is followed by a space.
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                // Integer.parseInt accepts values of this size easily; each duration fits in an
                // int.
                for (int i = 0; i < signalValues.size(); i++) {
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                // The emitter is checked on every tap, so a missing emitter never stops the view
                // from being built, only the send.
                if (irManager != null && irManager.hasIrEmitter()) {
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Navigate_Up = root.findViewById(R.id.Navigate_Up);
        button_Navigate_Up.setOnClickListener(new View.OnClickListener() {
            // Navigate_Up listener, registered on the Navigate_Up view found just above.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Two numbers span literals: "5" + "98" gives 598, and "122" + "98" gives 12298,
                // rejoined before the string is ever split.
                String ir_signal="1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598, 546, 598" +
                        ", 806, 598, 806, 598, 1092, 598, 1378, 598, 12272, 1040, 546, 598, 1092, 598, 546, 5" +
                        "98, 806, 598, 1092, 598, 546, 598, 520, 598, 806, 598, 806, 598, 1092, 598, 1352, 598" +
                        ", 12298, 1014, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 546, 598," +
                        " 806, 598, 806, 598, 1092, 598, 1352, 598, 12298, 1040, 546, 572, 1092, 598, 520, 598," +
                        " 806, 598, 1092, 598, 546, 598, 520, 598, 806, 598, 806, 598, 1092, 598, 1352, 598, 122" +
                        "98, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 806, " +
                        "598, 832, 598, 1092, 598, 1378, 598, 12298, 1014, 546, 598, 1092, 598, 520, 598, 806, " +
                        "598, 1092, 598, 546, 598, 546, 598, 806, 598, 806, 598, 1092, 598, 1378, 598, 12298, 1040" +
                        ", 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 806, 598, 832, " +
                        "598, 1092, 598, 1352, 598, 98670";
                // Runs on the joined string, so it also clears the spaces that sat next to literal
                // boundaries.
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                // Each value is parsed once per tap. Nothing is cached between presses, so the
                // cost repeats on every click.
                for (int i = 0; i < signalValues.size(); i++) {
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                // When this is false the handler returns after parsing with nothing sent.
                if (irManager != null && irManager.hasIrEmitter()) {
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Navigate_Down = root.findViewById(R.id.Navigate_Down);
        button_Navigate_Down.setOnClickListener(new View.OnClickListener() {
            // Navigate_Down listener; it follows the same buzz, parse and transmit order as the
            // others.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Some literals start with the comma, as in ", 598, 12896". The comma still acts
                // as the separator after the preceding number once the pieces are joined.
                String ir_signal="1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598, 546, 598, 806, 598, " +
                        "1092, 598, 1092, 598, 546, 598, 12896, 1014, 546, 598, 1092, 598, 546, 598, 832, 598, 1092, 598, 546, " +
                        "598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12896, 1014, 546, 598, 1092, 598, 546, 598, " +
                        "832, 598, 1092, 598, 546, 598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12870, 1040, 546, " +
                        "598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546" +
                        ", 598, 12896, 1040, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 806, 598, " +
                        "1092, 598, 1092, 598, 546, 598, 12870, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, " +
                        "598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12896, 1040, 546, 598, 1092, 598, 520, 598, " +
                        "806, 598, 1092, 598, 546, 598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 98722";
                // After stripping, ", 598" becomes ",598", so the split yields "598" with no empty
                // token.
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // A value such as "12896" becomes the int 12896 in its matching slot.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                if (irManager != null && irManager.hasIrEmitter()) {
                    // Transmits the Navigate_Down pattern at the shared 38 kHz carrier.
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Navigate_Right = root.findViewById(R.id.Navigate_Right);
        button_Navigate_Right.setOnClickListener(new View.OnClickListener() {
            // Navigate_Right listener; it reads hostActivity and irManager just like its siblings.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Three numbers are split across literals: "8" + "32" gives 832, "109" + "2" gives
                // 1092, and "5" + "46" gives 546.
                String ir_signal="1040, 546, 598, 1092, 598, 546, 598, 832, 598, 1092, 598, 546, 598, 546, 598," +
                        " 1352, 598, 546, 598, 520, 598, 1092, 598, 12870, 1040, 546, 598, 1092, 598, 546, 598, 8" +
                        "32, 598, 1092, 598, 520, 598, 546, 598, 1352, 598, 546, 598, 546, 598, 1092, 598, 12870," +
                        " 1014, 546, 598, 1092, 598, 520, 598, 832, 598, 1092, 598, 520, 598, 546, 598, 1378, 598," +
                        " 546, 598, 546, 598, 1092, 598, 12870, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 109" +
                        "2, 598, 546, 598, 520, 598, 1352, 598, 546, 598, 546, 598, 1092, 598, 12870, 1014, 546, 598, " +
                        "1092, 598, 546, 598, 832, 598, 1092, 598, 520, 598, 546, 598, 1352, 598, 546, 598, 546, 598," +
                        " 1092, 598, 12870, 1014, 546, 598, 1092, 598, 520, 598, 832, 598, 1092, 598, 546, 598, 546," +
                        " 598, 1352, 598, 546, 598, 520, 598, 1092, 598, 12870, 1014, 546, 598, 1092, 598, 546, 598," +
                        " 806, 598, 1092, 598, 546, 598, 546, 598, 1378, 598, 546, 598, 546, 598, 1092, 598, 12870, " +
                        "1014, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 1378, 598, 5" +
                        "46, 598, 546, 598, 1092, 598, 98722";
                // Required before parsing. A token like " 1378" left with its space would throw
                // NumberFormatException.
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // Tokens are converted in order. The first, "1040", is an on duration and the
                    // second, "546", an off duration, following the alternation the API expects.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                if (irManager != null && irManager.hasIrEmitter()) {
                    // Sends the Navigate_Right pattern at the same carrier frequency as the other
                    // keys.
                    irManager.transmit(38000, pattern);
                }

            }
        });
        View button_Volume_Down = root.findViewById(R.id.Volume_Down);
        button_Volume_Down.setOnClickListener(new View.OnClickListener() {
            // Volume_Down listener: haptic pulse, then this key's duration list.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // The string opens with a space, " 1040". The replace below removes it; parseInt("
                // 1040") would otherwise throw on the very first token.
                String ir_signal=" 1040, 546, 598, 1092, 598, 546, 598, 832, 598, 1092, 598, 546, 598, 520, 598," +
                        " 1352, 598, 1352, 598, 546, 598, 832, 598, 12298, 1040, 546, 598, 1092, 598, 546, " +
                        "598, 806, 598, 1092, 598, 520, 598, 546, 598, 1378, 598, 1352, 598, 546, 598, 806, 598," +
                        " 12298, 1040, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 520," +
                        " 598, 1378, 598, 1378, 598, 546, 598, 806, 598, 12298, 1014, 546, 598, 1092, 598, " +
                        "546, 598, 806, 598, 1092, 598, 546, 598, 520, 598, 1352, 624, 1352, 598, 546, 598," +
                        " 832, 598, 12298, 1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546," +
                        " 598, 546, 598, 1352, 598, 1378, 572, 546, 598, 806, 598, 12298, 1014, 546, 598, 1092, 598," +
                        " 520, 598, 806, 598, 1092, 598, 546, 598, 520, 598, 1352, 598, 1352, 598, 546, 598, 806, 598," +
                        " 12298, 1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598," +
                        " 1352, 598, 1352, 624, 546, 598, 832, 598, 12298, 1040, 546, 598, 1092, 598, " +
                        "546, 598, 806, 598, 1092, 598, 520, 598, 546, 598, 1378, 598, 1378, 598, 546," +
                        " 598, 806, 598, 12298, 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092," +
                        " 598, 546, 598, 520, 598, 1352, 598, 1378, 598, 546, 598, 832, 598, 12298, 1014," +
                        " 546, 598, 1092, 598, 546, 598, 832, 598, 1092, 598, 520, 598, 546, 598, 1378," +
                        " 598, 1352, 598, 546, 598, 806, 598, 98670";
                // Also clears the leading space at index 0, so the first token becomes "1040".
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // For example, "12298" parses to 12298, while "1378, 572" later gives 1378 and
                    // 572 as adjacent entries.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                if (irManager != null && irManager.hasIrEmitter()) {
                    // Sends the Volume_Down pattern at the 38 kHz carrier.
                    irManager.transmit(38000, pattern);
                }
            }
        });
        View button_Volume_Up = root.findViewById(R.id.Volume_Up);
        button_Volume_Up.setOnClickListener(new View.OnClickListener() {
            // Volume_Up listener, with the same structure as Volume_Down and its own list.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // The last literal is " 598, 98670". Its leading space goes with the others, and
                // 98670 becomes the final array element.
                String ir_signal="1040, 546, 598, 1092, 598, 520, 598, 806, 598, 1092, 598, 520, 598, 546, 598," +
                        " 1378, 598, 1092, 598, 546, 598, 546, 598, 12896, 1014, 546, 598, 1092, 598, 546, " +
                        "598, 806, 598, 1092, 598, 546, 598, 546, 598, 1352, 598, 1092, 598, 546, 598, 520," +
                        " 598, 12896, 1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598," +
                        " 520, 598, 1352, 598, 1092, 598, 546, 598, 546, 598, 12896, 1040, 546, 598, 1092, 598," +
                        " 546, 598, 806, 598, 1092, 598, 546, 598, 520, 598, 1378, 598, 1092, 598, 520," +
                        " 598, 546, 598, 12896, 1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598," +
                        " 546, 598, 1352, 598, 1092, 598, 546, 598, 520, 598, 12896, 1040, 546, 598," +
                        " 1092, 598, 520, 598, 806, 598, 1092, 598, 546, 598, 520, 598, 1352, 598," +
                        " 1092, 598, 520, 598, 546, 598, 12870, 1040, 546, 598, 1092, 598, 546, 598, " +
                        "806, 598, 1092, 598, 520, 598, 546, 598, 1378, 598, 1092, 598, 546, 598, 520," +
                        " 598, 98670";
                // Leaves tokens such as "12896" intact, because only spaces are removed and digits
                // are untouched.
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // Produces one int per token in order, so the array mirrors the string value
                    // for value.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                if (irManager != null && irManager.hasIrEmitter()) {
                    // Skipped on devices without an emitter; the tap still vibrates.
                    irManager.transmit(38000, pattern);
                }
            }
        });
        View button_Channel_Down = root.findViewById(R.id.Channel_Down);
        button_Channel_Down.setOnClickListener(new View.OnClickListener() {
            // Channel_Down listener, the last button wired in onCreateView.
            public void onClick(View v) {
                // Gets instance of Vibrator from current Context
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Checks whether the device has a Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is the only type of the vibration which requires system version Oreo (API 26)
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // This method was deprecated in API level 26
                        vibrator.vibrate(20);
                    }
                }
                // Many literals end in a comma and the next begins with a space, as in "12870,
                // 1040," + " 546". Joining and stripping still yields clean comma-separated
                // digits.
                String ir_signal="1014, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 520," +
                        " 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12870, 1040, 546, 598," +
                        " 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598, 546, 598, 806, 598," +
                        " 1092, 598, 1092, 598, 546, 598, 12896, 1014, 546, 598, 1092, 598, 520, 598," +
                        " 806, 598, 1092, 598, 546, 598, 520, 598, 806, 598, 1092, 598, 1092, 598, " +
                        "546, 598, 12870, 1040, 546, 598, 1092, 598, 546, 598, 832, 598, 1092, 598," +
                        " 546, 598, 520, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12896," +
                        " 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598," +
                        " 546, 598, 832, 598, 1092, 598, 1092, 598, 546, 598, 12896, 1040," +
                        " 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 520, 598," +
                        " 546, 598, 832, 598, 1092, 598, 1092, 598, 546, 598, 12870, 1040," +
                        " 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546, 598," +
                        " 520, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12896, " +
                        "1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546," +
                        " 598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 12896," +
                        " 1040, 546, 598, 1092, 598, 546, 598, 806, 598, 1092, 598, 546," +
                        " 598, 546, 598, 806, 598, 1092, 598, 1092, 598, 546, 598, 98670";
                // Stripping spaces before the split avoids NumberFormatException on any token
                // preceded by ", ".
                ir_signal = ir_signal.replace(" ", "");
                List<String> signalValues = new ArrayList<String>(
                        Arrays.asList(ir_signal.split(",")));
                int[] pattern = new int[signalValues.size()];
                for (int i = 0; i < signalValues.size(); i++) {
                    // The closing token "98670" becomes the last element of the pattern array.
                    pattern[i] = Integer.parseInt(signalValues.get(i));
                }
                if (irManager != null && irManager.hasIrEmitter()) {
                    // Sends the Channel_Down pattern at 38 kHz.
                    irManager.transmit(38000, pattern);
                }
            }
        });
        // The root of the binding is returned for the fragment framework to attach. All eleven
        // listeners are registered on views inside this root before it is returned.
        return root;
    }

    @Override
    public void onResume(){
        // Only delegates to the superclass. irManager and hostActivity keep the values set in
        // onCreateView and are not refreshed on resume.
        super.onResume();


    }
    @Override
    public void onDestroyView() {
        // The superclass call runs first, and the binding is cleared afterwards.
        super.onDestroyView();
        // The fragment can outlive its view, so this drops the binding that points at the
        // destroyed views. Any read of binding before the next onCreateView will see null.
        binding = null;
    }

    @Override
    public void onClick(View v) {

    }
}
