/*
 * Stand-in for the U8 channel SDK (its sign-in, billing and ad services are not rebuilt). It reads
 * its ids from manifest meta-data, answers through the registered listener and logs the rest.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.verify.UToken;

public class U8SDK {
    private static final String TAG = "U8SDK";
    private static U8SDK instance;
    private Activity context;
    private IU8SDKListener listener;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity context) {
        this.context = context;
        Log.d(TAG, "init");
        onResult(1, "init success");
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + " " + msg);
        listener.onResult(code, msg);
    }

    public void onAuthResult(UToken token) {
        Log.d(TAG, "onAuthResult " + token);
        listener.onAuthResult(token);
    }

    public void onLogout() {
        Log.d(TAG, "onLogout");
        listener.onLogout();
    }

    public boolean isYingSDK() {
        return Boolean.parseBoolean(SDKTools.getMetaData(context, "U8_YING_SDK"));
    }

    public int getAppID() {
        return Integer.parseInt(SDKTools.getMetaData(context, "U8_APPID"));
    }

    public String getAppKey() {
        return SDKTools.getMetaData(context, "U8_APPKEY");
    }

    public int getCurrChannel() {
        return Integer.parseInt(SDKTools.getMetaData(context, "U8_CHANNEL"));
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult " + requestCode);
    }
}
