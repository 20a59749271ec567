/* Stand-in for the Cocos2d-x JS bridge: logs each script the game's JavaScript would evaluate. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("JSBridge", script);
    }
}
