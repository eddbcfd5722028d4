package com.xiaomi.tv.screen.mirroring.model;

import com.connectsdk.device.ConnectableDevice;

/**
 * Plain data holder for one found device and its Connect SDK handle.
 */
public class DeviceModel {
    public String name;
    public String deviceIp;
    public String series;
    public ConnectableDevice connectableDevice;

    /**
     * Two models stand for the same TV when their addresses are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceModel && java.util.Objects.equals(deviceIp, ((DeviceModel) o).deviceIp);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(deviceIp);
    }
}
