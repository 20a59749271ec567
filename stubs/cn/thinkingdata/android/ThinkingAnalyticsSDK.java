/* Stand-in for the ThinkingData analytics SDK (not served): logs each call with its arguments. */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    private static void log(String call, Object... args) {
        Log.d("ThinkingAnalytics", call + " " + Arrays.toString(args));
    }

    /**
     * This stub returns a new object on every call and contacts no server. The real SDK keeps one
     * instance per app id and uploads tracked events to the given url.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String url) {
        log("sharedInstance", appId, url);
        return new ThinkingAnalyticsSDK();
    }

    public static void enableTrackLog(boolean enable) { log("enableTrackLog", enable); }
    public void enableAutoTrack(List<AutoTrackEventType> types) { log("enableAutoTrack", types); }
    public void enableTracking(boolean enable) { log("enableTracking", enable); }
    public void optOutTracking() { log("optOutTracking"); }
    public void optInTracking() { log("optInTracking"); }
    public void optOutTrackingAndDeleteUser() { log("optOutTrackingAndDeleteUser"); }
    public void login(String accountId) { log("login", accountId); }
    public void track(String event, JSONObject properties, Date time, TimeZone zone) { log("track", event, properties, time, zone.getID()); }
    public void clearSuperProperties() { log("clearSuperProperties"); }
    public void setSuperProperties(JSONObject properties) { log("setSuperProperties", properties); }
    public void unsetSuperProperty(String key) { log("unsetSuperProperty", key); }
    public void user_set(JSONObject properties) { log("user_set", properties); }
    public void user_setOnce(JSONObject properties) { log("user_setOnce", properties); }
    public void user_unset(String key) { log("user_unset", key); }
    public void user_add(JSONObject properties) { log("user_add", properties); }
    public void user_delete() { log("user_delete"); }
    public void user_append(JSONObject properties) { log("user_append", properties); }
}
