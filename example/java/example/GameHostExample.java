package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import app.ads.AdManager;
import app.util.LaunchMaskOverlay;
import billing.BillingManager;
import com.appsflyer.GameSdk;
import com.appsflyer.events.Events;
import com.appsflyer.plugin.GamePlugin;
import com.appsflyer.socket.SocketConnectionManager;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import server.GameServer;
import server.ReportServer;
import unity.UnityBridge;

/**
 * The part a game's Android app plays: it starts the SDK as the app would, against the
 * game-server and report-server stand-ins on this machine, and prints what happened.
 * Run: mvn -q test -Dtest=GameHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    @Test
    public void run() throws Exception {
        // 1. the game's server and the analytics report server
        GameServer gameServer = new GameServer(0, "player-1", Arrays.asList("gems_100", "gems_500"),
                Collections.singletonList("vip_month"), 100, 30);
        // The server is started before its URL is read into the meta-data below, so the SDK is
        // given a live address.
        gameServer.startAndWait();
        ReportServer reportServer = new ReportServer(0);
        reportServer.start();

        // 2. the game's manifest gives the server's address
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("socket_url", gameServer.getUrl());
        // SocketConnectionManager reads socket_url from the application meta-data, so the value
        // has to be in place before the SDK starts.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData = metaData;

        // The activity comes up before the plugin, overlay, ads and billing are attached to it and
        // to this root view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        // 3. Application.onCreate
        GameSdk.init(application, true);

        // 4. the game's activity, on the main thread before the server's messages are handled
        GamePlugin.getInstance().init(activity, new UnityBridge());
        LaunchMaskOverlay.getInstance().attachTo(activity, root);
        AdManager.getInstance().initAll(activity, root);
        BillingManager.getInstance().initBilling(activity);

        // 5. after the game's own login
        Events.onLoginSuccess("player-1", reportServer.getUrl());

        // 6. wait for the SDK to log in to the game server
        for (int i = 0; i < 100 && BillingManager.getInstance().productCatalog == null; i++) {
            // Robolectric runs main-looper work only when idled, so each pass drains it and then
            // sleeps 50 ms. At most 100 passes bound the wait at about 5 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Events.logUserEvent("level_up", 2);
        // Same bound, waiting until the report server has received at least one pack.
        for (int i = 0; i < 100 && reportServer.getPacks().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Prints every log line captured during the run, so the SDK's own messages show what
        // happened.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.type + " " + item.tag + ": " + item.msg);
        }
        System.out.println("socket open: " + SocketConnectionManager.getInstance().isOpen());
        System.out.println("game server received: " + gameServer.getReceived());
        System.out.println("report server received: " + reportServer.getPacks());
        gameServer.stop();
        reportServer.stop();
    }
}
