/*
 * Stand-in for the MSA OAID SDK. Its certificate is a licence: InitCert always refuses, and InitSdk
 * then answers 1008616 (certificate error) without calling the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    private static final int INIT_ERROR_CERT_ERROR = 1008616;

    public static boolean InitCert(Context context, String cert) {
        Log.d("MdidSdkHelper", "InitCert refused");
        return false;
    }

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        Log.d("MdidSdkHelper", "InitSdk " + INIT_ERROR_CERT_ERROR);
        return INIT_ERROR_CERT_ERROR;
    }
}
