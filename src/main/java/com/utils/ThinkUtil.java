/*
 * Wraps a shared analytics SDK instance behind static calls from script. init creates the instance
 * on the UI thread and then signals script through Helper.doCallback with okCb. Every other method
 * returns quietly while the instance is null, so calls made before that callback are dropped.
 * Methods that take a JSON string parse it first, and malformed JSON is only logged.
 */
package com.utils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ThinkUtil {

    private static Cocos2dxActivity mContext;
    private static ThinkingAnalyticsSDK mThinkInstance;

    /**
     * Takes the activity from the static context instead of Helper, so the Cocos2d-x activity must
     * already exist. okCb gets an empty argument, so it is called as okCb().
     */
    static void init(final String appId, final String url, final String okCb){
        mContext = (Cocos2dxActivity)Cocos2dxActivity.getContext();

         mContext.runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 mThinkInstance = ThinkingAnalyticsSDK.sharedInstance(mContext, appId, url);

                 Helper.doCallback(okCb, "");
             }
         });
    }
    /**
     * Turns on automatic events for install, start, end and crash.
     */
    static void enableAutoTrack(){
        if(mThinkInstance == null){ return; }
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<ThinkingAnalyticsSDK.AutoTrackEventType>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        mThinkInstance.enableAutoTrack(eventTypeList);
    }
    static void enableTrackLog(final Boolean enable){
        if(mThinkInstance == null){ return; }
        // The call is static on the SDK, but it still waits for init like the rest.
        ThinkingAnalyticsSDK.enableTrackLog(enable);
    }
    static void enableTracking(final Boolean enable){
        if(mThinkInstance == null){ return; }
        mThinkInstance.enableTracking(enable);
    }
    static void optOutTracking(){
        if(mThinkInstance == null){ return; }
        mThinkInstance.optOutTracking();
    }
    static void optInTracking(){
        if(mThinkInstance == null){ return; }
        mThinkInstance.optInTracking();
    }
    static void optOutTrackingAndDeleteUser(){
        if(mThinkInstance == null){ return; }
        mThinkInstance.optOutTrackingAndDeleteUser();
    }
    static void login(final String accountId){
        if(mThinkInstance == null){ return; }
        mThinkInstance.login(accountId);
    }
    /**
     * Stamps the event with the device's current time and default time zone. Malformed properties
     * JSON drops the event.
     */
    static void track(final String eventName, final String sProperties){
        if(mThinkInstance == null){ return; }
        try{
            JSONObject obj = new JSONObject(sProperties);
            mThinkInstance.track(eventName, obj, new Date(), TimeZone.getDefault());
        }catch (JSONException err){
            err.printStackTrace();
        }
    }
    static void clearSuperProperties(){
        if(mThinkInstance == null){ return; }
        mThinkInstance.clearSuperProperties();
    }
    /**
     * Parse errors leave the existing super properties unchanged.
     */
    static void setSuperProperties(final String json){
        if(mThinkInstance == null){ return; }
        try{
            JSONObject obj = new JSONObject(json);
            mThinkInstance.setSuperProperties(obj);
        }catch (JSONException err){
            err.printStackTrace();
        }
    }
    static void unsetSuperProperty(final String key){
        if(mThinkInstance == null){ return; }
        mThinkInstance.unsetSuperProperty(key);
    }
    /**
     * user_set, user_setOnce, user_add and user_append each take a parsed JSON object, and each
     * skips the SDK call when parsing fails.
     */
    static void userSet(final String sProperties){
        if(mThinkInstance == null){ return; }
        try{
            JSONObject obj = new JSONObject(sProperties);
            mThinkInstance.user_set(obj);
        }catch (JSONException err){
            err.printStackTrace();
        }
    }
    static void userSetOnce(final String sProperties){
        if(mThinkInstance == null){ return; }
        try{
            JSONObject obj = new JSONObject(sProperties);
            mThinkInstance.user_setOnce(obj);
        }catch (JSONException err){
            err.printStackTrace();
        }
    }
    static void userUnset(final String key){
        if(mThinkInstance == null){ return; }
        mThinkInstance.user_unset(key);
    }
    static void userAdd(final String sProperties){
        if(mThinkInstance == null){ return; }
        try{
            JSONObject obj = new JSONObject(sProperties);
            mThinkInstance.user_add(obj);
        }catch (JSONException err){
            err.printStackTrace();
        }
    }
    static void userDelete(){
        if(mThinkInstance == null){ return; }
        mThinkInstance.user_delete();
    }
    static void userAppend(final String sProperties){
        if(mThinkInstance == null){ return; }
        try{
            JSONObject obj = new JSONObject(sProperties);
            mThinkInstance.user_append(obj);
        }catch (JSONException err){
            err.printStackTrace();
        }
    }

}
