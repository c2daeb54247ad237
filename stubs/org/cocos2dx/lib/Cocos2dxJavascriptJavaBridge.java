// Stand-in for the Cocos engine's JavaScript bridge (the real engine can't be had here).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * This stub only logs; Cocos evaluates the script in its JavaScript engine.
     */
    public static void evalString(String script) {
        Log.i(TAG, "evalString " + script);
    }
}
