// Stand-in for Connect SDK's DiscoveryManager: finds TVs by mDNS through JmDNS. Each registered
// device type is an mDNS service type; a TV is one ConnectableDevice per address, holding a
// DeviceService for each type it was found under.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class DiscoveryManager {

    public enum PairingLevel {
        OFF,
        ON
    }

    /**
     * The system property naming the address to browse on. Unset, discovery stays on 127.0.0.1.
     */
    public static final String ADDRESS_PROPERTY = "discovery.address";

    private static DiscoveryManager instance;

    /**
     * mDNS service type to the name of the service it gives a device.
     */
    private final Map<String, String> deviceTypes = new LinkedHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Found devices by address, so a TV found under two types is still one device.
     */
    private final Map<String, ConnectableDevice> devices = new HashMap<>();
    /**
     * JmDNS opens and closes sockets, so it is only created and closed on this thread, never on
     * the caller's (main) thread, and always in the order start and stop were called.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private JmDNS jmdns;

    /**
     * The context is ignored, while Connect SDK keeps it for its discovery providers.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    /**
     * Throws an IllegalStateException (not an Error) before init or after destroy, so callers
     * that catch Exception survive it.
     */
    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance.worker.shutdown();
            instance = null;
        }
    }

    public void registerDefaultDeviceTypes() {
        // Only the two Android TV remote mDNS types are registered, whereas Connect SDK registers
        // its whole set of device services.
        deviceTypes.put("_androidtvremote._tcp.local.", "AndroidTV");
        deviceTypes.put("_androidtvremote2._tcp.local.", "AndroidTV2");
    }

    /**
     * Kept only for the caller: pairing is done by the app's AndroidTVManager.
     */
    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        final String address = System.getProperty(ADDRESS_PROPERTY, "127.0.0.1");
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (jmdns != null) {
                    return;
                }
                try {
                    jmdns = JmDNS.create(InetAddress.getByName(address));
                    for (Map.Entry<String, String> type : deviceTypes.entrySet()) {
                        jmdns.addServiceListener(type.getKey(), new TypeListener(type.getValue()));
                    }
                } catch (IOException e) {
                    for (DiscoveryManagerListener listener : listeners) {
                        listener.onDiscoveryFailed(DiscoveryManager.this, new ServiceCommandError(e.getMessage()));
                    }
                }
            }
        });
    }

    public void stop() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (jmdns != null) {
                    try {
                        jmdns.close();
                    } catch (IOException ignored) {
                    }
                    jmdns = null;
                }
            }
        });
    }

    /**
     * Called once a service is resolved, possibly several times for the same one: only the first
     * time a device is seen is it added, and only the first time it shows a new type is it
     * updated.
     */
    private void found(String serviceName, ServiceInfo info) {
        Inet4Address[] addresses = info.getInet4Addresses();
        if (addresses.length == 0) {
            return;
        }
        String ip = addresses[0].getHostAddress();
        ConnectableDevice device;
        boolean added;
        synchronized (devices) {
            device = devices.get(ip);
            added = device == null;
            if (added) {
                device = new ConnectableDevice(ip, info.getName());
                devices.put(ip, device);
            } else if (device.getServiceByName(serviceName) != null) {
                return;
            }
            device.addService(new DeviceService(new ServiceDescription(serviceName, info.getPort())));
        }
        for (DiscoveryManagerListener listener : listeners) {
            if (added) {
                listener.onDeviceAdded(this, device);
            } else {
                listener.onDeviceUpdated(this, device);
            }
        }
    }

    private class TypeListener implements ServiceListener {

        private final String serviceName;

        TypeListener(String serviceName) {
            this.serviceName = serviceName;
        }

        @Override
        public void serviceAdded(ServiceEvent event) {
            // Only the name is known yet: ask for the address and port, which arrive in
            // serviceResolved.
            event.getDNS().requestServiceInfo(event.getType(), event.getName());
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
            found(serviceName, event.getInfo());
        }
    }
}
