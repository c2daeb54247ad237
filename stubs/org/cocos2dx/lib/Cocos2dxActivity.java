// Stand-in for the Cocos engine's activity (the real engine can't be had here).
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * This stub runs the task on the UI thread; Cocos queues it on the GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
