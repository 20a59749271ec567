/*
 * Bridges a Cocos2d-x game to the U8 SDK. The game calls static methods to init, log in, pay, show
 * videos and report data, and SDK events come back through one listener that invokes callback
 * names the game stored earlier. init must run first: it captures the Cocos2dxActivity in
 * mContext, registers the listener and starts SDK init, whose success result calls onInitOk and
 * fires the stored init callback. login, pay and the video methods save their callback names in
 * static fields before posting the SDK call, so the listener later reads the latest name. Most SDK
 * calls are posted to the SDK main thread or the activity UI thread; the lifecycle methods at the
 * end forward activity events unchanged.
 */
package com.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8FeedBack;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Special;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.plugin.U8Video;
import com.u8.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class U8Util
{
/**
 * Set by init from Cocos2dxActivity.getContext(); every method that passes mContext to the SDK
 * passes null until init has run.
 */
private static Cocos2dxActivity mContext;
private static String TAG = "U8Util";
/**
 * Both flags start false, and bInited gets its value from this chained assignment, since its own
 * declaration has no initializer. bInited becomes true when init's runnable runs; bInitOk becomes
 * true only when the SDK reports init success.
 */
private static Boolean bInitOk = bInited = false;
private static Boolean bInited;
/**
 * Each callback name is stored by its setter or by the call that starts the matching SDK
 * operation, and the next such call overwrites it, so only the latest name receives a result.
 */
private static String mInitOkCb;
private static String mLoginCb;
private static String mLoginOutCb;
private static String mVideoCb;
private static String mPayCb;

/**
 * Asks the user plugin whether the channel supports "exit"; exit does nothing when this returns
 * false.
 */
public static boolean isSupportExit() {
    return U8User.getInstance().isSupport("exit");
}

public static void exit() {
    if (isSupportExit()) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().exit();
            }
        });
    }
}

/**
 * Unboxes bInited, which is true once init's posted runnable has started, even if SDK init later
 * fails.
 */
static boolean isInited() {
        return bInited;
    }

/**
 * True only after onInitOk, which runs when the listener receives result code 1.
 */
static boolean isInitOk() {
        return bInitOk;
    }

static String version(){
        return "1.0.0";
    }
public static boolean isOfficial() {
    return U8SDK.getInstance().isYingSDK();
}
public static int getAppID() {
    return U8SDK.getInstance().getAppID();
}

public static String getAppKey() {
    return U8SDK.getInstance().getAppKey();
}

public static int getChannelId() {
    return U8SDK.getInstance().getCurrChannel();
}

/**
 * Registers the single SDK listener that turns SDK events into calls of the stored callbacks.
 * mContext is read once into ctx, so this must be called after mContext is set, as init does.
 */
