/*
 * Tests ThinkUtil and U8Util as the script drives them, on an AppActivity built fresh each time
 * with U8Util's static init flags reset. Most tests first call initSdk, which registers an init
 * callback, starts the SDK and waits until the bridge runs it. They then check the calls U8SDK
 * logs and the callbacks that reach JSBridge.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Analytics and the channel SDK, as the game's script calls them once AppActivity is up. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * A full payment request; pay maps its fields onto U8SDK's pay order, renaming orderId to
     * orderID.
     */
    private static final String PAY = "{\"buyNum\":1,\"coinNum\":60,\"price\":6,\"roleLevel\":3,\"orderId\":\"o1\","
            + "\"extension\":\"ext\",\"productId\":\"p1\",\"productDesc\":\"60 gems\",\"roleId\":\"r1\","
            + "\"productName\":\"Gems\",\"serverId\":\"s1\",\"roleName\":\"Ann\",\"serverName\":\"S1\",\"vip\":\"2\"}";
    /**
     * A purchase report; purchaseReportOnlyAfterInit removes its "type" to show the report is then
     * ignored.
     */
    private static final String REPORT = "{\"type\":\"gem\",\"name\":\"Gems\",\"id\":\"p1\",\"amount\":\"6\","
            + "\"payStatus\":\"true\",\"price\":\"6\"}";

    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        // The flags are static, so without this reset a previous test's init would carry over.
        Logs.setStatic(U8Util.class, "bInited", false);
        Logs.setStatic(U8Util.class, "bInitOk", false);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void initSdk() throws Exception {
        U8Util.setInitOkCb("onInitOk");
        U8Util.init();
        // Waits for the script callback "onInitOk()", so init's result has arrived before the test
        // goes on.
        Logs.await("JSBridge", "onInitOk()");
    }

    @Test
    public void analyticsDropsCallsBeforeInitThenTracks() throws Exception {
        // Clearing the instance returns ThinkUtil to its uninitialised state, in which track is
        // dropped.
        Logs.setStatic(ThinkUtil.class, "mThinkInstance", null);
        ThinkUtil.track("early", "{}");
        assertTrue(Logs.of("ThinkingAnalytics").isEmpty());
        ThinkUtil.init("ta-app", "http://127.0.0.1:8991", "onThinkOk");
        Logs.await("JSBridge", "onThinkOk()");
        ThinkUtil.enableAutoTrack();
        ThinkUtil.enableTrackLog(true);
        ThinkUtil.enableTracking(true);
        ThinkUtil.optOutTracking();
        ThinkUtil.optInTracking();
        ThinkUtil.optOutTrackingAndDeleteUser();
        ThinkUtil.login("u1");
        ThinkUtil.track("level_up", "{\"level\":2}");
        ThinkUtil.setSuperProperties("{\"server\":\"s1\"}");
        ThinkUtil.unsetSuperProperty("server");
        ThinkUtil.clearSuperProperties();
        ThinkUtil.userSet("{\"name\":\"Ann\"}");
        ThinkUtil.userSetOnce("{\"first\":1}");
        ThinkUtil.userUnset("name");
        ThinkUtil.userAdd("{\"gold\":5}");
        ThinkUtil.userAppend("{\"tags\":[\"a\"]}");
        ThinkUtil.userDelete();
        ThinkUtil.track("bad", "{not json");
        // Matching the count to these 18 entries shows that neither the early track nor the one
        // with invalid JSON reached the SDK.
        String[] calls = {"sharedInstance [ta-app, http://127.0.0.1:8991]", "enableAutoTrack [[APP_INSTALL, APP_START, APP_END, APP_CRASH]]",
            "enableTrackLog [true]", "enableTracking [true]", "optOutTracking", "optInTracking", "optOutTrackingAndDeleteUser",
            "login [u1]", "track [level_up, {\"level\":2}", "setSuperProperties [{\"server\":\"s1\"}]", "unsetSuperProperty [server]",
            "clearSuperProperties", "user_set [{\"name\":\"Ann\"}]", "user_setOnce [{\"first\":1}]", "user_unset [name]",
            "user_add [{\"gold\":5}]", "user_append [{\"tags\":[\"a\"]}]", "user_delete"};
        assertEquals(calls.length, Logs.of("ThinkingAnalytics").size());
        for (String call : calls) {
            assertTrue(call, Logs.has("ThinkingAnalytics", call));
        }
    }

    @Test
    public void initReportsSuccessAndChannelIds() throws Exception {
        // Not inited after launch, since launch() reset the flags.
        assertFalse(U8Util.isInited());
        initSdk();
        assertTrue(U8Util.isInited());
        assertTrue(U8Util.isInitOk());
        assertTrue(Logs.has("U8SDK", "onCreate"));
        assertEquals("1.0.0", U8Util.version());
        assertTrue(U8Util.isOfficial());
        assertEquals(101, U8Util.getAppID());
        assertEquals("sample_u8_key", U8Util.getAppKey());
        // Channel 20 matches the channelID the advert report carries in AdvertPluginTest.
        assertEquals(20, U8Util.getChannelId());
    }

    @Test
    public void signInAndOut() throws Exception {
        initSdk();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        U8Util.login("onLogin", "onLogout");
        // With ANDROID_ID set, the guest login answers with channel, app ID, key, userID "guest_"
        // plus that ID, and a token.
        Logs.await("JSBridge", "onLogin({\"channelId\":20,\"appId\":101,\"appKey\":\"sample_u8_key\",\"userID\":\"guest_device-1\",\"token\":\"");
        U8Util.logout();
        // The logout callback registered at login runs with no arguments.
        Logs.await("JSBridge", "onLogout()");
    }

    @Test
    public void failedSignInGivesEmptyCallback() throws Exception {
        initSdk();
        // Without ANDROID_ID set the login fails and the callback runs with no arguments.
        U8Util.login("onLogin", "onLogout");
        Logs.await("JSBridge", "onLogin()");
    }

    @Test
    public void payIsUnpaidUntilChannelReportsPaid() throws Exception {
        initSdk();
        U8Util.pay("onPaid", PAY);
        assertTrue(Logs.has("U8SDK", "pay {buyNum=1, coinNum=60, price=6, productId=p1, productName=Gems, productDesc=60 gems, "
                + "roleId=r1, roleLevel=3, roleName=Ann, serverId=s1, serverName=S1, vip=2, orderID=o1, extension=ext}"));
        // The order is reported unpaid with code 11 and no callback runs yet.
        assertTrue(Logs.has("U8SDK", "onResult 11 unpaid"));
        assertFalse(Logs.has("SDK", "onPaid"));
        U8Util.pay("onPaid", "{\"price\":6}");
        // A request holding only price never reaches U8SDK.pay, so exactly one pay entry exists.
        assertEquals(1, Logs.of("U8SDK").stream().filter(m -> m.startsWith("pay ")).count());
        // Reads U8SDK's private listener by reflection and reports a paid result, which sends its
        // three fields as JSON to onPaid.
        Field listener = U8SDK.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((IU8SDKListener) listener.get(U8SDK.getInstance())).onPayResult(new PayResult("p1", "Gems", "ext"));
        Logs.await("JSBridge", "onPaid({\"productId\":\"p1\",\"productName\":\"Gems\",\"extension\":\"ext\"})");
    }

    @Test
    public void purchaseReportOnlyAfterInit() throws Exception {
        // Before init the report is ignored.
        U8Util.reportPay(REPORT);
        assertFalse(Logs.has("U8SDK", "payInfoAD"));
        initSdk();
        // After init, a report missing "type" is still ignored.
        U8Util.reportPay(REPORT.replace("\"type\":\"gem\",", ""));
        assertFalse(Logs.has("U8SDK", "payInfoAD"));
        U8Util.reportPay(REPORT);
        // A complete report goes through callSpecailFunc with each field logged as key=value.
        assertTrue(Logs.has("U8SDK", "callSpecailFunc payInfoAD"));
        for (String param : new String[] {"type=gem", "name=Gems", "id=p1", "amount=6", "payStatus=true", "price=6"}) {
            assertTrue(param, Logs.has("U8SDK", param));
        }
    }

    @Test
    public void roleDataSubmitted() throws Exception {
        initSdk();
        String role = "{\"dataType\":2,\"moneyNum\":100,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\","
                + "\"rolePower\":\"900\",\"roleCreateTime\":1700000000,\"roleLevelUpTime\":1700000100,"
                + "\"registerTime\":\"1699999999\",\"serverId\":7,\"serverName\":\"S7\",\"bangersName\":\"Guild\","
                + "\"bangersTime\":\"1700000200\",\"vipLv\":\"2\",\"amount\":\"60\"}";
        // A role without serverId is not submitted.
        U8Util.updateUserExtraData(role.replace("\"serverId\":7,", ""));
        assertFalse(Logs.has("U8SDK", "submitExtraData"));
        U8Util.updateUserExtraData(role);
        // Submitted keys rename roleId to roleID, serverId to serverID and vipLv to vipLevel, with
        // values carried as given.
        assertTrue(Logs.has("U8SDK", "submitExtraData {dataType=2, moneyNum=100, roleID=r1, roleName=Ann, roleLevel=3, "
                + "rolePower=900, roleCreateTime=1700000000, roleLevelUpTime=1700000100, registerTime=1699999999, "
                + "serverID=7, serverName=S7, bangersName=Guild, bangersTime=1700000200, vipLevel=2, amount=60}"));
    }

    @Test
    public void rewardVideosCallBack() throws Exception {
        initSdk();
        U8Util.loadVideoAd("onVideo", "{}");
        // The params "{}" come back unchanged in the callback.
        Logs.await("JSBridge", "onVideo({})");
        U8Util.loadViVoVideoAd("onVivoVideo", "{}");
        Logs.await("JSBridge", "onVivoVideo({})");
    }

    @Test
    public void channelExtras() throws Exception {
        initSdk();
        U8Util.showFeedback();
        U8Util.showUserCenter();
        U8Util.exit();
        assertTrue(Logs.has("U8SDK", "showFeedBack"));
        assertTrue(Logs.has("U8SDK", "showGameCenter"));
        // showUserCenter reaches U8SDK as showGameCenter, not through callSpecailFunc.
        assertFalse(Logs.has("U8SDK", "callSpecailFunc showUserCenter"));
        assertTrue(Logs.has("U8SDK", "exit"));
    }
}
