/*
 * Finds an address of the phone that another device on the network can reach it by, walking every
 * interface and its addresses in the order the system reports them.
 */
package com.xiaomi.tv.screen.mirroring.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Utils {

    /**
     * The first address of the phone's network interfaces, IPv4 or IPv6, loopback left out.
     * IPv6 addresses lose their zone suffix (e.g. %wlan0). Empty when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Any failure while listing, e.g. a SocketException, is caught below and yields the
            // empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    // With useIPv4 set, IPv6 addresses are skipped rather than returned, and the
                    // other way round.
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        // e.g. in "fe80::1%wlan0" the '%' is at index 7, so "fe80::1" is returned.
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
