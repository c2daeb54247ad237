// Stand-in for the ad network's rewarded video ad (the real SDK can't be had here).
package com.anythink.rewardvideo.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Fires start, reward, end and close within this call and plays nothing; the real ad plays a
     * video first.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        ATRewardVideoListener l = listener;
        if (l == null) {
            return;
        }
        l.onRewardedVideoAdPlayStart(new ATAdInfo(placementId));
        l.onReward(new ATAdInfo(placementId));
        l.onRewardedVideoAdPlayEnd(new ATAdInfo(placementId));
        l.onRewardedVideoAdClosed(new ATAdInfo(placementId));
    }

    public void show(Activity activity) {
        show();
    }
}
