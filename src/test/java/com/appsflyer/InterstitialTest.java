/*
 * Checks interstitial pacing against the game server. With a sampling rate of 0 no ad shows. At
 * 100 one ad shows and closes, and a second request within the 60-second interval shows nothing.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import app.ads.InterstitialAdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.GameServer;
import settings.TrackingState;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void showFollowsTheServersRateAndInterval() throws Exception {
        GameServer server = Host.gameServer(0, 60);
        Host.startSdk(server);
        // Waits for the server's 0, since the rate reads -1 before it arrives.
        Host.await(() -> TrackingState.getInstance().getSamplingRate() == 0);
        InterstitialAdManager ads = InterstitialAdManager.getInstance();

        ads.showInterstitialAd("menu");
        assertEquals(0, Host.gameGot("onInterstitialShow").size());

        // Shows are checked only after the client's rate reads 100.
        server.setSamplingRate(100);
        Host.await(() -> TrackingState.getInstance().getSamplingRate() == 100);
        ads.showInterstitialAd("menu");
        assertEquals(1, Host.gameGot("onInterstitialShow").size());
        assertEquals(1, Host.gameGot("onInterstitialClose").size());

        ads.showInterstitialAd("menu");
        assertEquals(1, Host.gameGot("onInterstitialShow").size());
        server.stop();
    }
}
