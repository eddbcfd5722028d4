/*
 * A TV remote screen: each button gives haptic feedback, sends one Android key code through the
 * AndroidTVManager singleton and then counts the tap toward an ad. checkForAds keeps a running tap
 * count in AppPreferences and, on each multiple of the stored interval, gathers consent and shows
 * an ad only if ConsentManager permits it. Alongside this, onCreateView fetches Google Play review
 * info and starts a ten-second timer that opens a "remote working?" dialog unless the "yesrated"
 * preference is already true. The dialog's rate button sets that flag and then launches the in-app
 * review or opens the store page. onDestroyView cancels the timer so the dialog cannot fire after
 * the view is gone.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities.ConsentManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AppPreferences;

public class RemoteFragment extends Fragment {

    private ImageButton btn_left;
    private ImageButton btn_right;
    private ImageButton btn_down;
    private ImageButton btn_up;
    private ImageButton btn_power;
    private ImageButton btn_source;
    private ImageButton btn_home;
    private ImageButton btn_mute;
    private ImageButton btn_premium;
    private ImageButton btn_volup;
    private ImageButton btn_voldown;
    private ImageButton btn_chup;
    private ImageButton btn_chdown;
    private ImageButton btn_ok;
    private ImageButton btn_apps;
    private ImageButton btn_back;

    private ImageButton btn_exit;
    private ImageButton btn_menu;
    /**
     * Holds the ConsentManager made by the latest consent() call; the consent callback reads this
     * field to ask canRequestAds.
     */
    private ConsentManager consentManager;
    private ImageButton btn_tv;
    private ImageButton btn_input;
    private ImageButton btn_sleep;
    /**
     * Created in onCreateView; reviewManagement needs both this and reviewInfo to launch the
     * in-app review.
     */
    ReviewManager manager;
    /**
     * Stays null until the requestReviewFlow task succeeds, and stays null if it fails; in that
     * case reviewManagement opens the store URL instead.
     */
    private ReviewInfo reviewInfo;
    /**
     * Read once per view creation from the "yesrated" preferences; tapping the rate button writes
     * the preference but does not update this field.
     */
    Boolean haverate;
    /**
     * Kept in a field only so onDestroyView can cancel it.
     */
    private CountDownTimer ratingTimer;

    public static RemoteFragment newInstance() {
        return new RemoteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote, container, false);

        btn_premium =  view.findViewById(R.id.btn_premium);
        btn_power =  view.findViewById(R.id.btn_power);
        btn_tv =  view.findViewById(R.id.btn_tv);
        btn_home =  view.findViewById(R.id.btn_home);
        btn_source =  view.findViewById(R.id.btn_source);
        btn_input =  view.findViewById(R.id.btn_input);
        btn_apps =  view.findViewById(R.id.btn_apps);
        btn_back =  view.findViewById(R.id.btn_back);
        btn_exit =  view.findViewById(R.id.btn_exit);
        btn_up =  view.findViewById(R.id.btn_up);
        btn_left =  view.findViewById(R.id.btn_left);
        btn_right =  view.findViewById(R.id.btn_right);
        btn_down =  view.findViewById(R.id.btn_down);
        btn_ok =  view.findViewById(R.id.btn_ok);
        btn_volup =  view.findViewById(R.id.btn_volup);
        btn_voldown =  view.findViewById(R.id.btn_voldown);
        btn_chup =  view.findViewById(R.id.btn_chup);
        btn_chdown =  view.findViewById(R.id.btn_chdown);
        btn_menu =  view.findViewById(R.id.btn_menu);
        btn_mute =  view.findViewById(R.id.btn_mute);
        btn_sleep =  view.findViewById(R.id.btn_sleep);
        // The review request runs asynchronously, so reviewInfo may still be null if the dialog's
        // rate button is tapped before the task completes.
        manager = ReviewManagerFactory.create(getContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.v(">>>>>>myTag","Review can be requested");
                reviewInfo = task.getResult();

            } else {
                Log.v(">>>>>>myTag","error");
            }
        });
        // The rating flag persists across launches; once it is true the timer below finishes
        // without showing the dialog.
        SharedPreferences ratings = getActivity().getSharedPreferences("yesrated", Context.MODE_PRIVATE);
        haverate = ratings.getBoolean("buffer1", false);
        // The tick interval (20 s) is longer than the total (10 s), so onFinish runs about ten
        // seconds after start and the ticks do nothing. onDestroyView cancels it with the view.
        ratingTimer = new CountDownTimer(10000,20000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Any exception from building or showing the dialog is dropped here instead of
                // reaching the timer's callback thread.
                try{
                    if(!haverate){
                    WorkingAlert();
                }}catch (Exception ignored){

                }
            }
        }.start();



        // Every key button below follows the same three steps: haptic feedback, one key code sent
        // to the TV, then checkForAds, so each tap advances the shared ad counter.
        btn_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_POWER);
                checkForAds();

            }
        });

        btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_TV);
                checkForAds();

            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_HOME);
                checkForAds();

            }
        });

        // The source and input buttons both send KEYCODE_TV_INPUT, so they behave the same.
        btn_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_TV_INPUT);
                checkForAds();

            }
        });

        btn_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_TV_INPUT);
                checkForAds();

            }
        });

        btn_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_ALL_APPS);
                checkForAds();

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_BACK);
                checkForAds();

            }
        });

        // The exit button sends KEYCODE_BACK, the same key as the back button.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_BACK);
                checkForAds();

            }
        });

        // The centre button is sent as DPAD_CENTER, the D-pad select key.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_CENTER);
                checkForAds();

            }
        });

        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_UP);
                checkForAds();

            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_LEFT);
                checkForAds();

            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_RIGHT);
                checkForAds();

            }
        });

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_DOWN);
                checkForAds();

            }
        });

        btn_volup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_VOLUME_UP);
                checkForAds();

            }
        });

        btn_voldown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_VOLUME_DOWN);
                checkForAds();

            }
        });

        btn_chup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_CHANNEL_UP);
                checkForAds();

            }
        });

        btn_chdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_CHANNEL_DOWN);
                checkForAds();

            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_MENU);
                checkForAds();

            }
        });

        btn_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_VOLUME_MUTE);
                checkForAds();

            }
        });

        btn_sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_SLEEP);
                checkForAds();

            }
        });

        // Unlike the other buttons, premium only gives haptic feedback: it sends no key and does
        // not call checkForAds, so it never counts toward an ad.
        btn_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            }
        });

        return view;
    }
    /**
     * The count is read, incremented and written back on every call, so it carries over between
     * sessions. With the default interval of 5, a stored count of 4 becomes 5, is saved, and 5 % 5
     * == 0 triggers consent(); counts 1 to 4 and 6 to 9 do not. The interval is read from
     * preferences each time, so changing the stored value takes effect on the next tap.
     */
    public void checkForAds() {
        int buttonClicksCount = AppPreferences.getInstance(getContext())
                .getInt("buttonClicksCount", 0); // Default is 0
        int clicksAdsInterval = AppPreferences.getInstance(getContext())
                .getInt("clicksAdsInterval", 5); // Default is 5

        // Increase clicks count
        buttonClicksCount++;

        // Store updated count
        AppPreferences.getInstance(getContext()).saveData("buttonClicksCount", buttonClicksCount);

        // Show ads every clicksAdsInterval clicks
        if (buttonClicksCount % clicksAdsInterval == 0) {
            consent();
        }
    }



    /**
     * A new ConsentManager is built per call. The callback logs any error but still decides from
     * canRequestAds, so an earlier consent result can allow an ad even when this gathering fails.
     */
    private void consent() {

        consentManager = new ConsentManager(getActivity());
        consentManager.gatherConsent(error -> {
            if (error != null) {
                Log.i("NIO", "Consent Error: " + String.format("%s: %s", error.getErrorCode(), error.getMessage()));
            }

            if (consentManager.canRequestAds()) {
                AdsManager.getInstance().showAds();
            } else {
                Log.i("NIO", "Consent not available to request ads");
            }

        });

    }



    /**
     * Called from the timer's onFinish, which runs only while the view exists because
     * onDestroyView cancels the timer; getView() is therefore expected to be non-null here.
     */
    public void WorkingAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.CustomAlertDialog);
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_smart, viewGroup, false);
        builder.setView(dialogView);
        builder.setTitle("Is your Remote Working?");
        AlertDialog alertDialog = builder.create();
        // The later button only dismisses the dialog and writes nothing, so the dialog appears
        // again the next time this view is created.
        TextView mybtnnothanks = dialogView.findViewById(R.id.dialog_rating_button_rate_later);
        mybtnnothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        // Despite its id, this is the button that accepts rating: it stores the flag before
        // starting the review so the dialog does not return on later launches.
        TextView mybtnrate = dialogView.findViewById(R.id.dialog_rating_button_never_rate);
        mybtnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences ratings = getActivity().getSharedPreferences("yesrated", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = ratings.edit();
                editor.putBoolean("buffer1", true);
                // apply() writes the preference in the background; the in-memory SharedPreferences
                // already returns true for later reads in this process.
                editor.apply();
                reviewManagement();
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Uses the in-app review when both the manager and a successful reviewInfo are present;
     * otherwise it falls back to opening the store page from the play_store_url string resource.
     */
    public void reviewManagement()
    {
        if(manager != null && reviewInfo!=null){
            // The completion listener only logs; the review API does not report whether the user
            // actually left a rating.
            Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
            flow.addOnCompleteListener(task -> {
                Log.v(">>>>>>myTag", "Review process completed");
            });
        }
        else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requireContext().getString(R.string.play_store_url))));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onFinish from calling WorkingAlert after the view is destroyed,
        // when getView() would return null.
        ratingTimer.cancel();
    }



}
