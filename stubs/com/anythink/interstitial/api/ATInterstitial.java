// Stand-in for the ad network's interstitial ad (the real SDK can't be had here).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Runs every callback from show to close inside this one call and displays nothing, unlike the
     * real ad.
     */
    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATInterstitialListener l = listener;
        if (l == null) {
            return;
        }
        l.onInterstitialAdShow(new ATAdInfo(placementId));
        l.onInterstitialAdVideoStart(new ATAdInfo(placementId));
        l.onInterstitialAdVideoEnd(new ATAdInfo(placementId));
        l.onInterstitialAdClose(new ATAdInfo(placementId));
    }
}
