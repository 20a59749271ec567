/*
 * Wraps BaiduAction as a lazily created singleton. init reads a set ID and secret key from the
 * manifest meta-data. It sets the eablePlugin flag only when both are present and initialization
 * does not throw. Every other method checks that flag first, so calls made before a successful
 * init do nothing.
 */
package com.lormevan.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.lormevan.base.utils.InfoUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduApi {
    private static final String TAG = "ying-BaiduApi";
    private static BaiduApi instance;
    /**
     * True only after init has passed its checks; an exception during init resets it to false.
     */
    private boolean eablePlugin = false;

    private BaiduApi() {
    }

    public static BaiduApi getInstance() {
        if (instance == null) {
            instance = new BaiduApi();
        }
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init: ");
        try {
            String setID = InfoUtil.getMetaData(context, "Baidu_AD_SetID");
            String secretKey = InfoUtil.getMetaData(context, "Baidu_AD_SecretKey");
            // The literal text "null" counts as missing, like an empty value.
            if (TextUtils.isEmpty(setID) || TextUtils.isEmpty(secretKey) || "null".equals(setID) || "null".equals(secretKey)) {
                Log.e(TAG, "init: 百度参数缺失");
                return;
            }
            eablePlugin = true;
            BaiduAction.setPrintLog(true);
            BaiduAction.enableClip(false);
            // setID must be an integer string; otherwise Integer.valueOf throws and the catch
            // disables the plugin.
            BaiduAction.init(context.getApplicationContext(), Integer.valueOf(setID), secretKey);
            Log.d(TAG, "eablePlugin: " + eablePlugin + "/setID:" + setID);
        } catch (Exception e) {
            Log.d(TAG, "init: Exception");
            eablePlugin = false;
            e.printStackTrace();
        }
    }

    public void oncreate(){
        if (!eablePlugin) {
            Log.e(TAG, "oncreate eablePlugin false");
            return;
        }
        // Sets the privacy status to 1; this runs only after a successful init.
        BaiduAction.setPrivacyStatus(1);
    }

    public void register() {
        Log.d(TAG, "register");
        if (!eablePlugin) {
            Log.e(TAG, "register eablePlugin false");
            return;
        }
        BaiduAction.logAction("REGISTER");
    }

    public void pay(Map<String, String> map) {
        Log.d(TAG, "pay: " + map);
        if (!eablePlugin) {
            Log.e(TAG, "pay eablePlugin false");
            return;
        }
        // The price is multiplied by 100 before it is sent, so "6" becomes purchase_money 600.
        int price = Integer.valueOf(map.get("price")) * 100;
        JSONObject actionParam = new JSONObject();
        try {
            actionParam.put("purchase_money", price);
            BaiduAction.logAction("PURCHASE", actionParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
        if (!eablePlugin) {
            Log.e(TAG, "onRequestPermissionsResult eablePlugin false");
            return;
        }
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
