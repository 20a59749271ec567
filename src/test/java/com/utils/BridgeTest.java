/*
 * Tests Helper, DeviceInfo and AppActivity's forwarding on a Robolectric AppActivity that launch()
 * builds fresh before each test, so Helper.init has already run. Each test calls bridge methods
 * directly, then reads the result, the Robolectric shadows for started activities, toasts and
 * permissions, or the log.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The bridge's jobs as the game's script calls them once AppActivity is up. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so onCreate and Helper.init are done before any
        // test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launchInitialisesBridgeAndForwardsEveryHook() {
        assertTrue(Helper.isAppInstalled(activity.getPackageName()));
        // Helper.init hands the activity to DeviceInfo as its context.
        assertSame(activity, DeviceInfo.mContext);
        controller.newIntent(new Intent());
        Intent picked = new Intent("pick");
        activity.startActivityForResult(picked, 7);
        // Delivers a result for request 7, which drives onActivityResult.
        shadowOf(activity).receiveResult(picked, 0, null);
        activity.onBackPressed();
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Drives a second cycle so onRestart fires, ending in destroy; with the calls above, every
        // forwarded hook should reach U8SDK.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        for (String hook : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onNewIntent", "onActivityResult", "onBackPressed", "onConfigurationChanged", "onRequestPermissionResult"}) {
            assertTrue(hook, Logs.has("U8SDK", hook));
        }
    }

    @Test
    public void callbackReachesScriptOnlyWithName() throws Exception {
        Helper.doCallback("", "'lost'");
        Helper.doCallback(null, "'lost'");
        // An empty or null name sends nothing; a named callback runs in the script as name(args).
        assertTrue(Logs.of("SDK").isEmpty());
        Helper.doCallback("onDone", "'ok'");
        Logs.await("JSBridge", "onDone('ok')");
    }

    @Test
    public void deletesFilesAndFolders() throws Exception {
        File folder = new File(activity.getFilesDir(), "a");
        new File(folder, "b").mkdirs();
        new FileOutputStream(new File(folder, "b/c.txt")).close();
        // getFile returns null for a missing path and the File for an existing one.
        assertSame(null, Helper.getFile(folder.getPath() + "/none"));
        assertTrue(Helper.getFile(folder.getPath()).isDirectory());
        // deleteFile removes the folder with its nested file, and a second call on the gone path
        // still returns true.
        assertTrue(Helper.deleteFile(folder.getPath()));
        assertFalse(folder.exists());
        assertTrue(Helper.deleteFile(folder.getPath()));
        // externalDir is external storage plus "/.txtj/", ending in a slash.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.txtj/", Helper.externalDir());
    }

    @Test
    public void md5OfFile() throws Exception {
        File file = new File(activity.getFilesDir(), "abc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        // The standard MD5 of "abc" as lowercase hex; a missing file gives an empty string instead
        // of an error.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.md5(file.getPath()));
        assertEquals("", Helper.md5(file.getPath() + ".none"));
    }

    @Test
    public void appsVersionLaunchAndSettings() {
        assertEquals("1.0.0", Helper.getAppVersion());
        // An empty package name counts as not installed.
        assertFalse(Helper.isAppInstalled(""));
        assertFalse(Helper.isAppInstalled("no.such.app"));
        Helper.startApp(activity.getPackageName());
        // startApp launches the package's launch activity, here AppActivity itself.
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Helper.startApp("no.such.app");
        // For a missing package the toast joins "not found" and the name with no space.
        assertEquals("not foundno.such.app", ShadowToast.getTextOfLatestToast());
        // showAppSetting returns "" and opens the app's details screen through a package: URI.
        assertEquals("", Helper.showAppSetting());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void rootFromTestKeys() {
        assertFalse(Helper.isRoot());
        ShadowBuild.setTags("release-keys,test-keys");
        // Adding "test-keys" to the build tags turns the result to true.
        assertTrue(Helper.isRoot());
    }

    @Test
    public void toastOnlyAfterInit() throws Exception {
        Helper.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // With Helper's context cleared, toast shows nothing, so the count stays at one.
        Logs.setStatic(Helper.class, "mContext", null);
        Helper.toast("early");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void requestsStorageUnlessGranted() {
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Helper.verifyStoragePermissions();
        // When write access is already granted, no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Helper.verifyStoragePermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Otherwise one request with code 1 asks for read and then write storage.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void sharesTextInChooser() {
        // Share type 1 with all fields wraps an ACTION_SEND text intent in a chooser titled by
        // actTitle.
        Helper.systemShare("{\"shareType\":1,\"title\":\"T\",\"description\":\"D\",\"url\":\"\",\"actTitle\":\"A\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("A", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("D", send.getStringExtra(Intent.EXTRA_TEXT));
        Helper.systemShare("{\"shareType\":1,\"title\":\"T\"}");
        // When description, url and actTitle are missing, nothing is started and Helper logs
        // "share=2=>".
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Logs.has("Helper", "share=2=>"));
    }

    @Test
    public void sharesDownloadedImageThroughFileProvider() throws Exception {
        File image = new File(activity.getFilesDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image share finishes after systemShare returns, so the loop polls up to 100 × 50 ms,
        // idling the main looper each time, until the chooser starts.
        Helper.systemShare("{\"shareType\":2,\"title\":\"T\",\"description\":\"D\",\"url\":\"" + image.toURI() + "\",\"actTitle\":\"A\"}");
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The image is saved as exactly one file in externalDir and shared through the
        // FileProvider authority under the txtj path.
        String[] saved = new File(Helper.externalDir()).list();
        assertEquals(1, saved.length);
        assertEquals("content://org.cocos2dx.hellojavascript.fileprovider/txtj/" + saved[0],
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        try (InputStream in = activity.getContentResolver().openInputStream(send.getData())) {
            assertEquals(0xFF, in.read());
            // 0xFF 0xD8 is the JPEG start marker, so the shared copy is JPEG although a PNG was
            // written.
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void initialisesBugly() {
        CrashReport.setServerUrl("http://127.0.0.1:9/"); // its reports stay on this machine
        Helper.initBugly("bugly-app-id", false);
        // initBugly registers the given app ID with CrashReport.
        assertEquals("bugly-app-id", CrashReport.getAppID());
    }

    @Test
    public void deviceFacts() {
        // Expects API level 35 from the test environment.
        assertEquals(35, DeviceInfo.getSdkVersion());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // getAndroidId reads Settings.Secure.ANDROID_ID.
        assertEquals("device-1", DeviceInfo.getAndroidId());
    }

    @Test
    public void networkWifiThenMobileThenNone() {
        // Codes: 0 with no network, 2 with mobile data on, 1 once Wi-Fi connects; Wi-Fi wins while
        // mobile data is still enabled.
        assertEquals(0, DeviceInfo.getInternetConnectionStatus());
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        assertEquals(2, DeviceInfo.getInternetConnectionStatus());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, DeviceInfo.getInternetConnectionStatus());
    }

    @Test
    public void clipboardRoundTrip() {
        DeviceInfo.copyText("copied");
        // Text copied to the clipboard comes back unchanged.
        assertEquals("copied", DeviceInfo.getCopyStr());
    }

    @Test
    public void assetPaths() {
        // Names are joined, each followed by a comma, and a missing folder gives an empty string.
        assertTrue(DeviceInfo.getAssetPaths("images").contains("android-logo-mask.png,"));
        assertEquals("", DeviceInfo.getAssetPaths("none"));
    }
}
