/*
 * Hosts one control fragment at a time in the main container, switched from a row of buttons, and
 * drives screen mirroring from a single toggle button. The toggle reads the shared streaming flag
 * in StreamingManager. When the flag is set, the toggle stops StreamingService. Otherwise it asks
 * the system for screen-capture consent, and only a granted result starts the service and tells
 * the TV to open the stream page. The label is refreshed in onResume because the flag can change
 * while the activity is away.
 */
package com.xiaomi.tv.screen.mirroring;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xiaomi.tv.screen.mirroring.services.StreamingService;
import com.xiaomi.tv.screen.mirroring.utils.StreamingManager;
import com.xiaomi.tv.screen.mirroring.utils.Utils;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities.SearchActivity;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities.XiaomiFragment;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments.ControlFragment;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.fragments.RemoteFragment;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;

/**
 * The launcher: shows the remote, and a row of controls that switch to the pad or the IR remote,
 * open the TV search, and start or stop screen mirroring.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the capture-consent result back to onActivityResult; any other code
     * arriving there is ignored.
     */
    private static final int REQUEST_MIRROR = 300;

    /**
     * Kept as a field so onResume and onActivityResult can relabel it.
     */
    private Button btn_mirror;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsManager.getInstance().loadAds(this);
        // After recreation the fragment manager restores whichever fragment was showing, so the
        // remote is put in only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(RemoteFragment.newInstance());
        }

        findViewById(R.id.btn_open_remote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(RemoteFragment.newInstance());
            }
        });
        findViewById(R.id.btn_open_pad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ControlFragment.newInstance());
            }
        });
        findViewById(R.id.btn_open_ir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new XiaomiFragment());
            }
        });
        findViewById(R.id.btn_open_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        btn_mirror = findViewById(R.id.btn_open_mirror);
        btn_mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes right away on stop, not once the service has ended; onResume
                // sets it again from the flag.
                if (StreamingManager.getInstance(MainActivity.this).isScreenStreaming()) {
                    stopService(new Intent(MainActivity.this, StreamingService.class));
                    btn_mirror.setText("Mirror");
                } else {
                    MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                    // Nothing is started here; the consent screen answers through onActivityResult
                    // with REQUEST_MIRROR.
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_MIRROR);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag may have changed while another screen was on top, so the label is read again
        // each time the activity comes back.
        btn_mirror.setText(StreamingManager.getInstance(this).isScreenStreaming() ? "Stop mirror" : "Mirror");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined or cancelled consent comes back without RESULT_OK and changes nothing, so the
        // button keeps its "Mirror" label.
        if (requestCode == REQUEST_MIRROR && resultCode == RESULT_OK) {
            Intent service = new Intent(this, StreamingService.class);
            // Both the result code and the returned intent are handed to the service, since a
            // screen capture is granted only by the pair.
            service.putExtra("RESULT_CODE", resultCode);
            service.putExtra("DATA", data);
            // On API 26 and later this obliges the service to call startForeground shortly after
            // it starts.
            ContextCompat.startForegroundService(this, service);
            btn_mirror.setText("Stop mirror");
            StreamingManager.getInstance(this).showContent("Screen Mirroring", "text/html", "http://" + Utils.getIPAddress(true) + ":8084/viewStream");
        }
    }

    private void showFragment(Fragment fragment) {
        // Replace removes whatever fragment the container held, so at most one control screen is
        // alive; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
