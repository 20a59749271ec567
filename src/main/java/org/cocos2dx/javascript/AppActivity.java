/*
 * Hosts the game and wires the bridge: onCreate hands the activity to Helper, and each lifecycle,
 * intent, result, back, configuration and permission hook is passed to U8Util. Start-side hooks
 * call the base class first. Pause, stop, destroy and back call U8Util first, so the channel side
 * runs before the base class handles them.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.utils.Helper;
import com.utils.U8Util;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: it initialises the bridge and forwards every lifecycle hook to the
 * channel SDK through U8Util.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so Helper receives an activity the base class has already set
        // up; Helper.toast shows nothing without this call, as BridgeTest checks.
        Helper.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        U8Util.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8Util.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8Util.onResume();
    }

    @Override
    protected void onPause() {
        U8Util.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        U8Util.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        U8Util.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8Util.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8Util.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        U8Util.onBackPressed();
        // super.onBackPressed may finish the activity, so U8Util sees the press first.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8Util.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8Util.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
