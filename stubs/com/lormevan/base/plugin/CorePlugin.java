/*
 * Stand-in for the plugin host's own core plugin: it writes events to the log, and its certificate
 * (licence) server always refuses.
 */
package com.lormevan.base.plugin;

import android.util.Log;

import com.lormevan.base.net.HttpsRequest;
import com.lormevan.base.plugin.interfaces.ICore;
import com.lormevan.base.plugin.interfaces.Plugin;

import java.util.Map;

public class CorePlugin extends Plugin implements ICore {
    @Override
    public void log(Map<String, String> map) {
        Log.d("Ying-Core", "log " + map);
    }

    @Override
    public void apiConfigCert(HttpsRequest.RequestCallback callback) {
        callback.onFail(-1, "certificate server refused");
    }
}
