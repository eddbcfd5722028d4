// Stand-in for Connect SDK's DeviceService: one service a device offers, named after the device
// type it was registered as ("AndroidTV", "AndroidTV2").
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

public class DeviceService {

    public enum PairingType {
        NONE,
        FIRST_SCREEN,
        PIN_CODE,
        MIXED
    }

    private final ServiceDescription serviceDescription;

    public DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceName() {
        return serviceDescription.getServiceID();
    }
}
