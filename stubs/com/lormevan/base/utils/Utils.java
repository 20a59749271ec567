/* Replacement for the plugin host's base library: the Application, and the activity in front. */
package com.lormevan.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class Utils {
    private static Application sApp;
    private static Activity sAct;

    public static void init(Application app) {
        if (sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sAct = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sAct = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sAct == activity) {
                    sAct = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    public static Activity getAct() {
        return sAct;
    }
}
