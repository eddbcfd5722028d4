/*
 * Drives a TV remote screen: button taps and gestures on a swipe pad become key presses sent
 * through AndroidTVManager, and a voice button streams microphone audio to the TV. Most presses
 * also go through checkForAds, which keeps a running count in AppPreferences. A mouse toggle swaps
 * the digit buttons for the swipe pad plus back and home. In voice mode an AudioRecord captures
 * 8000 Hz mono 16-bit audio, a worker thread reads chunks and hands each one to the main thread to
 * send, one chunk at a time. A tap on the voice button, the ANDROID_STOP_VOICE broadcast, a read
 * failure or onStop ends the session through stopVoiceMode.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Semaphore;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AppPreferences;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.OnSwipeTouchListener;

public class ControlFragment extends Fragment {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the microphone request
     * made by the voice button.
     */
    private static final int REQUEST_PERMISSION = 200;

    private ImageButton btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    private ImageButton btn_backward, btn_forward, btn_play, btn_pause, btn_back, btn_home;
    public ImageButton btn_mouse;
    private ImageButton btn_voice;
    private ImageButton btn_keyboard;

    /**
     * Listens for ANDROID_STOP_VOICE while the fragment is started; the stop is run on the UI
     * thread because stopVoiceMode changes the voice button's image.
     */
    BroadcastReceiver androidVoiceStop = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isVoiceMode = false;
                    stopVoiceMode();
                }
            });
        }
    };
    public View view_swipe;
    /**
     * True while the swipe pad replaces the digit buttons; onMouseClick is the only code that
     * flips it.
     */
    private boolean isSwipeMode = false;

    /**
     * Belongs to the current voice session: startVoiceMode creates it, RecordThread reads it, and
     * stopVoiceMode, or RecordThread after a read error, stops, releases and clears it. Null means
     * no recording is running.
     */
    public AudioRecord audioRecord;
    /**
     * The live reader thread; the failure path in RecordThread compares itself with this field, so
     * a thread from an ended session cannot stop a newer one.
     */
    public Thread recordThread;
    /**
     * Twice the platform minimum buffer for 8000 Hz mono 16-bit input; RecordThread reads this
     * many bytes per chunk, and startVoiceMode gives the recorder twice this again. At 16000 bytes
     * per second, a minimum of 640 would make bufferSize 1280 bytes, which is 80 ms of audio, and
     * a recorder buffer of 2560 bytes.
     */
    public int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;

    /**
     * Main-thread handler: VoiceConfig and every HandleBytes are posted here, so every voiceConfig
     * and sendVoice call runs on the main thread in the order it was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Callers flip this before calling startVoiceMode or stopVoiceMode, and every failure path
     * sets it back to false, so the next tap always starts a new session.
     */
    public boolean isVoiceMode = false;

    public static ControlFragment newInstance() {
        return new ControlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_control, container, false);
        btn_mouse = view.findViewById(R.id.btn_mouse);
        btn_voice = view.findViewById(R.id.btn_voice);
        btn_keyboard = view.findViewById(R.id.btn_keyboard);

        btn1 = view.findViewById(R.id.btn_1);
        btn2 = view.findViewById(R.id.btn_2);
        btn3 = view.findViewById(R.id.btn_3);
        btn4 = view.findViewById(R.id.btn_4);
        btn5 = view.findViewById(R.id.btn_5);
        btn6 = view.findViewById(R.id.btn_6);
        btn7 = view.findViewById(R.id.btn_7);
        btn8 = view.findViewById(R.id.btn_8);
        btn9 = view.findViewById(R.id.btn_9);
        btn0 = view.findViewById(R.id.btn_0);
        btn_back = view.findViewById(R.id.btn_back);
        btn_home = view.findViewById(R.id.btn_home);
        btn_forward = view.findViewById(R.id.btn_forward);
        btn_backward = view.findViewById(R.id.btn_rewind);
        btn_play = view.findViewById(R.id.btn_play);
        btn_pause = view.findViewById(R.id.btn_pause);

        view_swipe = view.findViewById(R.id.view_swipe);


        // Each digit, media, back and home button follows the same steps: a haptic tick, one key
        // press through AndroidTVManager, then checkForAds to count the press.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_1);
                checkForAds();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_2);
                checkForAds();
            }
        });


        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_3);
                checkForAds();
            }
        });


        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_4);
                checkForAds();
            }
        });


        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_5);
                checkForAds();
            }
        });


        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_6);
                checkForAds();
            }
        });


        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_7);
                checkForAds();
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_8);
                checkForAds();
            }
        });


        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_9);
                checkForAds();
            }
        });

        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_0);
                checkForAds();
            }
        });

        btn_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                checkForAds();
            }
        });

        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_MEDIA_NEXT);
                checkForAds();
            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_MEDIA_PLAY);
                checkForAds();
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_MEDIA_PAUSE);
                checkForAds();
            }
        });


        // Toggling the mouse mode sends nothing to the TV and does not count toward ads.
        btn_mouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                onMouseClick(btn_mouse);
            }
        });


        btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Without RECORD_AUDIO the tap only requests the permission, and voice mode stays
                // as it was; onRequestPermissionsResult does the toggle once the permission is
                // granted.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
                } else {
                    isVoiceMode = !isVoiceMode;
                    if (isVoiceMode) startVoiceMode();
                    else stopVoiceMode();
                }
            }
        });


        // Gives haptic feedback only; no key or text is sent.
        btn_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_BACK);
                checkForAds();
            }
        });


        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_HOME);
                checkForAds();
            }
        });


        // Swipes map to the D-pad directions and a single tap maps to D-pad center. Each handler
        // acts only while the pad is VISIBLE, which is the case only in mouse mode.
        view_swipe.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeTop() {
                if (view_swipe.getVisibility() == View.VISIBLE) {
                    view_swipe.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_UP);
                    checkForAds();
                }
            }

            @Override
            public void onSwipeRight() {
                if (view_swipe.getVisibility() == View.VISIBLE) {
                    view_swipe.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_RIGHT);
                    checkForAds();
                }
            }

            @Override
            public void onSwipeLeft() {
                if (view_swipe.getVisibility() == View.VISIBLE) {
                    view_swipe.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_LEFT);
                    checkForAds();
                }
            }

            @Override
            public void onSwipeBottom() {
                if (view_swipe.getVisibility() == View.VISIBLE) {
                    view_swipe.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_DOWN);
                    checkForAds();
                }
            }

            @Override
            public void onSingleTap() {
                if (view_swipe.getVisibility() == View.VISIBLE) {
                    view_swipe.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    AndroidTVManager.getInstance(getActivity()).sendKeyPress(KeyEvent.KEYCODE_DPAD_CENTER);
                    checkForAds();
                }
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so it is back whenever the screen is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The three-argument registerReceiver exists from API 26, so older releases use the
            // overload without flags.
            getActivity().registerReceiver(androidVoiceStop, new IntentFilter("ANDROID_STOP_VOICE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(androidVoiceStop, new IntentFilter("ANDROID_STOP_VOICE"));
        }
    }

    /**
     * Swipe mode makes the digits INVISIBLE, which keeps their space, and shows the pad, back and
     * home. Keypad mode restores the digits and makes the pad, back and home GONE. The parameter
     * hides the field of the same name, and the click listener passes that field.
     */
    public void onMouseClick(ImageButton btn_mouse) {
        isSwipeMode = !isSwipeMode;
        if (isSwipeMode) {
            btn0.setVisibility(View.INVISIBLE);
            btn1.setVisibility(View.INVISIBLE);
            btn2.setVisibility(View.INVISIBLE);
            btn3.setVisibility(View.INVISIBLE);
            btn4.setVisibility(View.INVISIBLE);
            btn5.setVisibility(View.INVISIBLE);
            btn6.setVisibility(View.INVISIBLE);
            btn7.setVisibility(View.INVISIBLE);
            btn8.setVisibility(View.INVISIBLE);
            btn9.setVisibility(View.INVISIBLE);
            view_swipe.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.VISIBLE);
            btn_home.setVisibility(View.VISIBLE);
            btn_mouse.setImageResource(R.drawable.btn_mouse_active);
        } else {
            btn0.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.VISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
            btn_home.setVisibility(View.GONE);
            view_swipe.setVisibility(View.GONE);
            btn_mouse.setImageResource(R.drawable.btn_mouse);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The toggle runs only for this request code and only when the first result is a grant; a
        // denial or an empty result leaves voice mode unchanged.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isVoiceMode = !isVoiceMode;
            if (isVoiceMode) startVoiceMode();
            else stopVoiceMode();
        }

    }

    /**
     * The steps run in a fixed order. The TV is told to start voice first. The recorder is built
     * next, and on failure it is released and the session undone. VoiceConfig is posted before the
     * reader thread starts, so on the main handler's queue the config always comes before the
     * first audio chunk.
     */
    public void startVoiceMode() {
        btn_voice.setImageResource(R.drawable.btn_voice_active);

        AndroidTVManager.getInstance(getActivity()).startVoice();
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            // If the recorder could not be initialized, it is released and voice mode ends again.
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                isVoiceMode = false;
                stopVoiceMode();
                return;
            }

            audioRecord.startRecording();
            handler.post(new VoiceConfig());
            recordThread = new Thread(new RecordThread());
            recordThread.start();
        } catch (Exception e) {
            isVoiceMode = false;
            stopVoiceMode();
        }

    }

    /**
     * May run more than once for one session: after the first call the null checks leave only the
     * icon reset and the stopVoice call. The thread is interrupted, not joined; RecordThread ends
     * when it next sees the interrupt, the null recorder, or an exception from the released
     * recorder.
     */
    public void stopVoiceMode() {
        btn_voice.setImageResource(R.drawable.btn_voice);

        AndroidTVManager.getInstance(getActivity()).stopVoice();
        try {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

            // Clearing this field makes the recordThread == self check in RecordThread fail, so a
            // late failure from the old thread does not stop a session started afterwards.
            if (recordThread != null) {
                recordThread.interrupt();
                recordThread = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs on the main thread and passes 8000 and 16, the recorder's sample rate and bits per
     * sample, along with 2, to voiceConfig.
     */
    class VoiceConfig implements Runnable{
        @Override
        public void run() {
            AndroidTVManager.getInstance(getActivity()).voiceConfig(8000 , 16 ,2 );
        }
    }
    /**
     * Reader loop on its own thread. The semaphore starts with one permit, so each read waits
     * until HandleBytes has sent the previous chunk and released the permit. This lets the one
     * byte array be reused without a new read overwriting it while a send is still pending.
     */
    class RecordThread implements Runnable{

        @Override
        public void run() {
            final byte[] bytes = new byte[bufferSize];
            final Semaphore semaphore = new Semaphore(1);

            while (true) {
                try {
                    // Wait until the previous buffer has been sent
                    semaphore.acquire();
                    // stopVoiceMode clears the recorder field from the main thread, so a null here
                    // means the session has ended and the loop stops.
                    if (audioRecord == null) {
                        break;
                    }
                    int size = audioRecord.read(bytes, 0, bufferSize);
                    // A negative read result is an AudioRecord error code. The thread releases the
                    // recorder itself and clears both fields, so the stopVoiceMode it posts only
                    // resets the icon and tells the TV to stop.
                    if (size < 0) {
                        audioRecord.stop();
                        audioRecord.release();
                        audioRecord = null;
                        recordThread = null;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isVoiceMode = false;
                                stopVoiceMode();
                            }
                        });
                        break;
                    }

                    // The array itself is passed, not a copy; the permit taken above keeps the
                    // next read from starting until this post has run.
                    handler.post(new HandleBytes(bytes , semaphore));
                } catch (Exception e) {
                    // An interrupt from stopVoiceMode also arrives here, as an
                    // InterruptedException from acquire, and so does a read of the recorder it
                    // cleared. The thread ends; voice mode is stopped only if that has not been
                    // done since, for this session.
                    final Thread self = Thread.currentThread();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recordThread == self) {
                                isVoiceMode = false;
                                stopVoiceMode();
                            }
                        }
                    });
                    break;
                }
            }
        }
        /**
         * Runs on the main thread: sends the whole array, then returns the permit so the reader
         * can fill the array again.
         */
        class HandleBytes implements Runnable{
            final byte[] bytes;
            final Semaphore semaphore ;

            HandleBytes(byte[] bytes  , Semaphore semaphore){
              this.bytes = bytes  ;
              this.semaphore = semaphore ;
            }
            @Override
            public void run() {
                AndroidTVManager.getInstance(getActivity()).sendVoice(bytes);
                semaphore.release();
            }
        }
    }

    /**
     * Keeps a press count in AppPreferences so that it carries across screens and launches, and
     * shows an ad whenever the count is a multiple of clicksAdsInterval, which defaults to 5. With
     * a stored count of 9, this press makes 10, which is saved, and because 10 % 5 == 0 an ad is
     * shown.
     */
    public void checkForAds(){
        int buttonClicksCount = AppPreferences.getInstance(getContext()).getInt("buttonClicksCount", 0);
        int clicksAdsInterval = AppPreferences.getInstance(getContext()).getInt("clicksAdsInterval", 5);
        buttonClicksCount ++ ;

        AppPreferences.getInstance(getContext()).saveData("buttonClicksCount" , buttonClicksCount);
        if(buttonClicksCount % clicksAdsInterval == 0)
            AdsManager.getInstance().showAds();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends any voice session, so the microphone and the reader thread do
        // not keep running in the background.
        if (isVoiceMode) {
            isVoiceMode = false;
            stopVoiceMode();
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // this catch ignores it, so onStop finishes anyway.
        try {
            getActivity().unregisterReceiver(androidVoiceStop);
        } catch (Exception e) {

        }
    }
}