public static void eventListener() {
    final Cocos2dxActivity ctx = mContext;
    U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
        @Override
        public void onInitResult(InitResult result) {
            Log.d("","SDK初始化:----");
        }
        @Override
        public void onLoginResult(String result) {
            Log.d("","onLoginResult="+result);
        }
        @Override
        public void onLogout() {
            // A logout is reported on the activity UI thread by invoking the logout callback saved
            // in login, with an empty payload.
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("","个人中心退出帐号成功");
                    Helper.doCallback(mLoginOutCb, "");
                }
            });
            }
        @Override
        public void onAuthResult(final UToken authResult) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success the payload is a JSON string such as
                    // {"channelId":…,"appId":…,"appKey":…,"userID":…,"token":…}. On failure the
                    // login callback gets an empty string, so the game tells the two cases apart
                    // by emptiness.
                    if (authResult.isSuc()) {
                        Log.d("","获取Token成功"+" the login test url is "+ SDKTools.getMetaData(ctx, "U8_LOGIN_GAME_URL"));
                        Log.d("","获取Token成功" + " authResult " + authResult);
                        JSONObject msgObj = new JSONObject();
                        try {
                        msgObj.put("channelId", getChannelId());
                        msgObj.put("appId", getAppID());
                        msgObj.put("appKey", getAppKey());
                        msgObj.put("userID",authResult.getUserID());
                        msgObj.put("token",authResult.getToken());
                        } catch (JSONException e) {
                        e.printStackTrace();
                        }
                    Helper.doCallback(mLoginCb, msgObj.toString());
                    } else {
                        Helper.doCallback(mLoginCb, "");
                        Log.d("","获取Token失败");
                    }
                    }
        });
    }
    @Override
    public void onPayResult(final PayResult result) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every pay result is logged and forwarded the same way, with a payload holding
                // productId, productName and extension taken from the result.
                Log.d("","pay成功 "+result.toString());
                JSONObject msgObj = new JSONObject();
                try {
                msgObj.put("productId", result.getProductID());
                msgObj.put("productName", result.getProductName());
                msgObj.put("extension",result.getExtension());
                } catch (JSONException e) {
                e.printStackTrace();
                }
                Helper.doCallback(mPayCb,msgObj.toString());
            }
        });
    }
    @Override
    public void onResult(final int code, final String message) {
        // Generic results are handled on the SDK main thread. Code 1 runs onInitOk and code 34
        // fires the video callback with "{}". Every other code, including 2, is only logged, so
        // after a failed init bInitOk stays false and the init callback is never called.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
        switch (code){
            case 1:
                Log.d("", "初始化成功");
                onInitOk();
                break;
            case 2:
                Log.d("", "初始化失败");
                break;
            case 4:
                Log.d("", "仅仅是SDK客户端登录成功");
                break;
            case 5:
                Log.d("", "仅仅是SDK客户端登录失败");
                break;
            case 8:
                Log.d("", "退出账号成功,这只是我抽象层告诉你的,无实际作用，具体在onLogout回调里面处理返回游戏主页面");
                break;
            case 9:
                Log.d("", "退出账号失败,这只是我抽象层告诉你的,无实际作用，收到这回调不做处理");
                break;
            case 23:
                Log.d("", "分享成功");
                break;
            case 24:
                Log.d("", "分享失败");
                break;
            case 33:
                Log.d("", "视频关闭");
                break;
            case 34:
                Log.d("", "奖励回调");
                Helper.doCallback(mVideoCb,"{}");
                break;
            default:
                Log.d("", "message=" + message);
            }
        }
        });
    }
    @Override
    public void onSwitchAccount() {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    @Override
    public void onSwitchAccount(String s) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    });
}
/**
 * Must be set before SDK init succeeds, because onInitOk reads mInitOkCb once when it runs.
 */
static void setInitOkCb(String cb) {
        mInitOkCb = cb;
    }
/**
 * Captures the activity, then on its UI thread registers the listener before calling U8SDK init,
 * so an init result cannot arrive before the listener exists. The bInited check runs inside the
 * runnable on the UI thread. Repeated calls therefore queue several runnables, but only the first
 * one registers and initializes.
 */
static void init() {
        mContext = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        mContext.runOnUiThread(new Runnable() {
            public void run() {
        if (bInited) return;
                bInited = true;
                eventListener();
                U8SDK.getInstance().init(mContext);
            }
        });
    }
/**
 * Called from the listener on the SDK main thread after result code 1. It forwards onCreate to the
 * SDK, marks init as ok, and only then notifies the game with an empty payload.
 */
static void onInitOk() {
    U8SDK.getInstance().onCreate();
    bInitOk = true;
        Helper.doCallback(mInitOkCb, "");
}
public static void showFeedback(){
    U8SDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
    U8FeedBack.getInstance().showFeedBack(mContext);
    }
});
}
/**
 * Saves the video callback name and asks the video plugin to load a reward ad if the channel
 * supports it. The callback fires later, and only when the listener receives result code 34.
 * Exceptions from the plugin are logged, not rethrown.
 */
