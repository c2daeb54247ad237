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
        d_2.bo().init(activity, new UnityBridge());
        d_2.bo().d("onRewarded", "{\"placement\":\"p\"}");
        assertEquals("UnitySendMessage  onRewarded {\"placement\":\"p\"}", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);

        Cocos2dxActivity cocos = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        d_2.bo().init(cocos, new CocosBridge());
        d_2.bo().d("onRewarded", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("evalString onRewarded{}", ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg);

        d_2.bo().hU = false;
        ShadowLog.clear();
        d_2.bo().d("onRewarded", "{}");
        e_2 unity = new UnityBridge();
        unity.d("onRewarded", "{}");
        assertEquals(0, ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").size());
        assertEquals(0, ShadowLog.getLogsForTag("UnityPlayer").size());
        assertEquals(2, ShadowLog.getLogsForTag("").size());
    }
}
