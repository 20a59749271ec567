/*
 * Wraps AppLog for registration, login, purchase and session events. init needs both a channel ID
 * and an app ID in the manifest meta-data. It turns off MAC and IMEI collection and turns on
 * play-time tracking before AppLog.init. login sets the user ID, then sends a login event and a
 * "game_addiction" event whose origin_event is "login_" followed by the uid.
 */
package com.lormevan.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.lormevan.base.utils.InfoUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogApi {
    private final static String TAG = "ying-AppLogApi";

    public static void init(Context context) {
        Log.d(TAG, "init: ");
        String yingchannelid = InfoUtil.getMetaData(context, "Ying_ChannelID");
        String toutiaoappid = InfoUtil.getMetaData(context, "TouTiaoSDK_Appid");
        Log.d(TAG, "toutiaoappid=" + toutiaoappid);
        // Either value missing, or the app ID stored as the literal text "null", leaves AppLog
        // uninitialized.
        if (TextUtils.isEmpty(yingchannelid) || TextUtils.isEmpty(toutiaoappid) || "null".equals(toutiaoappid)) {
            Log.d(TAG, "init: 头条参数缺失");
            return;
        }

        InitConfig config = new InitConfig(toutiaoappid, yingchannelid);
        Log.d(TAG, "在线时长");
        // Enables play-time tracking, which the log line labels online duration.
        config.setEnablePlay(true);
        config.setMacEnable(false);
        config.setImeiEnable(false);
        AppLog.init(context, config);
        Log.d(TAG, "头条初始化完成");
    }

    public static void login(String uid) {
        Log.d(TAG, "setUid: " + uid);
        AppLog.setUserUniqueID(uid);
        GameReportHelper.onEventLogin(uid, true);
        onGameAddiction(uid);
    }

    private static void onGameAddiction(String uid) {
        JSONObject paramsObj = new JSONObject();
        try {
            // put with a plain string value does not throw here; the catch exists only because the
            // method declares JSONException.
            paramsObj.put("origin_event", "login_" + uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("game_addiction", paramsObj);
        Log.d(TAG, "onGameAddiction: " + paramsObj.toString());
    }

    public static void register(String loginType) {
        Log.d(TAG, "register: " + loginType);
        GameReportHelper.onEventRegister(loginType, true);
    }

    public static void pay(Map<String, String> map) {
        Log.d(TAG, "pay: " + map);
        // The map must hold "payStatus", "amount" and "price", with the last two as integer
        // strings; Integer.valueOf throws on anything else.
        String prodcutType = map.get("prodcutType");
        String prodcutName = map.get("prodcutName");
        String prodcutId = map.get("prodcutId");
        int amount = Integer.valueOf(map.get("amount"));
        // The channel and currency are fixed, whatever payment method was used.
        String payChannel = "wechat";
        String currency = "¥";
        boolean payStatus;
        String payStatusStr = map.get("payStatus");
        // Only these two exact strings count as paid; any other value reports an unpaid purchase.
        if (payStatusStr.equals("ture") || payStatusStr.equals("true")) {
            payStatus = true;
        } else {
            payStatus = false;
        }
        int price = Integer.valueOf(map.get("price"));
        GameReportHelper.onEventPurchase(prodcutType
                , prodcutName
                , prodcutId
                , amount
                , payChannel
                , currency
                , payStatus
                , price);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume: ");
        AppLog.onResume(context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause: ");
        AppLog.onPause(context);
    }
}
