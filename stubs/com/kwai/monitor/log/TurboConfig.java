/* Stand-in for the Kuaishou ad-attribution SDK's configuration and its builder. */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    private String appId;
    private String appName;
    private boolean enableDebug;

    @Override
    public String toString() {
        return "TurboConfig{appId=" + appId + ", appName=" + appName + ", enableDebug=" + enableDebug + "}";
    }

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        /**
         * This stub ignores the context, while the real builder keeps it for the SDK.
         */
        public static TurboConfigBuilder create(Context context) { return new TurboConfigBuilder(); }
        public TurboConfigBuilder setAppId(String appId) { config.appId = appId; return this; }
        public TurboConfigBuilder setAppName(String appName) { config.appName = appName; return this; }
        public TurboConfigBuilder setEnableDebug(boolean enableDebug) { config.enableDebug = enableDebug; return this; }
        public TurboConfig build() { return config; }
    }
}
