/* Stand-in for the U8 channel SDK's listener: the answers the SDK gives the game. */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onLogout();

    void onAuthResult(UToken authResult);

    void onPayResult(PayResult result);

    void onResult(int code, String message);

    void onSwitchAccount();

    void onSwitchAccount(String s);
}
