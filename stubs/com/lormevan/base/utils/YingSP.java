/*
 * Replacement for the plugin host's base library: the game's ids from manifest meta-data, and the
 * first start and user id it stores.
 */
package com.lormevan.base.utils;

import com.lormevan.base.constant.SPParam;

public class YingSP {
    /** Its callers test for "", so an absent value is "". */
    private static String meta(String key) {
        String value = InfoUtil.getMetaData(Utils.getApp(), key);
        return "null".equals(value) ? "" : value;
    }

    public static String getAppId() {
        return meta("Ying_AppID");
    }

    public static String getAppSecret() {
        return meta("Ying_AppSecret");
    }

    public static String getChannelId() {
        return meta("Ying_ChannelID");
    }

    public static String getAdGameId() {
        return meta("Ying_AdGameID");
    }

    public static String getBiActId() {
        return meta("Ying_BiActID");
    }

    public static String getFirstStart() {
        return SPUtils.getInstance().getString(SPParam.FIRST_START, "start");
    }

    public static void saveFirstStart(String firstStart) {
        SPUtils.getInstance().putString(SPParam.FIRST_START, firstStart);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString(SPParam.USER_ID, "");
    }
}