public static void loadViVoVideoAd(String funcName, final String jsonStr) {
    mVideoCb = funcName;
    U8SDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
            try {
                if (U8Video.getInstance().isSupport("loadRewardVideoAd")) {
                    U8Video.getInstance().loadRewardVideoAd(mContext,jsonStr);
                }
            }catch(Exception e){
                Log.d("",e.toString());
            }
        }
    });
}
/**
 * Same flow as loadViVoVideoAd, but it shows the reward ad instead. Both methods share mVideoCb,
 * so whichever was called last decides which callback gets the reward.
 */
public static void loadVideoAd(String funcName, final String jsonStr) {
    mVideoCb = funcName;
    U8SDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
            try {
                if (U8Video.getInstance().isSupport("showRewardVideoAd")) {
                    U8Video.getInstance().showRewardVideoAd(mContext,jsonStr);
                }
            }catch(Exception e){
                Log.d("",e.toString());
            }
        }
    });
}
/**
 * Stores both callback names before posting the login, so results arriving through onAuthResult
 * and onLogout find them.
 */
public static void login(String loginCb,String loginOutCb){
        Log.d("TAG", loginCb);
        mLoginCb = loginCb;
        mLoginOutCb = loginOutCb;
    U8SDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
    U8User.getInstance().login();
}
    });
    }
/**
 * Like exit, does nothing when the channel lacks "logout"; a completed logout is reported through
 * onLogout.
 */
public static void logout(){
    if (U8User.getInstance().isSupport("logout")) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().logout();
            }
        });
    }
}
public static void updateUserExtraData(final String jsonStr) {
    Log.d("updateUserExtraData----", jsonStr);
    U8SDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
            try {
                // Every key read below is required. The org.json getInt, getLong and getString
                // methods throw JSONException on a missing key, which is caught at the end, so one
                // absent field means no data is submitted.
                JSONObject msgObj = new JSONObject(jsonStr);
                //类型
                int type_ = msgObj.getInt("dataType");
                //余额
                int moneyNum_ = msgObj.getInt("moneyNum");
                //角色id
                String roleId_ = msgObj.getString("roleId");
                //角色name
                String roleName_ = msgObj.getString("roleName");
                //角色等级
                String roleLevel_ = msgObj.getString("roleLevel");
                //角色战力
                String rolePower_ = msgObj.getString("rolePower");
                //角色创建时间
                long createTime_ = msgObj.getLong("roleCreateTime");
                //角色等级升级时间
                long levelUpTime_ = msgObj.getLong("roleLevelUpTime");
                //账号注册时间
                String registerTime_ = msgObj.getString("registerTime");
                //区服id
                int serverID_ = msgObj.getInt("serverId");
                //区服名称
                String serverName_ = msgObj.getString("serverName");
                //帮派
                String bangersName_ = msgObj.getString("bangersName");
                //帮派创建时间
                String bangersTime_ = msgObj.getString("bangersTime");
                //VIP
                String vip_ = msgObj.getString("vipLv");
                //充值
                String amount_ = msgObj.getString("amount");
                UserExtraData data = new UserExtraData();
                data.setDataType(type_);                         //类型
                data.setMoneyNum(moneyNum_);                       //余额
                data.setRoleID(roleId_);                       //角色id
                data.setRoleName(roleName_);                     //角色name
                data.setRoleLevel(roleLevel_);                    //角色等级
                data.setRolePower(rolePower_);                   //角色战力
                data.setRoleCreateTime(createTime_);               //角色创建时间
                data.setRoleLevelUpTime(levelUpTime_);              //角色等级升级时间
                data.setRegisterTime(registerTime_);                         //账号注册时间
                data.setServerID(serverID_);                        //区服id
                data.setServerName(serverName_);                          //区服名称
                data.setBangersName(bangersName_);                       //帮派
                data.setBangersTime(bangersTime_);                  //帮派创建时间
                data.setVipLevel(vip_);                        //VIP
                data.setAmount(amount_);                        //充值

                U8User.getInstance().submitExtraData(data);
            }catch(JSONException e) {
                e.printStackTrace();
            }
        }
    });
}
/**
 * Returns without reporting unless init has been called. Unlike most methods here it runs on the
 * caller's thread. All six keys are required strings and are copied into SDKParams under the same
 * names for the "payInfoAD" special function.
 */
