/*
 * Passes app start, launch, registration and payment events to GismSDK, gated by one static flag
 * that onAppCreate sets from manifest metadata. onAppCreate must run before the other calls. Until
 * it finds both values, and also when either is empty or "null", every later call only logs.
 */
package com.lormevan.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismSDK;
import com.lormevan.base.utils.InfoUtil;

/**
 * Static wrapper over GismSDK. Nothing reaches the SDK unless onAppCreate found both manifest
 * values, and the literal string "null" counts as missing.
 */
public class GismApi {
    private final static String TAG = "ying-GismApi";
    /**
     * Starts false, so calls made before onAppCreate reach nothing; only onAppCreate changes it.
     */
    private static boolean eablePlugin = false;

    public static void onAppCreate(Application app) {
        Log.d(TAG, "onAppCreate: ");
        String appId = InfoUtil.getMetaData(app, "Gism_AppID");
        String appName = InfoUtil.getMetaData(app, "Gism_AppName");
        // Example: appId "123" with appName "null" gives false, so GismSDK.init is skipped.
        eablePlugin = !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName) || "null".equals(appId) || "null".equals(appName));
        if (!eablePlugin) {
            Log.d(TAG, "onAppCreate: Gism params missing");
            return;
        }
        GismSDK.init(app, appId, appName, InfoUtil.getMetaData(app, "Ying_ChannelID"));
    }

    public static void init() {
        if (eablePlugin) {
            GismSDK.onLaunchApp();
        }
    }

    public static void register(String loginType) {
        Log.d(TAG, "register: " + loginType);
        if (eablePlugin) {
            GismSDK.onRegister(loginType, true);
        }
    }

    public static void pay(boolean isPaySuc, float price) {
        Log.d(TAG, "pay: " + isPaySuc + "/" + price);
        if (eablePlugin) {
            GismSDK.onPay(isPaySuc, price);
        }
    }
}
