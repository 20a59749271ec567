/*
 * Replacement for the plugin host's base library: its server addresses. The device report's
 * address is the system property ying.device.report.url, by default on this machine.
 */
package com.lormevan.base.config;

public class YingConfig {
    public static final String DEVICE_REPORT_URL =
            System.getProperty("ying.device.report.url", "http://127.0.0.1:8080/api/device/report/");
}
