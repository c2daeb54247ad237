/*
 * Checks that NetworkManager's server time follows the game server's clock as it moves, to within
 * two seconds.
 */
package com.appsflyer;

import billing.NetworkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    private static long offset() {
        return NetworkManager.getInstance().getServerTimeMillis() - System.currentTimeMillis();
    }

    @Test
    public void serverTimeFollowsTheHeartbeat() throws Exception {
        GameServer server = Host.gameServer(100, 30);
        Host.startSdk(server);

        // The offset is in seconds, so 3600 means 3,600,000 ms ahead of the device clock and -600
        // means 600,000 ms behind.
        server.setClockOffset(3600);
        Host.await(() -> Math.abs(offset() - 3600_000) < 2000);
        server.setClockOffset(-600);
        Host.await(() -> Math.abs(offset() + 600_000) < 2000);
        server.stop();
    }
}
