/*
 * Thin static wrappers that forward permission checks and requests to the given activity's own
 * methods.
 */
package com.utils;

import org.cocos2dx.lib.Cocos2dxActivity;

 public final class PermissionHelper {
     public static int checkPermission(Cocos2dxActivity inst, String permission) {
        return inst.checkSelfPermission(permission);
    }
    public static void requestPermissions(Cocos2dxActivity inst, String[] permissions, int permissionCode) {
        inst.requestPermissions(permissions, permissionCode);
    }
}
