/* Stand-in for the Gism ad-attribution SDK behind GismApi: logs each call with its arguments. */
package com.gism.sdk;

import android.app.Application;
import android.util.Log;

public class GismSDK {
    private static void log(String call) {
        Log.d("GismSDK", call);
    }

    public static void init(Application app, String appId, String appName, String channel) { log("init " + appId + " " + appName + " " + channel); }
    public static void onLaunchApp() { log("onLaunchApp"); }
    public static void onRegister(String type, boolean success) { log("onRegister " + type + " " + success); }
    public static void onPay(boolean success, float amount) { log("onPay " + success + " " + amount); }
}
