/*
 * Sets up ad-attribution reporting: it obtains a device identifier (OAID) through MdidSdkHelper,
 * sends a signed device report to the server and forwards user events to several tracking SDKs.
 * When onCreate runs, it either reports at once with an empty OAID or goes through initOAID.
 * initOAID initializes the OAID certificate from an asset file, a cached copy or the core plugin's
 * API, then calls initDeviceReport. Every path ends in deviceReport, which initializes all
 * tracking SDKs through initAdPugin before it posts. register, loginSuccess, payInfoAD and the
 * lifecycle callbacks then fan events out to the tracking wrappers and log them through the "core"
 * plugin.
 */
package com.lormevan.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.AppLog;
import com.lormevan.base.config.YingConfig;
import com.lormevan.base.net.HttpsRequest;
import com.lormevan.base.plugin.PluginManager;
import com.lormevan.base.plugin.interfaces.IAdvert;
import com.lormevan.base.plugin.interfaces.ICore;
import com.lormevan.base.plugin.interfaces.ILifecycles;
import com.lormevan.base.plugin.interfaces.Plugin;
import com.lormevan.base.utils.InfoUtil;
import com.lormevan.base.utils.PhoneUtils;
import com.lormevan.base.utils.SPUtils;
import com.lormevan.base.utils.Utils;
import com.lormevan.base.utils.YingSP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertPlugin extends Plugin implements IAdvert, ILifecycles {
    private static final String TAG = "Ying-AdvertPlugin";
    /**
     * Holds the outcome of the latest certificate attempt; the API-failure and emulator paths set
     * it to true without calling InitCert.
     */
    private boolean isCertInit = false;

    /**
     * Suffix appended to the package name, so "com.example.game" looks for the asset
     * "com.example.game.cert.pem".
     */
    private String assetFileName = ".cert.pem";
    /**
     * Holds either the raw certificate body returned by the API or the full PEM text read from the
     * asset, depending on which path ran last.
     */
    private String signStr;

    @Override
    protected void onInitialize(Context appContext) {
        Log.d(TAG, "onInitialize: ");
        try {
            // A load failure is caught and only printed, so plugin initialization carries on
            // without the native library.
            System.loadLibrary("msaoaidsec");
        } catch (RuntimeException | UnsatisfiedLinkError exception) {
            exception.printStackTrace();
        }
    }

    private void initOAID(Context appContext) {
        // This local shadows the field: it is the full asset name, package name plus suffix.
        String assetFileName = appContext.getPackageName() + this.assetFileName;
        Log.d(TAG, "onInitialize assetFileName: " + assetFileName);
        if (!SimulatorUtils.getInstance().isSimulator(appContext)) {
            // 判断文件是否过期
            if (isCertExp(appContext, assetFileName)) {
                //证书过期，去获取接口
                String oaidCert = SPUtils.getInstance().getString("oaid_cert", "");
                // The cached certificate is tried first. If InitCert accepts it, the method
                // returns early and skips both the API request and the user-agent capture further
                // down.
                if (!TextUtils.isEmpty(oaidCert)) {
                    Log.d(TAG, "onInitialize cacheDir oaidCert");
                    isCertInit = MdidSdkHelper.InitCert(appContext, oaidCert);
                    if (isCertInit) {
                        initDeviceReport(appContext);
                        return;
                    }
                }
                //从接口获取
                Log.d(TAG, "onInitialize: apiConfigCert");
                apiConfigCert(new HttpsRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        Log.d(TAG, "apiConfigCert onSuccess: " + data.toString());
                        try {
                            // The response must be a JSON string holding "oaid_cert"; a missing
                            // key throws JSONException, which is only printed, so no device report
                            // is sent on that path.
                            JSONObject jsonObject = new JSONObject((String) data);
                            signStr = jsonObject.getString("oaid_cert");
                            // The API returns only the base64 body, so the PEM begin and end lines
                            // are added around it before it goes to InitCert.
                            StringBuffer sbCert = new StringBuffer();
                            sbCert.append("-----BEGIN CERTIFICATE-----" + "\n");
                            sbCert.append(signStr);
                            sbCert.append("\n");
                            sbCert.append("-----END CERTIFICATE-----" + "\n");
                            Log.d(TAG, "apiConfigCert  :" + sbCert.toString());
                            isCertInit = MdidSdkHelper.InitCert(appContext, sbCert.toString());
                            if (isCertInit) {
                                // The certificate is cached only when InitCert accepts it, so a
                                // rejected certificate is fetched again on the next launch.
                                SPUtils.getInstance().putString("oaid_cert", sbCert.toString());
                            }
                            Log.d(TAG, "apiConfigCert  isCertInit:" + isCertInit);
                            //上报deviceid
                            initDeviceReport(appContext);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "apiConfigCert onFail: " + msg);
                        // Certificate fetching has failed here, so the report goes out at once
                        // with an empty OAID.
                        isCertInit = true;
                        deviceReport("");
                    }
                });
            } else {
                Log.d(TAG, "onInitialize: loadPemFromAssetFile");
                // The asset is still valid for over an hour, so it is loaded and used directly.
                signStr = loadPemFromAssetFile(appContext, assetFileName);
                Log.d(TAG, "loadPemFromAssetFile  signStr : " + signStr);
                isCertInit = MdidSdkHelper.InitCert(appContext, signStr);
                Log.d(TAG, "loadPemFromAssetFile  isCertInit : " + isCertInit);
                initDeviceReport(appContext);
            }
            Log.d(TAG, "onInitialize isCertInit : " + isCertInit);
        } else {
            Log.d(TAG, "emulator detected");
            isCertInit = true;
            deviceReport("");
        }
        try {
            // Captures the WebView user agent and stores it under "useragent" for other code to
            // read; any failure is only printed.
            String ua = new WebView(appContext).getSettings().getUserAgentString();
            Log.d(TAG, "onInitialize webview user-agent: " + ua);
            if (!TextUtils.isEmpty(ua)) {
                SPUtils.getInstance().putString("useragent", ua);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设备上报
     */
    private void deviceReport(String oaid) {
        Log.d(TAG, "deviceReport oaid :" + oaid);
        // The tracking SDKs are initialized on every call, so they are ready before the report is
        // posted and before later events reach them.
        initAdPugin(Utils.getApp());

        String channel_id = YingSP.getChannelId();
        String device_id = PhoneUtils.getImei(Utils.getApp());
        String device_dpi = PhoneUtils.getDeviceDpi(Utils.getApp());
        String device_imei = PhoneUtils.getImei(Utils.getApp());
        String meid = PhoneUtils.getMeidOnly(Utils.getApp(), 0);
        String device_os = "1";
        String device_type = PhoneUtils.getDeviceType();
        String mac = PhoneUtils.getNewMac();
        String ts = System.currentTimeMillis() / 1000 + "";//时间戳

        Map<String, String> dmap = new HashMap<String, String>();
        dmap.put("channelID", channel_id);
        dmap.put("deviceID", device_id);
        dmap.put("deviceDpi", device_dpi);
        dmap.put("deviceImei", device_imei);
        dmap.put("deviceOS", device_os);
        dmap.put("deviceType", device_type);
        dmap.put("mac", mac);
        if (!TextUtils.isEmpty(YingSP.getAdGameId())) {
            dmap.put("ad_game_id", YingSP.getAdGameId());
        }
        if (!TextUtils.isEmpty(YingSP.getBiActId())) {
            dmap.put("bi_act_id", YingSP.getBiActId());
        }
        dmap.put("ts", ts);
        // An empty OAID is still sent when the identifier could not be obtained.
        dmap.put("oaID", oaid);
        dmap.put("first_start", YingSP.getFirstStart());
        if (!TextUtils.isEmpty(meid)) {
            dmap.put("meID", meid);
        }
        // The signature covers the query string built from every field placed so far, so "sign"
        // must be put into the map last and no field may be added after it.
        String appSecret = YingSP.getAppSecret();
        String queryStr = InfoUtil.makeQueryString(dmap);
        String sign = InfoUtil.makeSign(queryStr, appSecret);
        dmap.put("sign", sign);
        Log.d(TAG, "dmap:" + dmap.toString());
        String url = YingConfig.DEVICE_REPORT_URL + YingSP.getAppId();
        HttpsRequest.doHttpsPost(url, dmap, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d(TAG, "deviceReport onSuccess: " + msg);
                // After the first successful report the flag becomes "unStart", so later reports
                // send that value in first_start.
                YingSP.saveFirstStart("unStart");
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "deviceReport onFail: " + msg);
            }
        });
    }

    @Override
    public void register(String uid, String loginType) {
        Log.d(TAG, "register uid : " + uid + " / loginType : " + loginType);
        // Both values are required; if either is null or empty, nothing is tracked or logged.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(loginType)) {
            Log.e(TAG, "register uid or loginType is null !!! ");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("loginType", loginType);
        TrackingApi.register(uid);
        AppLogApi.register(loginType);
        GismApi.register(loginType);
        KuaiShouApi.register();
        BaiduApi.getInstance().register();
        logReport("ying_ad_register", map.toString());
    }

    @Override
    public void loginSuccess(String uid) {
        Log.d(TAG, "loginSuccess: " + uid);
        // Logs the login first, then sets the user on the tracking SDKs. KuaiShouApi.login may
        // send a next-day retention event.
        logReport("ying_ad_login", "ying_ad_login_" + uid);
        TrackingApi.setLoginSuccessBusiness(uid);
        AppLogApi.login(uid);
        KuaiShouApi.login();
    }

    @Override
    public void payInfoAD(Map<String, String> map) {
        logReport("ying_payinfoad_start", map.toString());
        AppLogApi.pay(map);
        KuaiShouApi.pay(Integer.valueOf(map.get("price")));
        boolean isPaySuc = Boolean.valueOf(map.get("payStatus"));
        GismApi.pay(isPaySuc, Float.valueOf(map.get("price")));
        BaiduApi.getInstance().pay(map);
        logReport("ying_payinfoad_end", map.toString());
    }

    @Override
    public void logout() {
        Log.d(TAG, "logout: ");
        // Only the AppLog user ID is cleared; the other tracking SDKs keep their state.
        AppLog.setUserUniqueID(null);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate: ");
        String oaidEnabled = InfoUtil.getMetaData(activity, "OAID_ENABLED");
        // A meta-data value of exactly "1" skips the OAID path and reports at once with an empty
        // OAID; any other value, or none, goes through initOAID.
        if (!TextUtils.isEmpty(oaidEnabled) && oaidEnabled.equals("1")) {
            Log.d(TAG, "onCreate OAID_ENABLED");
            deviceReport("");
        } else {
            initOAID(activity);
        }
    }

    /**
     * Runs each SDK's own init, which returns early when its manifest meta-data is missing.
     * BaiduApi.oncreate must follow BaiduApi.init, because it depends on the flag that init sets.
     */
    private void initAdPugin(Context app) {
        AppLogApi.init(app);
        TrackingApi.init(app);
        GismApi.onAppCreate((Application) app);
        GismApi.init();
        KuaiShouApi.init(app);
        BaiduApi.getInstance().init(app);
        BaiduApi.getInstance().oncreate();
        logReport("ying_ad_init", "ying_ad_init");
    }

    /**
     * oaid 初始化，获取和上报deviceid
     */
    private void initDeviceReport(Context context) {
        try {
            boolean isSDKLogOn = true;
            // The listener may run after InitSdk returns. When the SDK supplies an ID, the report
            // is sent from onSupport with that OAID.
            int code = MdidSdkHelper.InitSdk(context, isSDKLogOn, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    Log.d(TAG, "onSupport: ");
                    if (idSupplier == null) {
                        // A null supplier sends no report from the listener; a report then comes
                        // only from the return-code branch below.
                        return;
                    }
                    SPUtils.getInstance().putString("oaid", idSupplier.getOAID());
                    deviceReport(idSupplier.getOAID());
                    Log.d(TAG, "OnSupport oaid : " + idSupplier.getOAID());
                    Log.d(TAG, "OnSupport vaid : " + idSupplier.getVAID());
                    Log.d(TAG, "OnSupport aaid : " + idSupplier.getAAID());
                }
            });
            // oaid SDK 初始化失败的返回码
            if (code == 1008616
                    || code == 1008612
                    || code == 1008613
                    || code == 1008611) {
                //oaid获取失败且没有缓存时，oaid设置为""
                if (SPUtils.getInstance().getString("oaid") == null) {
                    SPUtils.getInstance().putString("oaid", "");
                }
                deviceReport("");
            }
            logReport("ying_oaid_init", "ying_oaid_init_" + code);
            Log.d(TAG, "initDeviceReport oaid: " + code);
        } catch (Exception exception) {
            // Any exception skips the device report and the success log; only the exception
            // message is logged.
            logReport("ying_oaid_init_exp", exception.getMessage());
            exception.printStackTrace();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        // Resume and pause go to AppLog and TurboAgent with the current Activity from
        // Utils.getAct().
        AppLog.onResume(Utils.getAct());
        KuaiShouApi.onResume(Utils.getAct());
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        AppLog.onPause(Utils.getAct());
        KuaiShouApi.onPause(Utils.getAct());
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the Baidu SDK receives permission results, and BaiduApi ignores them unless its
        // init succeeded.
        BaiduApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends an event through the plugin registered as "core", which must implement ICore; the
     * current user ID from YingSP is attached to each event.
     */
    public static void logReport(String eventId, String ext) {
        Map<String, String> map = new HashMap<>();
        map.put("eventID", eventId);
        map.put("userID", YingSP.getUserId());
        map.put("ext", ext);
        ICore i = (ICore) PluginManager.getDefault(null).findPlugin("core");
        i.log(map);
    }


    /**
     * Delegates the certificate request to the core plugin, which reports back through the given
     * callback.
     */
    public void apiConfigCert(HttpsRequest.RequestCallback requestCallback) {
        ICore i = (ICore) PluginManager.getDefault(null).findPlugin("core");
        i.apiConfigCert(requestCallback);
    }

    /**
     * Reads the asset line by line, adding '\n' after each line so the PEM layout is kept. It
     * returns "" when the asset can't be opened or read.
     */
    public String loadPemFromAssetFile(Context context, String assetFileName) {
        try {
            InputStream is = context.getAssets().open(assetFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            e.printStackTrace();
            return "";
        }
    }

    //CERT证书过期校验
    public boolean isCertExp(Context context, String assetFileName) {
        Log.d(TAG, "isCertExp: " + assetFileName);
        boolean isCertExp = false;
        try {
            // 获取Certificate工厂类
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 获取证书文件
            InputStream is = context.getAssets().open(assetFileName);
            // 生产CERT 证书实体类
            X509Certificate c = (X509Certificate) cf.generateCertificate(is);
            // 检测是否在有效时间范围内
            c.checkValidity();

            c.getNotBefore();
            // 获取到了证书的到期时间
            Date expDate = c.getNotAfter();
            Log.d(TAG, "expDate: " + expDate);
            long currentTime = System.currentTimeMillis();
            long diff = expDate.getTime() - currentTime;
            if (diff < 1 * 60 * 60 * 1000) {
                isCertExp = true;
            }
            Log.d(TAG, "isCertExp: " + isCertExp + "/diff:" + diff);
        } catch (Exception e) {
            isCertExp = true;
            e.printStackTrace();
        }
        return isCertExp;
    }
}
