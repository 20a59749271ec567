/* Stand-in for the U8 channel SDK's reward video (the ad service is not rebuilt): rewards, then closes. */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.U8SDK;

import java.util.Arrays;

public class U8Video {
    private static final int CODE_VIDEO_CLOSE = 33;
    private static final int CODE_VIDEO_REWARD = 34;
    private static U8Video instance;

    public static U8Video getInstance() {
        if (instance == null) {
            instance = new U8Video();
        }
        return instance;
    }

    public boolean isSupport(String method) {
        return Arrays.asList("loadRewardVideoAd", "showRewardVideoAd").contains(method);
    }

    public void loadRewardVideoAd(Activity context, String json) {
        play("loadRewardVideoAd " + json);
    }

    public void showRewardVideoAd(Activity context, String json) {
        play("showRewardVideoAd " + json);
    }

    private void play(String call) {
        Log.d("U8SDK", call);
        U8SDK.getInstance().onResult(CODE_VIDEO_REWARD, "reward");
        U8SDK.getInstance().onResult(CODE_VIDEO_CLOSE, "close");
    }
}
