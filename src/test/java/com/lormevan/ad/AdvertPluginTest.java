/*
 * Tests AdvertPlugin through PluginManager against an embedded HttpServer that records each device
 * report as a map of form fields and answers with the JSON in answer. Each test gets a fresh
 * plugin on a new activity, varies manifest metadata, stored preferences or Build fields, and
 * checks the recorded report and the log lines each tracker SDK leaves. start() is the usual
 * entry: onCreate, then wait for one report.
 */
package com.lormevan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.lormevan.base.constant.SPParam;
import com.lormevan.base.plugin.CorePlugin;
import com.lormevan.base.plugin.PluginManager;
import com.lormevan.base.utils.InfoUtil;
import com.lormevan.base.utils.SPUtils;
import com.lormevan.base.utils.YingSP;
import com.sun.net.httpserver.HttpServer;
import com.utils.Logs;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** AdvertPlugin as its host drives it, reporting to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AdvertPluginTest {
    /**
     * Filled on the server's thread and drained by report(); a blocking queue lets the test wait
     * for a request without its own locking.
     */
    private static final BlockingQueue<Map<String, String>> REPORTS = new LinkedBlockingQueue<>();
    /**
     * Body of every server response; volatile because the server thread reads what host() or a
     * test wrote.
     */
    private static volatile String answer;

    private Application app;
    private AdvertPlugin plugin;
    private Activity activity;

    @BeforeClass
    public static void startReportServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("path", exchange.getRequestURI().getPath());
            // The "\\A" delimiter makes next() return the whole body, which is then split as a
            // form: "a=1&b=x%20y" gives a=1 and b="x y".
            for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
                String[] kv = pair.split("=", 2);
                // Limit 2 keeps any further "=" inside the value before decoding.
                fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            REPORTS.add(fields);
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // signedReportStartsAdSdksThenMarksFirstStart expects the report at /device/1001 under
        // this base URL.
        System.setProperty("ying.device.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/device/");
    }

    @Before
    public void host() {
        REPORTS.clear();
        // Code 0 is the answer the tests treat as a successful report;
        // optionalFieldsAndFailedReport swaps in code 1 to take the failure path.
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}";
        app = RuntimeEnvironment.getApplication();
        PluginManager host = PluginManager.getDefault(app);
        host.addPlugin("core", new CorePlugin());
        plugin = new AdvertPlugin();
        host.addPlugin("advert", plugin);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Bundle meta() {
        // Returns the live metadata Bundle of the app's package info, so tests can add or remove
        // manifest values before start().
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    private Map<String, String> report() throws InterruptedException {
        // Waits at most five seconds; null means no report arrived and the assertion fails with
        // that message.
        Map<String, String> fields = REPORTS.poll(5, TimeUnit.SECONDS);
        assertNotNull("no device report", fields);
        return fields;
    }

    private Map<String, String> start() throws InterruptedException {
        plugin.onCreate(activity);
        return report();
    }

    /** The OAID SDK's native library isn't built for this machine, so its load fails in host(). */
    @Test
    public void hostLoadsPluginWithoutOaidLibrary() {
        // getDefault(null) still returns the manager built in host(), so the plugin was registered
        // on the shared default.
        assertSame(plugin, PluginManager.getDefault(null).findPlugin("advert"));
        assertTrue(Logs.has("Ying-AdvertPlugin", "onInitialize"));
    }

    @Test
    public void refusedCertificateStillReportsAndStoresUserAgent() throws Exception {
        // oaID is empty when the certificate is refused, yet a report is still sent.
        assertEquals("", start().get("oaID"));
        assertTrue(Logs.has("Ying-AdvertPlugin", "apiConfigCert onFail"));
        assertFalse(Logs.has("MdidSdkHelper", "InitCert"));
        assertTrue(SPUtils.getInstance().getString("useragent").startsWith("Mozilla/5.0"));
    }

    @Test
    public void cachedCertificateTriedBeforeCore() throws Exception {
        // A stored "oaid_cert" is offered to MdidSdkHelper first; after it is refused the plugin
        // still goes on to apiConfigCert.
        SPUtils.getInstance().putString("oaid_cert", "cached");
        assertEquals("", start().get("oaID"));
        assertTrue(Logs.has("MdidSdkHelper", "InitCert refused"));
        assertTrue(Logs.has("Ying-AdvertPlugin", "apiConfigCert onFail"));
    }

    @Test
    public void oaidDisabledOrEmulatorReportsAtOnce() throws Exception {
        // With OAID_ENABLED "1" the report comes back with an empty oaID.
        meta().putString("OAID_ENABLED", "1");
        assertEquals("", start().get("oaID"));
        meta().putString("OAID_ENABLED", "0");
        // A fingerprint starting "generic" satisfies SimulatorUtils.isSimulator, so even with
        // OAID_ENABLED "0" the report is sent at once.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        assertEquals("", start().get("oaID"));
        assertTrue(Logs.has("Ying-AdvertPlugin", "emulator detected"));
        assertFalse(Logs.has("Ying-AdvertPlugin", "apiConfigCert"));
    }

    @Test
    public void signedReportStartsAdSdksThenMarksFirstStart() throws Exception {
        Map<String, String> fields = start();
        // The path is removed before checking the sign, so it is not part of the signed fields.
        assertEquals("/device/1001", fields.remove("path"));
        String sign = fields.remove("sign");
        // Recomputes the sign from every other field through makeQueryString and makeSign with the
        // test app secret; any extra or changed field makes this fail.
        assertEquals(InfoUtil.makeSign(InfoUtil.makeQueryString(fields), "sample_app_secret"), sign);
        assertEquals("20", fields.get("channelID"));
        assertEquals("1", fields.get("deviceOS"));
        assertEquals(Build.MODEL, fields.get("deviceType"));
        assertEquals("3001", fields.get("ad_game_id"));
        assertEquals("4001", fields.get("bi_act_id"));
        assertEquals("start", fields.get("first_start"));
        for (String tag : new String[] {"AppLog", "Tracking", "GismSDK", "TurboAgent", "BaiduAction"}) {
            assertTrue(tag, Logs.has(tag, "init"));
        }
        assertTrue(Logs.has("Ying-Core", "eventID=ying_ad_init"));
        // Polls up to 100 × 50 ms, five seconds, for the stored flag to turn "unStart" after the
        // successful report.
        for (int i = 0; i < 100 && !"unStart".equals(YingSP.getFirstStart()); i++) {
            Thread.sleep(50);
        }
        // A second onCreate now reports "unStart"; the log must name the cert asset from the
        // package name and never show "hellojavascriptorg".
        plugin.onCreate(activity);
        assertEquals("unStart", report().get("first_start"));
        assertTrue(Logs.has("Ying-AdvertPlugin", "assetFileName: org.cocos2dx.hellojavascript.cert.pem"));
        assertFalse(Logs.has("Ying-AdvertPlugin", "hellojavascriptorg"));
    }

    @Test
    public void optionalFieldsAndFailedReport() throws Exception {
        // Without Ying_AdGameID the report omits ad_game_id, and the sign is still computed over
        // the fields that remain.
        meta().remove("Ying_AdGameID");
        answer = "{\"code\":1,\"msg\":\"bad sign\"}";
        Map<String, String> fields = start();
        fields.remove("path");
        String sign = fields.remove("sign");
        assertFalse(fields.containsKey("ad_game_id"));
        assertEquals(InfoUtil.makeSign(InfoUtil.makeQueryString(fields), "sample_app_secret"), sign);
        // A code 1 answer logs its msg as the failure, and this failed report leaves first_start
        // at "start".
        Logs.await("Ying-AdvertPlugin", "deviceReport onFail: bad sign");
        assertEquals("start", YingSP.getFirstStart());
    }

    @Test
    public void registerReachesEveryTrackerOnlyWithBothValues() throws Exception {
        start();
        // An empty uid or a null login type is dropped before any tracker, so no ying_ad_register
        // event is sent.
        plugin.register("", "phone");
        plugin.register("u1", null);
        assertFalse(Logs.has("Ying-Core", "ying_ad_register"));
        plugin.register("u1", "phone");
        assertTrue(Logs.has("Tracking", "setRegisterWithAccountID u1"));
        assertTrue(Logs.has("AppLog", "onEventRegister phone true"));
        assertTrue(Logs.has("GismSDK", "onRegister phone true"));
        assertTrue(Logs.has("TurboAgent", "onRegister"));
        assertTrue(Logs.has("BaiduAction", "logAction REGISTER"));
        assertTrue(Logs.has("Ying-Core", "eventID=ying_ad_register"));
    }

    @Test
    public void trackersWithoutKeysAreSkipped() throws Exception {
        // Each tracker needs its own keys: a removed Tracking key, a "null" TouTiaoSDK_Appid, a
        // "null" Gism_AppName and a set ID that is not a number disable Tracking, AppLog, GismSDK
        // and BaiduAction in turn, while TurboAgent, its keys intact, still gets onRegister.
        meta().remove("Tracking_AppKey");
        meta().putString("TouTiaoSDK_Appid", "null");
        meta().putString("Gism_AppName", "null");
        meta().putString("Baidu_AD_SetID", "not-a-number");
        start();
        plugin.register("u1", "phone");
        assertTrue(Logs.of("Tracking").isEmpty());
        assertTrue(Logs.of("GismSDK").isEmpty());
        assertFalse(Logs.has("AppLog", "init"));
        assertFalse(Logs.has("BaiduAction", "logAction"));
        assertTrue(Logs.has("TurboAgent", "onRegister"));
    }

    @Test
    public void loginAndKuaishouNextDayStay() throws Exception {
        start();
        plugin.loginSuccess("u1");
        assertTrue(Logs.has("Ying-Core", "eventID=ying_ad_login"));
        assertTrue(Logs.has("Tracking", "setLoginSuccessBusiness u1"));
        assertTrue(Logs.has("AppLog", "setUserUniqueID u1"));
        assertTrue(Logs.has("AppLog", "onEventLogin u1 true"));
        assertTrue(Logs.has("AppLog", "onEventV3 game_addiction {\"origin_event\":\"login_u1\"}"));
        // The first login, with no stored KS_ACTIVET_TIME, sends no onNextDayStay to TurboAgent.
        assertFalse(Logs.has("TurboAgent", "onNextDayStay"));
        // Storing the current time as KS_ACTIVET_TIME makes the next login send onNextDayStay.
        SPUtils.getInstance().putLong(SPParam.KS_ACTIVET_TIME, System.currentTimeMillis());
        plugin.loginSuccess("u1");
        assertTrue(Logs.has("TurboAgent", "onNextDayStay"));
    }

    @Test
    public void nextDayIsACalendarDayOfTheZone() {
        long lateUtc = 1767281400000L;
        long earlyNextUtc = lateUtc + 60 * 60 * 1000;
        // The same pair of instants shares a calendar day in UTC but not in Asia/Shanghai, so the
        // zone argument alone decides the result.
        assertTrue(TimeUtil.isSameDay(lateUtc, earlyNextUtc, TimeZone.getTimeZone("UTC")));
        assertFalse(TimeUtil.isSameDay(lateUtc, earlyNextUtc, TimeZone.getTimeZone("Asia/Shanghai")));
    }

    @Test
    public void payReachesTrackersInOrder() throws Exception {
        start();
        Map<String, String> pay = new HashMap<>();
        pay.put("prodcutType", "gem");
        pay.put("prodcutName", "Gems");
        pay.put("prodcutId", "p1");
        pay.put("amount", "1");
        pay.put("payStatus", "true");
        pay.put("price", "6");
        plugin.payInfoAD(pay);
        List<String> calls = new ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            // Keeps only purchase calls and core ying_payinfoad_ events; replaceAll shortens each
            // core line to its eventID so the order compares as a list.
            if (item.msg.matches("log .*ying_payinfoad_.*|onEventPurchase.*|onPay.*|logAction PURCHASE.*")) {
                calls.add(item.tag + " " + item.msg.replaceAll("log .*eventID=(\\w+).*", "$1"));
            }
        }
        // Price "6" reaches TurboAgent and GismSDK as 6.0 and BaiduAction as purchase_money 600, a
        // hundredfold; AppLog gets "wechat" and "¥" with the product fields, all between the core
        // start and end events.
        assertEquals("[Ying-Core ying_payinfoad_start, AppLog onEventPurchase gem Gems p1 1 wechat ¥ true 6, "
                + "TurboAgent onPay 6.0, GismSDK onPay true 6.0, BaiduAction logAction PURCHASE {\"purchase_money\":600}, "
                + "Ying-Core ying_payinfoad_end]", calls.toString());
    }

    @Test
    public void logoutClearsAppLogUser() {
        // Needs no start(): logout alone clears the AppLog user ID.
        plugin.logout();
        assertTrue(Logs.has("AppLog", "setUserUniqueID null"));
    }

    @Test
    public void lifecycleReachesAppLogKuaishouAndBaidu() throws Exception {
        start();
        plugin.onResume();
        plugin.onPause();
        // Permission results pass to BaiduAction with request code, permission names and grant
        // results as given.
        plugin.onRequestPermissionsResult(3, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        assertTrue(Logs.has("AppLog", "onResume " + activity));
        assertTrue(Logs.has("AppLog", "onPause " + activity));
        assertTrue(Logs.has("TurboAgent", "onPageResume " + activity));
        assertTrue(Logs.has("TurboAgent", "onPagePause " + activity));
        assertTrue(Logs.has("BaiduAction", "onRequestPermissionsResult 3 [android.permission.READ_PHONE_STATE] [0]"));
    }

    @Test
    public void eventsGoToCore() {
        AdvertPlugin.logReport("level_up", "7");
        // Before any login the userID field is empty; ext carries the second argument.
        assertTrue(Logs.has("Ying-Core", "log {ext=7, eventID=level_up, userID=}"));
    }
}
