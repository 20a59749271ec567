/*
 * Stand-in for the U8 channel SDK's sign-in (the channel's account service is not rebuilt): a
 * guest sign-in keyed on the device's ANDROID_ID, which fails on a device without one.
 */
package com.u8.sdk.plugin;

import android.provider.Settings;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class U8User {
    private static final String TAG = "U8SDK";
    private static final List<String> SUPPORTED = Arrays.asList("login", "logout", "exit", "submitExtraData");
    private static U8User instance;

    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    public boolean isSupport(String method) {
        return SUPPORTED.contains(method);
    }

    public void login() {
        Log.d(TAG, "login");
        String deviceId = Settings.Secure.getString(U8SDK.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            U8SDK.getInstance().onAuthResult(new UToken(false, null, null));
        } else {
            U8SDK.getInstance().onAuthResult(new UToken(true, "guest_" + deviceId, UUID.randomUUID().toString()));
        }
    }

    public void logout() {
        Log.d(TAG, "logout");
        U8SDK.getInstance().onLogout();
    }

    public void exit() {
        Log.d(TAG, "exit");
    }

    public void submitExtraData(UserExtraData data) {
        Log.d(TAG, "submitExtraData " + data);
    }
}
