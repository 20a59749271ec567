/* Stand-in for the AppLog ad-attribution SDK's game events: logs each call with its arguments. */
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {
    private static void log(String call) {
        Log.d("AppLog", call);
    }

    public static void onEventLogin(String method, boolean success) { log("onEventLogin " + method + " " + success); }
    public static void onEventRegister(String method, boolean success) { log("onEventRegister " + method + " " + success); }

    /**
     * This stub records no purchase, unlike the real helper, which sends it as an AppLog event.
     */
    public static void onEventPurchase(String type, String name, String id, int amount, String channel,
                                       String currency, boolean success, int price) {
        log("onEventPurchase " + type + " " + name + " " + id + " " + amount + " " + channel + " "
                + currency + " " + success + " " + price);
    }
}
