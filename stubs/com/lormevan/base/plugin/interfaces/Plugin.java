/* Replacement for the plugin host's base class of a plugin. */
package com.lormevan.base.plugin.interfaces;

import android.content.Context;

public abstract class Plugin {
    public final void initialize(Context appContext) {
        onInitialize(appContext);
    }

    protected void onInitialize(Context appContext) {
    }
}