public static void reportPay(String jsonStr) {
    if (!isInited()) return;
    try {
        JSONObject msgObj = new JSONObject(jsonStr);
        String type = msgObj.getString("type");         // 类型
        String name = msgObj.getString("name");         // 商品名称
        String id = msgObj.getString("id");            // 商品ID
        String amount = msgObj.getString("amount");     // 实际支付金额
        String payStatus = msgObj.getString("payStatus"); // 支付状态
        String price = msgObj.getString("price");       // 商品原价
        SDKParams payParams = new SDKParams();
        payParams.put("type", type);
        payParams.put("name", name);
        payParams.put("id", id);
        payParams.put("amount", amount);
        payParams.put("payStatus", payStatus);
        payParams.put("price", price);
        U8Special.getInstance().callSpecailFunc(mContext, "payInfoAD", payParams);
    } catch (JSONException e) {
        e.printStackTrace();
    }
}

/**
 * Uses the special function when the channel supports "showUserCenter", otherwise falls back to
 * showGameCenter; nothing is posted to another thread.
 */
public static void showUserCenter(){
    boolean supported = U8Special.getInstance().isSupportMethod("showUserCenter");
    Log.d("U8SDK","showUserCenter:"+supported);
    if (supported) {
        U8Special.getInstance().callSpecailFunc(mContext, "showUserCenter", new SDKParams());
    }else{
        U8Special.getInstance().showGameCenter(mContext);
    }
}
/**
 * Stores the pay callback, then parses args into PayParams on the SDK main thread. buyNum,
 * coinNum, price and roleLevel are read as ints and the rest as strings. Any missing key throws
 * JSONException, which is printed, and no payment starts. The result arrives in onPayResult.
 */
public static void pay(final String payCb,final String args){
        Log.i("U8SDK", "call pay begin");
        mPayCb = payCb;
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
        try {
            JSONObject msgObj = new JSONObject(args);
            int buyNum = msgObj.getInt("buyNum");            // 购买数量
            int coinNum = msgObj.getInt("coinNum");              // 游戏币
            int price = msgObj.getInt("price");                // 价格
            int roleLevel = msgObj.getInt("roleLevel");            // 角色等级
            String orderId = msgObj.getString("orderId");             // 订单号
            String extension = msgObj.getString("extension");         // 扩展信息
            String productId = msgObj.getString("productId");
            String productDesc = msgObj.getString("productDesc");      // 商品描述
            String roleId = msgObj.getString("roleId");              // 角色ID
            String productName = msgObj.getString("productName");
            String serverId = msgObj.getString("serverId");
            String roleName = msgObj.getString("roleName");
            String serverName = msgObj.getString("serverName");
            String vip = msgObj.getString("vip");                 // VIP信息
            PayParams payParams = new PayParams();
            payParams.setBuyNum(buyNum);
            payParams.setCoinNum(coinNum);
            payParams.setPrice(price);
            payParams.setProductId(productId);
            payParams.setProductName(productName);
            payParams.setProductDesc(productDesc);
            payParams.setRoleId(roleId);
            payParams.setRoleLevel(roleLevel);
            payParams.setRoleName(roleName);
            payParams.setServerId(serverId);
            payParams.setServerName(serverName);
            payParams.setVip(vip);
            payParams.setOrderID(orderId);
            payParams.setExtension(extension);
            U8Pay.getInstance().pay(payParams);
    } catch (JSONException e) {
            e.printStackTrace();
    }
    }
});
    }

    /**
     * Each lifecycle method below forwards one activity event unchanged to the SDK; the SDK only
     * sees these events when the activity calls them.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        U8SDK.getInstance().onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onDestroy() {
        U8SDK.getInstance().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        U8SDK.getInstance().onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        U8SDK.getInstance().onRestart();
    }

    public static void onResume() {
        U8SDK.getInstance().onResume();
    }

    public static void onStart() {
        U8SDK.getInstance().onStart();
    }

    public static void onStop() {
        U8SDK.getInstance().onStop();
    }
}
