/* Replacement for the plugin host's base library: the keys of its stored values. */
package com.lormevan.base.constant;

public class SPParam {
    public static final String KS_ACTIVET_TIME = "ks_activet_time";
    public static final String FIRST_START = "first_start";
    public static final String USER_ID = "user_id";
}
