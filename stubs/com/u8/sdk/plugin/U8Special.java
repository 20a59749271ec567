/* Stand-in for the U8 channel SDK's special functions: supports payInfoAD only, and logs each call. */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.SDKParams;

public class U8Special {
    private static final String TAG = "U8SDK";
    private static U8Special instance;

    public static U8Special getInstance() {
        if (instance == null) {
            instance = new U8Special();
        }
        return instance;
    }

    public boolean isSupportMethod(String method) {
        return "payInfoAD".equals(method);
    }

    public void callSpecailFunc(Activity context, String method, SDKParams params) {
        Log.d(TAG, "callSpecailFunc " + method + " " + params);
    }

    public void showGameCenter(Activity context) {
        Log.d(TAG, "showGameCenter");
    }
}
