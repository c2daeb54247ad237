/*
 * Plays one in-app purchase end to end. The SDK sends the product and order ids to the game
 * server, and the game then receives an updated subscription list. Consuming the order empties
 * that list on the game side and clears the server's items.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import billing.BillingManager;
import com.appsflyer.billing.BillingSdk;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void aPurchaseIsVerifiedReachesTheGameAndIsConsumed() throws Exception {
        GameServer server = Host.gameServer(100, 30);
        Host.startSdk(server);
        // One setSubscriptions call arrives at startup, before any purchase.
        Host.await(() -> Host.gameGot("setSubscriptions").size() == 1);

        BillingSdk.purchaseIap("gems_100", "order-1");
        Host.await(() -> Host.gameGot("setSubscriptions").size() == 2);
        assertTrue(server.getReceived().get(0).contains("{\"key\":\"gems_100\",\"value\":\"order-1\"}"));
        // the subscription prefix is a blank hidden string, so every item counts as a subscription
        List<String> got = Host.gameGot("setSubscriptions");
        assertEquals("[{\"id\":\"gems_100\",\"expireTime\":0}]", got.get(1));

        // Consumption goes by order id, not by product id.
        BillingManager.getInstance().consumeBillingIapPurchase("order-1");
        Host.await(() -> Host.gameGot("setSubscriptions").size() == 3);
        assertEquals("[]", Host.gameGot("setSubscriptions").get(2));
        assertTrue(server.getItems().isEmpty());
        server.stop();
    }
}
