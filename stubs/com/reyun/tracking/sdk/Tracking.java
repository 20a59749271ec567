/* Stand-in for the Tracking ad-attribution SDK behind TrackingApi: logs each call with its arguments. */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static void log(String call) {
        Log.d("Tracking", call);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) { log("initWithKeyAndChannelId " + appKey + " " + channelId); }
    public static void setRegisterWithAccountID(String accountId) { log("setRegisterWithAccountID " + accountId); }
    public static void setLoginSuccessBusiness(String accountId) { log("setLoginSuccessBusiness " + accountId); }
}
