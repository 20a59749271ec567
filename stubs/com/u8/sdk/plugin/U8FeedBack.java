/* Stand-in for the U8 channel SDK's feedback screen: logs the call. */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

public class U8FeedBack {
    private static U8FeedBack instance;

    public static U8FeedBack getInstance() {
        if (instance == null) {
            instance = new U8FeedBack();
        }
        return instance;
    }

    public void showFeedBack(Activity context) {
        Log.d("U8SDK", "showFeedBack");
    }
}
