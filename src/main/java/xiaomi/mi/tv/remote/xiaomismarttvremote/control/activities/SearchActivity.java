/*
 * Lists TVs found by network discovery, connects to the one the user taps and closes once that
 * connection succeeds. onCreate builds the list, starts the shared DiscoveryManager with this
 * activity as its listener, registers three broadcast receivers and starts a Remote Config fetch.
 * Each onDeviceAdded call adds a DeviceModel on the UI thread, and a tap attaches deviceListener
 * to that device and calls connect. When the device is ready, discovery stops and AndroidTVManager
 * opens its own connection, asking for a pairing code if needed. The Remote Config result also
 * sets the interstitial interval and decides when an app-open ad is due.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.adapters.SearchAdapter;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;
import com.xiaomi.tv.screen.mirroring.model.DeviceModel;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AppPreferences;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.ItemClickSupport;

public class SearchActivity extends AppCompatActivity implements DiscoveryManagerListener {

    private TextView devicesText;
    private RecyclerView recyclerView;
    private ImageButton btn_close;
    private LinearLayoutManager manager;
    public SearchAdapter adapter;
    private ProgressBar progressBar;
    public RelativeLayout adsView;

    BroadcastReceiver adsBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Handles OPEN_ADS_LOADED and shows the app-open ad only when fetchConfig found it due before
     * it was loaded and set needToShowAdsOpen.
     */
    BroadcastReceiver adsOpen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (needToShowAdsOpen) {
                showAppOpen();
            }
        }
    };

    /**
     * A CLOSE_SEARCH broadcast closes this screen, and onDestroy then unregisters all three
     * receivers.
     */
    BroadcastReceiver closeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Attached to a device when the user taps it. Only onDeviceReady acts; the other callbacks
     * have empty bodies.
     */
    public ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(final ConnectableDevice device) {
            try {
                // Discovery ends once a device is ready, so the list stops growing while
                // connecting; stopSearch also destroys the DiscoveryManager.
                stopSearch();
                logDevice(device);
                boolean isNewAndroidTv = isNewAndroidTV(device);
                // The port comes from the AndroidTV2 service for newer TVs, otherwise from
                // AndroidTV. If that service is missing, the catch below tells the user that the
                // connection failed.
                int port = isNewAndroidTv ? device.getServiceByName("AndroidTV2").getServiceDescription().getPort() : device.getServiceByName("AndroidTV").getServiceDescription().getPort();
                // AndroidTVManager is reached through getInstance with this activity, and the
                // listener set next reports the PIN request and the outcome.
                AndroidTVManager.getInstance(SearchActivity.this).connect(device.getIpAddress(), port, isNewAndroidTv);
                AndroidTVManager.getInstance(SearchActivity.this).setListener(new AndroidTVManager.ConnectionListener() {
                    @Override
                    public void onPinRequested() {
                        // No runOnUiThread is needed here because showAndroidPairingCode posts its
                        // own work to the UI thread.
                        showAndroidPairingCode(device);
                    }

                    @Override
                    public void onConnected() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stores connectedToDevice as true in AppPreferences before finish
                                // closes the search screen.
                                AppPreferences.getInstance(SearchActivity.this).saveData("connectedToDevice", true);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onConnectionFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (device != null) {
                                    device.disconnect();
                                }
                                Toast.makeText(SearchActivity.this, getString(R.string.connectionfailed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Unlike onConnectionFailed, which only shows a toast, a socket failure shows
                    // the Connection Failed dialog.
                    public void onSocketConnectionFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (device != null) {
                                    device.disconnect();
                                }
                                showOnNetworkFailedAndroid();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOnNetworkFailedAndroid();
                    }
                });
            }
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
        }
    };
    /**
     * Rows shown by the adapter. It is changed only in onDeviceAdded on the UI thread and read by
     * the click handler and checkDevices.
     */
    public ArrayList<DeviceModel> devices = new ArrayList<>();
    public AlertDialog pairingCodeDialog;

    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public NativeAd nativeAd;
    /**
     * Set by fetchConfig when an app-open ad is due but AdsManager has not loaded both ads yet.
     * The adsOpen receiver reads it, and nothing in this class sets it back to false.
     */
    public boolean needToShowAdsOpen = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        devicesText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_devices);
        btn_close = findViewById(R.id.btn_close);
        adsView = findViewById(R.id.rel_ads);
        progressBar = findViewById(R.id.progressBar);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new SearchAdapter(SearchActivity.this, devices);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The bounds check also covers a list that changed after the click.
                if (position != RecyclerView.NO_POSITION && position >= 0 && position < devices.size()) {
                    // Each tap calls addListener with the same deviceListener and then connect,
                    // which leads to onDeviceReady and the AndroidTVManager connection.
                    ConnectableDevice device = devices.get(position).connectableDevice;
                    device.addListener(deviceListener);
                    device.setPairingType(null);
                    device.connect();
                }
            }
        });

        // init has to run before startSearch calls DiscoveryManager.getInstance.
        DiscoveryManager.init(getApplicationContext());
        startSearch();

        // The registerReceiver overload that takes flags exists from API 26; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(closeBroadcast, new IntentFilter("CLOSE_SEARCH"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(adsBroadcast, new IntentFilter("ADS_LOADED"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(adsOpen, new IntentFilter("OPEN_ADS_LOADED"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeBroadcast, new IntentFilter("CLOSE_SEARCH"));
            registerReceiver(adsBroadcast, new IntentFilter("ADS_LOADED"));
            registerReceiver(adsOpen, new IntentFilter("OPEN_ADS_LOADED"));

        }

        initFirebaseConfig();

    }

    /**
     * Sets a zero minimum fetch interval, so each call can reach the server, loads the in-app
     * defaults and then fetches. Any exception is ignored and the search screen carries on without
     * remote values.
     */
    private void initFirebaseConfig() {
        try {
            // Get Remote Config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // Allow fetching without a minimum interval between fetches.
            FirebaseRemoteConfigSettings remoteConfigSettings =
                    new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(0)
                            .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);

            // Set default Remote Config values.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            fetchConfig();
        } catch (Exception ignore) {
        }
    }

    /**
     * After each successful fetch, copies interstitialAdsInterval into AdsManager and then checks
     * the app-open schedule. First fetch with showAppOpen on: stores a due time 3 days ahead and
     * returns. Later fetch at or past that time: shows the ad or defers it, then moves the due
     * time one day ahead. Before that time nothing is shown. Except for that first return,
     * appOpenCompleted is set at the end, which stops further checks.
     */
    private void fetchConfig() {
        try {
            // Passing the activity scopes the listener, so the Tasks API removes it when the
            // activity stops.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        long adsInterval = mFirebaseRemoteConfig.getLong("interstitialAdsInterval");
                        AdsManager.getInstance().adsInterval = adsInterval;
                        boolean show = mFirebaseRemoteConfig.getBoolean("showAppOpen");
                        // Skipped once AdsManager.appOpenCompleted is true, so a later fetch in
                        // the same process does not run this schedule again.
                        if (!AdsManager.getInstance().appOpenCompleted && show) {
                            if (!AppPreferences.getInstance(SearchActivity.this).getBoolean("appOpenDelaySetup", false)) {
                                AppPreferences.getInstance(SearchActivity.this).saveData("appOpenDelaySetup", true);
                                // On the first successful fetch with showAppOpen on, this only
                                // schedules the first app-open ad 3 days out (3 * 24 * 60 * 60 *
                                // 1000L = 259,200,000 ms) and returns before appOpenCompleted is
                                // set.
                                AppPreferences.getInstance(SearchActivity.this).saveData("appOpenDelay", System.currentTimeMillis() + (3 * 24 * 60 * 60 * 1000L));
                                return;
                            } else {
                                // A missing appOpenDelay reads as 0 and counts as due. After setup
                                // at time T, the ad is due from T + 259,200,000 ms.
                                if (System.currentTimeMillis() >= AppPreferences.getInstance(SearchActivity.this).getLong("appOpenDelay", 0L)) {
                                    // Shows now only if both adsLoaded and openAppLoaded are true.
                                    // Otherwise the flag lets the adsOpen receiver show it when
                                    // OPEN_ADS_LOADED arrives.
                                    if (AdsManager.getInstance().adsLoaded && AdsManager.getInstance().openAppLoaded) {
                                        showAppOpen();
                                    } else {
                                        needToShowAdsOpen = true;
                                    }
                                    // The next app-open is due 24 * 60 * 60 * 1000 = 86,400,000 ms
                                    // from now, whether it was shown now or deferred.
                                    AppPreferences.getInstance(SearchActivity.this).saveData("appOpenDelay", System.currentTimeMillis() + (24 * 60 * 60 * 1000L));
                                }
                            }
                        }
                        AdsManager.getInstance().appOpenCompleted = true;
                    }
                }
            });
        } catch (Exception ignore) {
        }

    }
    
    /**
     * Does a case-insensitive search of the connected service names for androidtv2. A null device
     * or null names gives false. A true result makes onDeviceReady take its port from the
     * AndroidTV2 service.
     */
    public boolean isNewAndroidTV(ConnectableDevice device) {
        String services = null;
        if (device != null) {
            services = device.getConnectedServiceNames();
            if (services != null) {
                services = services.toLowerCase();
                if (services.contains("androidtv2"))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discovery, and this activity as its listener, end with the activity.
        stopSearch();
        unregisterReceiver(closeBroadcast);
        unregisterReceiver(adsBroadcast);
        unregisterReceiver(adsOpen);
    }
    

    /**
     * An empty list shows the searching text with the spinner. Otherwise the count replaces
     * (devices) in founddevices and the spinner is hidden; with 3 devices the placeholder becomes
     * 3.
     */
    public void checkDevices() {
        if (devices.size() == 0) {
            devicesText.setText(getString(R.string.searching));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            devicesText.setText(getString(R.string.founddevices).replace("(devices)", "" + devices.size()));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Device types and the pairing level are set before start, and the listener is added before
     * start so onDeviceAdded reaches this activity.
     */
    public void startSearch() {
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().addListener(SearchActivity.this);
        DiscoveryManager.getInstance().start();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
        // The model is built on the calling thread, and only the list change and the UI refresh
        // are posted to the UI thread.
        final DeviceModel deviceModel = new DeviceModel();
        deviceModel.name = device.getFriendlyName();
        deviceModel.series = device.getModelName();
        deviceModel.deviceIp = device.getIpAddress();
        deviceModel.connectableDevice = device;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ArrayList.contains compares with DeviceModel's equals to skip a device already
                // listed.
                if (!devices.contains(deviceModel)) {
                    devices.add(deviceModel);
                    adapter.notifyDataSetChanged();
                    checkDevices();
                }
            }
        });
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {

    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {

    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reached from the system back action and from btn_close, which calls onBackPressed.
        stopSearch();
    }

    
    /**
     * Shows the dialog only while the activity is not finishing. The OK button just dismisses it.
     */
    public void showOnNetworkFailedAndroid() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Connection Failed")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }


    /**
     * Logs a tv_selected analytics event with four string params. A null value is replaced by a
     * placeholder such as no model. Any exception is ignored, so a logging failure does not stop
     * the connection in onDeviceReady.
     */
    public void logDevice(ConnectableDevice connectableDevice) {
        try {
            String manufacturer = connectableDevice.getManufacturer() != null ? connectableDevice.getManufacturer() : "no manufacturer";
            String model = connectableDevice.getModelName() != null ? connectableDevice.getModelName() : "no model";
            String friendlyName = connectableDevice.getFriendlyName() != null ? connectableDevice.getFriendlyName() : "no name";
            String serviceNames = connectableDevice.getConnectedServiceNames() != null ? connectableDevice.getConnectedServiceNames() : "no services";
            Bundle params = new Bundle();
            params.putString("manufacturer", manufacturer);
            params.putString("model", model);
            params.putString("friendlyName", friendlyName);
            params.putString("services", serviceNames);
            FirebaseAnalytics.getInstance(SearchActivity.this).logEvent("tv_selected", params);
        } catch (Exception e) {

        }
    }

    /**
     * Runs from onDeviceReady, onBackPressed and onDestroy, so it can run more than once. Any
     * exception from stop or destroy is ignored.
     */
    public void stopSearch() {
        try {
            DiscoveryManager.getInstance().stop();
            DiscoveryManager.destroy();
        } catch (Exception e) {
        }
    }


    /**
     * Asks for the pairing code in a dialog that cannot be cancelled by touching outside it. OK
     * passes non-empty text to AndroidTVManager.setSecret. Cancel disconnects both
     * AndroidTVManager and the device.
     */
    public void showAndroidPairingCode(ConnectableDevice conDev) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText editText = new EditText(SearchActivity.this);
                // The visible-password variation keeps the code readable, and AllCaps turns typed
                // letters into upper case.
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                editText.requestFocus();
                final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                pairingCodeDialog = new AlertDialog.Builder(SearchActivity.this)
                        .setTitle(getString(R.string.enterpairingcode))
                        .setView(editText)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // An empty entry just closes the dialog without sending a secret.
                                if (editText.getText().toString().length() > 0) {
                                    AndroidTVManager.getInstance(SearchActivity.this).setSecret(editText.getText().toString());
                                }
                                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                AndroidTVManager.getInstance(SearchActivity.this).disconnect();
                                conDev.disconnect();
                            }
                        })
                        .create();
                // The dialog and the forced keyboard appear only while the activity is not
                // finishing.
                if (!isFinishing()) {
                    pairingCodeDialog.show();
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
    }

    /**
     * Shows the ad only when AdsManager reports it loaded. Called directly from fetchConfig or
     * through the adsOpen receiver.
     */
    public void showAppOpen() {
        if (AdsManager.getInstance().openAppLoaded) {
            AdsManager.getInstance().showAppOpen(this);
        }
    }
}
