/*
 * Checks a rewarded video with no game server; events go to a local report server set through
 * onLoginSuccess. The video is ready at once, and showing it sends start, reward and close
 * messages naming the placement to the game. An AD_EVENT impression for the video slot is reported
 * afterwards.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.RewardedVideoManager;
import com.appsflyer.events.Events;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @Test
    public void showTellsTheGameAndReportsTheImpression() throws Exception {
        ReportServer reports = new ReportServer(0);
        reports.start();
        Host.startSdk(null);
        Events.onLoginSuccess(Host.UID, reports.getUrl());

        RewardedVideoManager videos = RewardedVideoManager.getInstance();
        assertTrue(videos.isRewardedReady("level_end"));
        videos.showRewardedVideo("level_end");

        // These three are checked straight after the call, with no await.
        assertEquals(1, Host.gameGot("onRewardedVideoStart").size());
        assertTrue(Host.gameGot("onRewarded").get(0).contains("\"placement\":\"level_end\""));
        assertTrue(Host.gameGot("onRewardedVideoClosed").get(0).contains("\"placement\":\"level_end\""));
        // The report goes out in the background, so it is awaited.
        Host.await(() -> !reports.getPacks().isEmpty());
        JsonObject event = reports.getPacks().get(0).getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("AD_EVENT", event.get("evtype").getAsString());
        assertEquals("impression", event.getAsJsonObject("data").get("ecpmKey").getAsString());
        assertEquals("video", event.getAsJsonObject("data").get("adSlot").getAsString());
        reports.stop();
    }
}
