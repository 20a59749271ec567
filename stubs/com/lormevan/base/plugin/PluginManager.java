/*
 * Replacement for the plugin host's manager: one manager holding named plugins. A plugin added
 * under a name is initialised with the application context.
 */
package com.lormevan.base.plugin;

import android.app.Application;
import android.content.Context;

import com.lormevan.base.plugin.interfaces.Plugin;
import com.lormevan.base.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static PluginManager sDefault;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private Context appContext;

    public static PluginManager getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new PluginManager();
        }
        if (context != null) {
            sDefault.appContext = context.getApplicationContext();
            Utils.init((Application) sDefault.appContext);
        }
        return sDefault;
    }

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
        plugin.initialize(appContext);
    }

    public Plugin findPlugin(String name) {
        return plugins.get(name);
    }
}
