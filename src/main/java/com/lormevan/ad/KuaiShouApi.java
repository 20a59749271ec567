/*
 * Wraps TurboAgent for activation, page, payment, registration and retention events. init sets up
 * the agent from two manifest meta-data values and marks the app active. The first time it runs,
 * it stores a timestamp 24 hours ahead in preferences. login compares the current day with that
 * timestamp and sends the next-day-stay event when they match.
 */
package com.lormevan.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.lormevan.base.constant.SPParam;
import com.lormevan.base.utils.InfoUtil;
import com.lormevan.base.utils.SPUtils;

import java.util.TimeZone;

public class KuaiShouApi {
    private static final String TAG = "ying-KuaiShouApi";

    public static void init(Context context) {
        Log.d(TAG, "init: ");
        String KS_AppID = InfoUtil.getMetaData(context, "KS_AppID");
        String KS_AppName = InfoUtil.getMetaData(context, "KS_AppName");
        if (TextUtils.isEmpty(KS_AppID) || TextUtils.isEmpty(KS_AppName) || "null".equals(KS_AppID) || "null".equals(KS_AppName)) {
            Log.d(TAG, "init: 快手参数缺失");
            return;
        }

        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(KS_AppID)
                .setAppName(KS_AppName)
                .setEnableDebug(false)
                .build());
        TurboAgent.onAppActive();
        // The timestamp is written only while no value is stored (0), so later launches keep the
        // first one. A first launch at 10:00 on day 1 stores 10:00 on day 2.
        if (SPUtils.getInstance().getLong(SPParam.KS_ACTIVET_TIME) == 0) {
            SPUtils.getInstance().putLong(SPParam.KS_ACTIVET_TIME, System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        }
    }

    public static void onResume(Activity context) {
        TurboAgent.onPageResume(context);
    }

    public static void onPause(Activity context) {
        TurboAgent.onPagePause(context);
    }

    public static void pay(double price) {
        Log.d(TAG, "pay");
        TurboAgent.onPay(price);
    }

    public static void register() {
        Log.d(TAG, "register");
        TurboAgent.onRegister();
    }

    public static void login() {
        long actviveTime = SPUtils.getInstance().getLong(SPParam.KS_ACTIVET_TIME);
        // Fires when a login falls on the same calendar day, in the device time zone, as the
        // stored timestamp; with the example above, any login on day 2 sends it.
        if (actviveTime > 0 && TimeUtil.isSameDay(System.currentTimeMillis(), actviveTime, TimeZone.getDefault())) {
            //发送次日留存
            TurboAgent.onNextDayStay();
        }
    }

}
