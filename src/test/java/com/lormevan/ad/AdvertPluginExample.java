/*
 * Runs the plugin host's sequence in one Robolectric test: register core and advert plugins, then
 * start, resume, register, log in, pay, log out and pause. Its only check is waiting for the
 * plugin's "deviceReport on" log line.
 */
package com.lormevan.ad;

import android.app.Activity;

import com.lormevan.base.plugin.CorePlugin;
import com.lormevan.base.plugin.PluginManager;
import com.utils.Logs;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the plugin host's part: it adds its core plugin and AdvertPlugin, forwards the activity's
 * lifecycle and reports the player's events. The log shows what each SDK received.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertPluginExample {
    @Test
    public void host() throws Exception {
        // Sends ShadowLog output to standard output, so a run prints each SDK's calls.
        ShadowLog.stream = System.out;
        PluginManager host = PluginManager.getDefault(RuntimeEnvironment.getApplication());
        host.addPlugin("core", new CorePlugin());
        host.addPlugin("advert", new AdvertPlugin());
        // findPlugin returns the instance added under "advert"; the cast relies on that.
        AdvertPlugin plugin = (AdvertPlugin) host.findPlugin("advert");

        // setup() takes the activity through create, start and resume before the plugin is handed
        // it.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        plugin.onCreate(activity.get());
        plugin.onResume();
        plugin.register("player-1", "phone");
        plugin.loginSuccess("player-1");
        Map<String, String> pay = new HashMap<>();
        pay.put("prodcutType", "gem");
        pay.put("prodcutName", "Gems");
        pay.put("prodcutId", "p1");
        pay.put("amount", "1");
        pay.put("payStatus", "true");
        pay.put("price", "6");
        plugin.payInfoAD(pay);
        plugin.logout();
        activity.pause();
        plugin.onPause();
        // The report may finish after the calls return, so the test waits for its log line instead
        // of ending at once.
        Logs.await("Ying-AdvertPlugin", "deviceReport on");
    }
}
