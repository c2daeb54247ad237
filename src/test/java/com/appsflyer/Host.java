/*
 * Shared test helpers that start the SDK inside Robolectric and then watch it. gameServer and
 * startSdk set up a game server and the app's activity. await pumps the main looper so that posted
 * work runs. gameGot and logged read results back from ShadowLog. activity and root are static and
 * replaced by each startSdk, so tests see the views of the latest start.
 */
package com.appsflyer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import app.ads.AdManager;
import billing.BillingManager;
import com.appsflyer.plugin.GamePlugin;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import server.GameServer;
import unity.UnityBridge;

/** The game's app as the tests play it: it starts the SDK the way the example host does. */
final class Host {
    static final String UID = "player-1";
    static Activity activity;
    static FrameLayout root;

    static GameServer gameServer(float samplingRate, float interval) {
        // gems_100 is the one in-app product and vip_month the one subscription.
        GameServer server = new GameServer(0, UID, Collections.singletonList("gems_100"),
                Arrays.asList("vip_month"), samplingRate, interval);
        server.startAndWait();
        return server;
    }

    /** Application and activity parts; a null server leaves socket_url unset. */
    static void startSdk(GameServer server) {
        Application application = RuntimeEnvironment.getApplication();
        if (server != null) {
            Bundle metaData = new Bundle();
            metaData.putString("socket_url", server.getUrl());
            // This is set before GameSdk.init below, so socket_url is in the app's meta-data when
            // the SDK starts.
            shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                    .applicationInfo.metaData = metaData;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        GameSdk.init(application, true);
        // Game messages go through the UnityBridge, and gameGot reads its calls back from the
        // UnityPlayer log.
        GamePlugin.getInstance().init(activity, new UnityBridge());
        AdManager.getInstance().initAll(activity, root);
        BillingManager.getInstance().initBilling(activity);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so one that already holds runs no round; 500
        // rounds of at least 20 ms sleep each make up the cap.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold.
        assertTrue(condition.call());
    }

    /** What the game received under one method name, through the Unity stand-in. */
    static List<String> gameGot(String method) {
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Spaces on both sides keep onRewarded from matching onRewardedVideoStart. For
            // "UnitySendMessage  onRewarded {}", the text after the marker, "{}", is kept.
            String marker = " " + method + " ";
            int at = item.msg.indexOf(marker);
            if (at >= 0) {
                got.add(item.msg.substring(at + marker.length()));
            }
        }
        return got;
    }

    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A message counts once, however often the text occurs in it.
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }
}
