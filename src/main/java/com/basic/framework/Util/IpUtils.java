/*
 * Picks a device IPv4 address by walking every network interface. The active connection type from
 * ConnectivityManager decides whether a wlan interface wins over the first address found.
 */
package com.basic.framework.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 获取设备IP
 */
public class IpUtils {

    /**
     * On wifi, the IPv4 address of the wlan interface; otherwise the first non-loopback IPv4
     * address of an interface that is up. "127.0.0.1" when there is none.
     */
    public static String getIpAddress(Context context) {
        String first = null;
        try {
            boolean onWifi = isWifi(context);
            // Interfaces are visited in enumeration order. The first qualifying address is kept as
            // the fallback, while a wlan match on wifi returns at once.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp() || intf.isLoopback()) {
                    continue;
                }
                for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        // Only the interface name prefix is checked. On wifi, a non-wlan interface
                        // listed earlier still supplies the fallback.
                        if (onWifi && intf.getName().startsWith("wlan")) {
                            return address.getHostAddress();
                        }
                        if (first == null) {
                            first = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan, and the fallback found so far, if any, is still
            // returned.
            e.printStackTrace();
        }
        return first != null ? first : "127.0.0.1";
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only TYPE_WIFI counts as wifi; when there is no active network the result is false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
