/* Replacement for the plugin host's interface of an ad plugin: the player's events. */
package com.lormevan.base.plugin.interfaces;

import java.util.Map;

public interface IAdvert {
    void register(String uid, String loginType);

    void loginSuccess(String uid);

    void payInfoAD(Map<String, String> map);

    void logout();
}
