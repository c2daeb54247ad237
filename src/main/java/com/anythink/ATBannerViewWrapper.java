/*
 * Wraps one banner view of the ad SDK. The constructor installs a single internal listener that
 * forwards every callback to whatever listener the caller sets later, and it also logs clicks and
 * impressions through AdNetworkUtil. Callers set the placement id, attach getView to their layout
 * and call loadAd; recycle destroys the view and detaches it from its parent.
 */
package com.anythink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerViewWrapper {
    private ATBannerView bannerView;
    private ATBannerListener mListener;

    public ATBannerViewWrapper(Activity activity) {
        bannerView = new ATBannerView(activity);

        // This listener stays fixed for the view's whole life, and mListener is read at each
        // callback, so setBannerAdListener works before or after loadAd without touching the view.
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                if (mListener != null) {
                    mListener.onBannerLoaded();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (mListener != null) {
                    mListener.onBannerFailed(adError);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onBannerClicked(adInfo);
                }
                // The click is logged even when no caller listener is set.
                AdNetworkUtil.logAdEvent("click", "banner", adInfo);
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onBannerShow(adInfo);
                }
                // The impression is logged even when no caller listener is set.
                AdNetworkUtil.logAdEvent("impression", "banner", adInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onBannerClose(adInfo);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onBannerAutoRefreshed(adInfo);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                if (mListener != null) {
                    mListener.onBannerAutoRefreshFail(adError);
                }
            }
        });
    }

    public void setUnitId(String unitId) {
        bannerView.setPlacementId(unitId);
    }

    /**
     * This replaces any earlier listener; null stops the forwarding but not the click and
     * impression logging.
     */
    public void setBannerAdListener(ATBannerListener listener) {
        this.mListener = listener;
    }

    public View getView() {
        return bannerView;
    }

    public void loadAd() {
        bannerView.loadAd();
    }

    public void recycle() {
        // The view is destroyed first, then removed from its parent if it has one, so a view that
        // was never attached needs no special handling.
        bannerView.destroy();
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
