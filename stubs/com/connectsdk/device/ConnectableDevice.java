// Stand-in for Connect SDK's ConnectableDevice: one TV found by DiscoveryManager, with the
// services it was found under. It holds no session: the app's AndroidTVManager opens the link
// itself, so connect() only reports the device ready.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {

    private final String ipAddress;
    private final String friendlyName;
    private final List<DeviceService> services = new CopyOnWriteArrayList<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private DeviceService.PairingType pairingType;

    public ConnectableDevice(String ipAddress, String friendlyName) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * The mDNS records of the Android TV remote services carry no model name, so there is none.
     */
    public String getModelName() {
        return null;
    }

    /**
     * The mDNS records of the Android TV remote services carry no manufacturer, so there is none.
     */
    public String getManufacturer() {
        return null;
    }

    public void addService(DeviceService service) {
        services.add(service);
    }

    public DeviceService getServiceByName(String name) {
        for (DeviceService service : services) {
            if (service.getServiceName().equals(name)) {
                return service;
            }
        }
        return null;
    }

    /**
     * The names of all services, joined with ", ". Every service counts as connected, since none
     * opens a session of its own.
     */
    public String getConnectedServiceNames() {
        List<String> names = new ArrayList<>();
        for (DeviceService service : services) {
            names.add(service.getServiceName());
        }
        return String.join(", ", names);
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Kept only for the caller: pairing is done by AndroidTVManager, so nothing here reads it.
     */
    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    /**
     * onDeviceReady runs on the caller's thread before connect returns, and onPairingRequired is
     * never called, unlike Connect SDK, which first connects each service.
     */
    public void connect() {
        for (ConnectableDeviceListener listener : listeners) {
            listener.onDeviceReady(this);
        }
    }

    public void disconnect() {
        for (ConnectableDeviceListener listener : listeners) {
            listener.onDeviceDisconnected(this);
        }
    }
}
