/* Stand-in for the Baidu ad-attribution SDK: logs each call with its arguments. */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

public class BaiduAction {
    private static void log(String call) {
        Log.d("BaiduAction", call);
    }

    public static void setPrintLog(boolean print) { log("setPrintLog " + print); }
    public static void enableClip(boolean enable) { log("enableClip " + enable); }
    public static void init(Context context, long setId, String secretKey) { log("init " + setId + " " + secretKey); }
    public static void setPrivacyStatus(int status) { log("setPrivacyStatus " + status); }
    /**
     * This stub reports nothing anywhere, unlike the real SDK, which uploads the action for
     * attribution.
     */
    public static void logAction(String action) { log("logAction " + action); }
    public static void logAction(String action, JSONObject params) { log("logAction " + action + " " + params); }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
