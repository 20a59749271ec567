/* Stand-in for the AppLog ad-attribution SDK's configuration. */
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;
    private boolean enablePlay;
    private boolean macEnable;
    private boolean imeiEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }
    public void setMacEnable(boolean macEnable) { this.macEnable = macEnable; }
    public void setImeiEnable(boolean imeiEnable) { this.imeiEnable = imeiEnable; }

    @Override
    public String toString() {
        return "InitConfig{appId=" + appId + ", channel=" + channel + ", enablePlay=" + enablePlay
                + ", macEnable=" + macEnable + ", imeiEnable=" + imeiEnable + "}";
    }
}
