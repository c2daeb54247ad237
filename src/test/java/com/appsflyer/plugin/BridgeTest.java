/*
 * Checks that GamePlugin hands each send to whichever engine bridge init last gave it. Unity's
 * shows in the UnityPlayer log, and Cocos's shows in the Cocos2dxJavascriptJavaBridge log once the
 * main looper runs. With ready false, neither engine gets the message.
 */
package com.appsflyer.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cocos.CocosBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import unity.UnityBridge;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void bridgesHandResultsToTheEngineOnlyWhenReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlugin.getInstance().init(activity, new UnityBridge());
        GamePlugin.getInstance().send("onRewarded", "{\"placement\":\"p\"}");
        assertEquals("UnitySendMessage  onRewarded {\"placement\":\"p\"}", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);

        Cocos2dxActivity cocos = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // Initialising again with a Cocos activity replaces the Unity bridge.
        GamePlugin.getInstance().init(cocos, new CocosBridge());
        GamePlugin.getInstance().send("onRewarded", "{}");
        // The Cocos message appears only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("evalString onRewarded{}", ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg);

        GamePlugin.getInstance().ready = false;
        // Clearing the log drops the earlier entries, so only the sends below are counted.
        ShadowLog.clear();
        GamePlugin.getInstance().send("onRewarded", "{}");
        EngineBridge unity = new UnityBridge();
        // A separate UnityBridge sent to directly is also held back.
        unity.send("onRewarded", "{}");
        assertEquals(0, ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").size());
        assertEquals(0, ShadowLog.getLogsForTag("UnityPlayer").size());
        assertEquals(2, ShadowLog.getLogsForTag("").size());
    }
}
