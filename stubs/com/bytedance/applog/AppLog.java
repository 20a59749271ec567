/* Stand-in for the AppLog ad-attribution SDK: logs each call with its arguments. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static void log(String call) {
        Log.d("AppLog", call);
    }

    /**
     * This stub starts no reporting, unlike the real SDK, which begins uploading events after
     * init.
     */
    public static void init(Context context, InitConfig config) { log("init " + config); }
    public static void setUserUniqueID(String id) { log("setUserUniqueID " + id); }
    public static void onEventV3(String event, JSONObject params) { log("onEventV3 " + event + " " + params); }
    public static void onResume(Context context) { log("onResume " + context); }
    public static void onPause(Context context) { log("onPause " + context); }
}
