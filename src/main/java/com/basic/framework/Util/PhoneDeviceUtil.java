/*
 * Collects device, network, locale and app details as strings through static calls that keep no
 * state between them. Most lookups catch their own failures, print the stack trace and return a
 * fixed fallback instead of throwing: "na", "", 0 or null, depending on the method. getMacAddress
 * builds on getIp: it resolves that address back to its network interface and formats the
 * interface's hardware bytes with byte2hex. Network classification reads ConnectivityManager first
 * and consults TelephonyManager only for mobile connections.
 */
package com.basic.framework.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class PhoneDeviceUtil {
    /**
     * These are the exact strings getActiveNetworkType returns, and callers compare against them,
     * so changing one changes what callers receive.
     */
    public static final String NETWORK_CLASS_WIFI = "WiFi";
    public static final String NETWORK_CLASS_UNKNOWN = "Unknown";
    public static final String NETWORK_CLASS_NOT_ACTIVITY = "NotReachable";
    public static final String NETWORK_CLASS_2_G = "2G";
    public static final String NETWORK_CLASS_3_G = "3G";
    public static final String NETWORK_CLASS_4_G = "4G";

    /**
     * Returns a site-local IP address of this device, "" if none, or "na" on error.
     */
    public static String getIp() {
        String ip = "";
        try {
            // The break below leaves only the inner loop, so scanning continues across interfaces.
            // A later interface with a site-local address replaces an earlier one, so the result
            // is the first site-local address of the last interface that has any. Loopback and
            // public addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isSiteLocalAddress()) {
                        ip = inetAddress.getHostAddress();
                        break;
                    }

                }
            }
        } catch (SocketException e) {

            e.printStackTrace();
            // This differs from the "" that means no site-local address was found, so an
            // enumeration failure can be told apart from an empty result.
            ip = "na";

        }
        return ip;

    }

    public static String getActiveNetworkType(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activityNetInfo = mConnectivityManager
                .getActiveNetworkInfo();

        String netWorkTypeName = null;
        // With no active network at all, the method returns "NotReachable".
        if (activityNetInfo == null) {
            netWorkTypeName = NETWORK_CLASS_NOT_ACTIVITY;
        } else if (activityNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netWorkTypeName = NETWORK_CLASS_WIFI;

        } else if (activityNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            String activityNetSubTypeName = activityNetInfo.getSubtypeName();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The class comes from the telephony network type rather than the NetworkInfo subtype.
            // The subtype name is used only in the default branch.
            int networkClassType = telephonyManager.getNetworkType();
            switch (networkClassType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netWorkTypeName = NETWORK_CLASS_2_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netWorkTypeName = NETWORK_CLASS_3_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netWorkTypeName = NETWORK_CLASS_4_G;
                    break;
                default:
                    // Unlisted types: fall back to the subtype name for 3G variants
                    if (activityNetSubTypeName.equalsIgnoreCase("TD-SCDMA")
                            || activityNetSubTypeName.equalsIgnoreCase("WCDMA")
                            || activityNetSubTypeName
                            .equalsIgnoreCase("CDMA2000")) {
                        netWorkTypeName = NETWORK_CLASS_3_G;
                    } else {
                        netWorkTypeName = NETWORK_CLASS_UNKNOWN;
                    }
                    break;
            }

        }
        return netWorkTypeName;
    }

    /**
     * Reads versionName from this app's own PackageInfo. It returns null if the lookup throws
     * NameNotFoundException.
     */
    public static String getAppVersionName(Context mcontext) {
        String virsionname = null;
        try {
            virsionname = mcontext.getPackageManager().getPackageInfo(
                    mcontext.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return virsionname;
    }

    /**
     * Does the same lookup as getAppVersionName but for versionCode. A result of 0 means the
     * lookup failed.
     */
    public static int getAppVersionCode(Context mcontext) {
        int virsioncode = 0;
        try {
            virsioncode = mcontext.getPackageManager().getPackageInfo(
                    mcontext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return virsioncode;
    }

    /**
     * Returns the MAC address of the interface holding the address from {@link #getIp()}, or "na".
     */
    public static String getMacAddress(Context context) {
        String mac_s;
        try {
            // Maps the address from getIp back to the interface that owns it. If no interface
            // matches, the null interface fails on the next call and the catch returns "na". A
            // failed getByName also ends in "na".
            NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress
                    .getByName(getIp()));
            byte[] mac;
            // getHardwareAddress can return null, for example on interfaces without a hardware
            // address, and byte2hex turns that into "na".
            mac = ne.getHardwareAddress();
            mac_s = byte2hex(mac);

        } catch (Exception e) {
            e.printStackTrace();
            mac_s = "na";

        }
        return mac_s;
    }

    /**
     * Formats bytes as colon-separated hex, or "na" for null.
     */
    private static String byte2hex(byte[] b) {
        String s = "na";
        if (b != null) {
            // Example: {0x0A, (byte) 0xFF} gives "0a" and "ff", each followed by a colon, making
            // "0a:ff:". The trailing colon is then removed, giving "0a:ff".
            StringBuffer hs = new StringBuffer(b.length);
            String stmp = "";
            int len = b.length;
            for (int n = 0; n < len; n++) {
                // Masking with 0xFF stops sign extension. Without it, byte -1 would print as
                // "ffffffff" instead of "ff".
                stmp = Integer.toHexString(b[n] & 0xFF);
                // Pads single-digit values so each byte always takes two hex characters.
                if (stmp.length() == 1) {
                    hs = hs.append("0").append(stmp);
                } else {
                    hs = hs.append(stmp);
                }
                hs = hs.append(":");
            }
            // An empty array leaves nothing to delete, so deleteCharAt(-1) throws. Inside
            // getMacAddress that exception is caught and becomes "na".
            s = String.valueOf(hs.deleteCharAt(hs.length() - 1));
        }
        return s;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getAndroidOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns "" when the runtime permission is not granted on Android M and later. On earlier
     * versions a SecurityException is caught and also leaves "".
     */
    public static String getIMSI(Context context) {
        String imsi = "";
        try {
            // From Android M on, READ_PHONE_STATE is a runtime permission, so it is checked before
            // TelephonyManager is touched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readPhoneStatePermission = ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.READ_PHONE_STATE);
                if (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    imsi = telephonyManager.getSubscriberId();

                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * The country comes from the default Locale, that is, the device's language settings, not from
     * the SIM or the network.
     */
    public static String getCountry(Context context) {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * Returns the three-letter form of the same default-locale country, for example "USA" instead
     * of "US".
     */
    public static String getCountryISO(Context context) {
        Locale locale = Locale.getDefault();
        return locale.getISO3Country();
    }

    // Reads ro.serialno through the hidden SystemProperties class
    public static String getSerialNumber() {
        String serial = null;
        try {
            // SystemProperties.get is static, so the object passed to invoke is ignored. Any
            // reflective failure, such as the class or method being unavailable, returns null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    public static String getAppPkg(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns ANDROID_ID followed by Build.SERIAL, or "" for a null context.
     */
    public static String getDeviceID(Context context) {
        String uniqueId;
        if (context == null) {
            uniqueId = "";
        } else {
            // Build.SERIAL is appended directly after ANDROID_ID with no separator, so the result
            // is one concatenated string.
            String androidID = android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            uniqueId = androidID + android.os.Build.SERIAL;
        }
        return uniqueId;
    }

}
