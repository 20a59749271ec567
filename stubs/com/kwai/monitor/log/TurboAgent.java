/* Stand-in for the Kuaishou ad-attribution SDK: logs each call with its arguments. */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static void log(String call) {
        Log.d("TurboAgent", call);
    }

    public static void init(TurboConfig config) { log("init " + config); }
    public static void onAppActive() { log("onAppActive"); }
    public static void onPageResume(Activity activity) { log("onPageResume " + activity); }
    public static void onPagePause(Activity activity) { log("onPagePause " + activity); }
    /**
     * This stub reports no payment, unlike the real agent, which sends it for attribution.
     */
    public static void onPay(double price) { log("onPay " + price); }
    public static void onRegister() { log("onRegister"); }
    public static void onNextDayStay() { log("onNextDayStay"); }
}
