/*
 * A single Robolectric test sets up AppActivity, then calls Helper, DeviceInfo, ThinkUtil and
 * U8Util in turn, much as a game script would. Each result is written to the log under the
 * GameExample tag. Shadows stand in for device state: a fixed Android id and the process id go in,
 * and the latest toast, the last permission request and the next started activity are read back.
 * Only the final wait can fail the test.
 */
package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game script's part: AppActivity starts, then the script calls the bridge. The log
 * shows what each part received; JSBridge lines are the callbacks the script would get.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // Also copies Robolectric's captured log lines to standard output, so a run shows each
        // part's messages, while Logs still reads them from ShadowLog.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Written after setup, so only code that reads the setting from here on gets
        // "example-device".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        Log.i("GameExample", "version " + Helper.getAppVersion() + ", model " + DeviceInfo.getModel()
                + ", network " + DeviceInfo.getInternetConnectionStatus() + ", root " + Helper.isRoot());
        // Hashes a path that does not exist, and the quotes around the result make an empty string
        // visible in the log.
        Log.i("GameExample", "installed " + Helper.isAppInstalled(activity.getPackageName()) + ", md5 of a missing file '"
                + Helper.md5(Helper.externalDir() + "none") + "', android id " + DeviceInfo.getAndroidId()
                + ", assets " + DeviceInfo.getAssetPaths("images"));
        ShadowProcess.setPid((int) ProcessHandle.current().pid()); // Bugly reads /proc/<pid>
        CrashReport.setServerUrl("http://127.0.0.1:9/"); // its reports stay on this machine
        // Comes after the two lines above, so Bugly starts with the real pid and the local server
        // address already set.
        Helper.initBugly("example-bugly-app", false);
        Helper.doCallback("onReady", "'" + Helper.getAppVersion() + "'");
        DeviceInfo.copyText("invite-code-42");
        Log.i("GameExample", "clipboard " + DeviceInfo.getCopyStr());
        Helper.toast("welcome");
        Helper.verifyStoragePermissions();
        Helper.systemShare("{\"shareType\":1,\"title\":\"Join me\",\"description\":\"Play now\",\"url\":\"\",\"actTitle\":\"Share\"}");
        // Reads back what the calls above left with the shadows; getNextStartedActivity also
        // removes that intent from the shadow's queue.
        Log.i("GameExample", "toast " + ShadowToast.getTextOfLatestToast() + ", permissions asked "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                + ", opened " + shadowOf(activity).getNextStartedActivity());

        // Points analytics at a local address, as with the crash reports above.
        ThinkUtil.init("example-app", "http://127.0.0.1:8991", "onThinkOk");
        ThinkUtil.track("tutorial_done", "{\"step\":3}");
        // Set before U8Util.init, so the callback name is already stored when init runs.
        U8Util.setInitOkCb("onInitOk");
        U8Util.init();
        U8Util.login("onLogin", "onLogout");
        U8Util.pay("onPaid", "{\"buyNum\":1,\"coinNum\":60,\"price\":6,\"roleLevel\":3,\"orderId\":\"o1\",\"extension\":\"ext\","
                + "\"productId\":\"p1\",\"productDesc\":\"60 gems\",\"roleId\":\"r1\",\"productName\":\"Gems\",\"serverId\":\"s1\","
                + "\"roleName\":\"Ann\",\"serverName\":\"S1\",\"vip\":\"2\"}");
        U8Util.reportPay("{\"type\":\"gem\",\"name\":\"Gems\",\"id\":\"p1\",\"amount\":\"6\",\"payStatus\":\"false\",\"price\":\"6\"}");
        U8Util.updateUserExtraData("{\"dataType\":2,\"moneyNum\":100,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\","
                + "\"rolePower\":\"900\",\"roleCreateTime\":1700000000,\"roleLevelUpTime\":1700000100,\"registerTime\":\"1699999999\","
                + "\"serverId\":7,\"serverName\":\"S7\",\"bangersName\":\"Guild\",\"bangersTime\":\"1700000200\",\"vipLv\":\"2\",\"amount\":\"60\"}");
        U8Util.loadVideoAd("onVideo", "{}");
        U8Util.showUserCenter();
        // Idles the main looper and polls for up to five seconds until JSBridge logs the video
        // callback with an empty object. If it never comes, the test fails with everything
        // JSBridge did log.
        Logs.await("JSBridge", "onVideo({})");
    }
}
