/*
 * Passes registration and login account IDs to Tracking, gated by a static flag that init sets
 * from the manifest's channel ID and app key. init must come first. Until it finds both, and also
 * when either is empty or "null", register and setLoginSuccessBusiness only log.
 */
package com.lormevan.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lormevan.base.utils.InfoUtil;
import com.reyun.tracking.sdk.Tracking;

/**
 * Static wrapper over Tracking. Nothing reaches the SDK unless init found both manifest values,
 * and the literal string "null" counts as missing.
 */
public class TrackingApi {
    private final static String TAG = "ying-TrackingApi";
    /**
     * Starts false and only init sets it, so a later init with missing keys turns forwarding off
     * again.
     */
    private static boolean eablePlugin = false;

    public static void init(Context context) {
        Log.d(TAG, "init: ");
        String yingchannelid = InfoUtil.getMetaData(context, "Ying_ChannelID");
        String appKey = InfoUtil.getMetaData(context, "Tracking_AppKey");
        eablePlugin = !(TextUtils.isEmpty(yingchannelid) || TextUtils.isEmpty(appKey) || "null".equals(yingchannelid) || "null".equals(appKey));
        if (!eablePlugin) {
            Log.d(TAG, "init: Tracking params missing");
            return;
        }
        Tracking.initWithKeyAndChannelId(context, appKey, yingchannelid);
    }

    public static void register(String uid) {
        Log.d(TAG, "register: " + uid);
        if (eablePlugin) {
            Tracking.setRegisterWithAccountID(uid);
        }
    }

    public static void setLoginSuccessBusiness(String uid) {
        Log.d(TAG, "setLoginSuccessBusiness: " + uid);
        if (eablePlugin) {
            Tracking.setLoginSuccessBusiness(uid);
        }
    }
}
