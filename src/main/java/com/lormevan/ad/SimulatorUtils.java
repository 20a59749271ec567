/*
 * Gives one shared instance whose isSimulator checks the static Build fields for strings that
 * emulator builds carry; the Context argument is never read.
 */
package com.lormevan.ad;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the build fields that emulator images set.
 */
public class SimulatorUtils {
    private static final SimulatorUtils instance = new SimulatorUtils();

    public static SimulatorUtils getInstance() {
        return instance;
    }

    /**
     * True if any one test matches, e.g. a FINGERPRINT starting "generic/sdk_gphone_x86" hits the
     * first test; BRAND and DEVICE count only together.
     */
    public boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
