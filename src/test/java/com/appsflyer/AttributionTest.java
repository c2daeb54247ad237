/*
 * Checks that every delivered attribution network is stored. A SdkChannel user status is logged
 * only for a non-organic network, and only once when that network arrives twice.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    private static void deliver(String network) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = network;
        // This reaches the SDK only through the listener in the config given to Adjust.onCreate,
        // so startSdk must have run first.
        Adjust.deliverAttribution(attribution);
    }

    @Test
    public void aNonOrganicNetworkIsLoggedOnceAndStored() {
        Host.startSdk(null);

        deliver("Organic");
        assertEquals("Organic", AdjustSdk.getAdjustNetwork());
        assertEquals(0, Host.logged("appsflyer_events", "logUserStatus...name: SdkChannel"));

        deliver("Ads Network");
        deliver("Ads Network");
        assertEquals("Ads Network", AdjustSdk.getAdjustNetwork());
        assertEquals(1, Host.logged("appsflyer_events", "logUserStatus...name: SdkChannel"));
    }
}
