/*
 * Wraps a rewarded video ad so callers get the usual ad callbacks, while impressions and clicks
 * are also reported through AdNetworkUtil.logAdEvent. The constructor creates the underlying ad
 * and attaches one fixed internal listener. That listener passes each callback on to whatever
 * listener setAdListener last stored. load, isAdReady and both show methods simply delegate to the
 * underlying ad.
 */
package com.anythink;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class ATRewardVideoAdWrapper {
    private ATRewardVideoAd videoAd;
    /**
     * Caller-supplied listener. It may be null or replaced at any time, and callbacks that arrive
     * while it is null are dropped for the caller.
     */
    private ATRewardVideoListener mListener;

    public ATRewardVideoAdWrapper(Activity activity, String placementId) {
        videoAd = new ATRewardVideoAd(activity, placementId);

        // The internal listener is registered once here, so replacing mListener later needs no
        // re-registration with the ad.
        videoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdFailed(adError);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayStart(adInfo);
                }
                // Runs after the caller's callback whether or not a listener is set, so every play
                // start is reported as a video impression.
                AdNetworkUtil.logAdEvent("impression", "video", adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayEnd(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayFailed(adError, adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdClosed(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayClicked(adInfo);
                }
                // Same pattern as play start: clicks are reported as video clicks even with no
                // listener attached.
                AdNetworkUtil.logAdEvent("click", "video", adInfo);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onReward(adInfo);
                }
            }
        });
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.mListener = listener;
    }

    public boolean isAdReady() {
        return videoAd.isAdReady();
    }

    public void show() {
        videoAd.show();
    }

    public void show(Activity activity) {
        videoAd.show(activity);
    }

    public void load() {
        videoAd.load();
    }
}
