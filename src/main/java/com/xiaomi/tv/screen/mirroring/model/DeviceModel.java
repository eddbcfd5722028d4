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
}
