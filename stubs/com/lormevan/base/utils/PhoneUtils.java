/*
 * Replacement for the plugin host's base library: the device's ids, "" where they are not
 * permitted or not there.
 */
package com.lormevan.base.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

public class PhoneUtils {
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMeidOnly(Context context, int slotIndex) {
        try {
            String meid = telephony(context).getMeid(slotIndex);
            return meid == null ? "" : meid;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceDpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getNewMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
