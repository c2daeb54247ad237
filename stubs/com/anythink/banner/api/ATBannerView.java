// Stand-in for the ad network's banner view (the real SDK can't be had here).
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends View {
    private static boolean failLoads;

    private String placementId = "";
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    // Test hook: while set, loadAd() reports a failure instead of a load.
    public static void setFailLoads(boolean fail) {
        failLoads = fail;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a load or a failure at once without fetching anything; the real SDK fetches the ad
     * over the network and calls back later.
     */
    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (failLoads) {
            listener.onBannerFailed(new AdError("-1", "no fill for " + placementId));
        } else {
            listener.onBannerLoaded();
        }
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onBannerShow(new ATAdInfo(placementId));
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onBannerClicked(new ATAdInfo(placementId));
        }
        return handled;
    }
}
