/* Replacement for the plugin host's interface of its core plugin. */
package com.lormevan.base.plugin.interfaces;

import com.lormevan.base.net.HttpsRequest;

import java.util.Map;

public interface ICore {
    void log(Map<String, String> map);

    void apiConfigCert(HttpsRequest.RequestCallback callback);
}
