/*
 * Static queries about the device and app, plus clipboard and network checks, all reading the
 * shared context and connectivity service that init stores. Helper.init calls init, and every
 * method that touches those fields needs it to have run first. Clipboard access is posted to the
 * activity's UI thread, so the context must be an Activity.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceInfo
{
    static Context mContext;
    static ConnectivityManager mConnManager;

    public DeviceInfo()
    {}

    public static String getModel()
    {
        return Build.MODEL;
    }

    public static int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }
    public static String getVersion(){
        return android.os.Build.VERSION.RELEASE;
    }
    public static String getBrand()
    {
        return Build.BRAND;
    }
    public static String getAndroidId(){
        // Needs init first, because the content resolver comes from the stored context.
        return android.provider.Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    /**
     * Returns 1 when Wi-Fi is connected, 2 when only mobile data is switched on, and 0 otherwise.
     * Wi-Fi is checked first, so a device with both returns 1.
     */
    public static int getInternetConnectionStatus()
    {
        return isLocalWiFiAvailable()
                ? 1
                : (isInternetConnectionAvailable() ? 2 : 0);
    }


  /**
   * Posts the write to the UI thread and returns at once, so the clipboard may not hold the text
   * yet when this returns.
   */
  public static void copyText(final String text)
  {
    ((Activity)mContext).runOnUiThread(new Runnable()
    {
      public void run()
      {
        ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setText(text);
      }
    });
  }

  /**
   * Shared with the UI-thread task in getCopyStr; it keeps its last value between calls.
   */
  protected static String copyText = "";
  public static String getCopyStr()
  {
      ((Activity)mContext).runOnUiThread(new Runnable()
      {
        public void run()
        {
            ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager==null){
                Log.i("cp", "clipboardManager==null");
                return;
            }
          if(clipboardManager.getText()!=null){
              copyText = clipboardManager.getText().toString();
          }
        }
      });
      // Gives the posted task time to run before the field is read. An empty clipboard leaves the
      // earlier text (first "") in place.
      SystemClock.sleep(100);

    return copyText;
  }
    public static String getAssetPaths(String path){
        try
        {
            // Joins the asset names with commas, so a folder holding "a.png" and "b.png" gives
            // "a.png,b.png". A read failure returns "".
            return TextUtils.join(",",mContext.getAssets().list(path));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return "";
    }


    public static boolean isLocalWiFiAvailable()
    {
        if (mConnManager == null)
            return false;

        android.net.NetworkInfo.State wifi = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (android.net.NetworkInfo.State.CONNECTED == wifi)
            return true;
        else
            return false;
    }

    public static boolean isInternetConnectionAvailable()
    {
        // Sits outside the try, so a null context is not caught here.
        TelephonyManager telMgr=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reads the mobile-data switch by reflection. Any failure, including a missing method,
            // falls through to false.
            final Method method = telMgr.getClass().getDeclaredMethod("getDataEnabled");
            if (null != method) {
                return (boolean) method.invoke(telMgr);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;

    }

    public static void init(Context pContext)
    {
        mContext = pContext;
        mConnManager = (ConnectivityManager)pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
