/* Replacement for the plugin host's interface of a plugin that follows the activity's lifecycle. */
package com.lormevan.base.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ILifecycles {
    void onCreate(Activity activity);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
