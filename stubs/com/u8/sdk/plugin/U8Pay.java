/* Stand-in for the U8 channel SDK's billing (not rebuilt): every order answers unpaid. */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class U8Pay {
    private static final int CODE_PAY_FAIL = 11;
    private static U8Pay instance;

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    public void pay(PayParams params) {
        Log.d("U8SDK", "pay " + params);
        U8SDK.getInstance().onResult(CODE_PAY_FAIL, "unpaid");
    }
}
