/*
 * Checks reconnection. The server drops every connection and the client sees its socket closed; a
 * connectivity broadcast then makes the SDK connect and log in again, which shows as a second
 * product query.
 */
package com.appsflyer;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.appsflyer.socket.SocketConnectionManager;
import org.java_websocket.WebSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    @Test
    public void aConnectivityChangeReconnectsAndLogsInAgain() throws Exception {
        GameServer server = Host.gameServer(100, 30);
        Host.startSdk(server);
        // One product query marks the first login as finished.
        Host.await(() -> Host.logged("BillingSdk", "queryProductDetails") == 1);

        for (WebSocket connection : server.getConnections()) {
            connection.close();
        }
        // Waiting for the closed state first means the broadcast reaches a disconnected client.
        Host.await(() -> !SocketConnectionManager.getInstance().isOpen());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> Host.logged("BillingSdk", "queryProductDetails") == 2);
        server.stop();
    }
}
