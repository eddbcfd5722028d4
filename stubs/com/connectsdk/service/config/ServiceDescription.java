// Stand-in for Connect SDK's ServiceDescription: what discovery learned about one service of a
// device, here its name and the port mDNS gave for it.
package com.connectsdk.service.config;

public class ServiceDescription {

    private final String serviceID;
    private final int port;

    public ServiceDescription(String serviceID, int port) {
        this.serviceID = serviceID;
        this.port = port;
    }

    public String getServiceID() {
        return serviceID;
    }

    public int getPort() {
        return port;
    }
}
