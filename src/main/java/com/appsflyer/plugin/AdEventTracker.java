/*
 * Forwards ad lifecycle callbacks to the game engine. Each public method sends its own name as the
 * function, with a JSON of placement, network placement id and publisher revenue, through
 * GamePlugin. Banner methods pass no placement, so their JSON lacks that key. Nothing is delivered
 * until GamePlugin.init has set a bridge.
 */
package com.appsflyer.plugin;

import com.anythink.core.api.ATAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the game about ad impressions, clicks, closes and rewards, each under its method's name.
 */
public class AdEventTracker {
    private static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    /**
     * adInfo must be non-null; if a put throws, the keys already added are still sent.
     */
    private void send(String function, ATAdInfo adInfo, String placement) {
        JSONObject json = new JSONObject();
        try {
            // A null placement removes the key rather than writing null.
            json.put("placement", placement);
            json.put("networkPlacementId", adInfo.getNetworkPlacementId());
            json.put("revenue", adInfo.getPublisherRevenue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GamePlugin.getInstance().send(function, json.toString());
    }

    public void onBannerClicked(ATAdInfo adInfo) {
        send("onBannerClicked", adInfo, null);
    }

    public void onBannerShow(ATAdInfo adInfo) {
        send("onBannerShow", adInfo, null);
    }

    public void onBannerClose(ATAdInfo adInfo) {
        send("onBannerClose", adInfo, null);
    }

    public void onInterstitialClicked(ATAdInfo adInfo, String placement) {
        send("onInterstitialClicked", adInfo, placement);
    }

    public void onInterstitialShow(ATAdInfo adInfo, String placement) {
        send("onInterstitialShow", adInfo, placement);
    }

    public void onInterstitialClose(ATAdInfo adInfo, String placement) {
        send("onInterstitialClose", adInfo, placement);
    }

    public void onRewardedVideoStart(ATAdInfo adInfo, String placement) {
        send("onRewardedVideoStart", adInfo, placement);
    }

    public void onRewardedVideoClosed(ATAdInfo adInfo, String placement) {
        send("onRewardedVideoClosed", adInfo, placement);
    }

    public void onRewardedVideoClicked(ATAdInfo adInfo, String placement) {
        send("onRewardedVideoClicked", adInfo, placement);
    }

    public void onRewarded(ATAdInfo adInfo, String placement) {
        send("onRewarded", adInfo, placement);
    }
}
