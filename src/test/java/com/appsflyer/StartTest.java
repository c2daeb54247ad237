/*
 * Checks the start-up path: the SDK connects, logs in, queries the store for the server's products
 * and hands in-app and subscription details to the game. Only one SOCKET_STATE event appears on
 * the bus.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.socket.SocketSessionManager;
import events.EventBus;
import events.EventListener;
import events.EventType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void initLogsInAndHandsTheServersProductsToTheGame() throws Exception {
        // The listener is registered before startSdk so that it sees every socket state from the
        // start.
        final List<Object> states = new ArrayList<>();
        EventBus.getInstance().register(new EventListener() {
            @Override
            public void onEvent(EventType type, Object param) {
                states.add(param);
            }
        }, EventType.SOCKET_STATE);
        GameServer server = Host.gameServer(100, 30);
        Host.startSdk(server);

        Host.await(() -> !Host.gameGot("setIapDetails").isEmpty());
        assertEquals(1, states.size());
        assertEquals(SocketSessionManager.State.LOGGED_IN, states.get(0));
        // The subscription list comes first in the query, then the in-app list.
        assertEquals(1, Host.logged("BillingSdk", "queryProductDetails [vip_month] [gems_100]"));
        assertTrue(Host.gameGot("setIapDetails").get(0).contains("\"id\":\"gems_100\""));
        assertTrue(Host.gameGot("setSubscriptionDetails").get(0).contains("\"id\":\"vip_month\""));
        server.stop();
    }
}
