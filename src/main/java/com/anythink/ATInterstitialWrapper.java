/*
 * Wraps one interstitial ad for a fixed placement. The constructor builds the ad on the given
 * activity and installs an internal listener that forwards each of its eight callbacks to the
 * caller's listener, logging clicks and impressions through AdNetworkUtil as well. Callers load,
 * check isAdReady, then call show, which presents the ad on the activity captured at construction.
 */
package com.anythink;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public class ATInterstitialWrapper {
    /**
     * Kept so that show presents the ad on the same activity it was created with.
     */
    private Activity activity;
    private ATInterstitial interstitial;
    private ATInterstitialListener mListener;

    public ATInterstitialWrapper(Activity activity, String unitId) {
        this.activity = activity;
        interstitial = new ATInterstitial(activity, unitId);

        // Installed once here; the caller's listener is read at each callback, so it can be
        // swapped at any time.
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (mListener != null) {
                    mListener.onInterstitialAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (mListener != null) {
                    mListener.onInterstitialAdLoadFail(adError);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onInterstitialAdClicked(adInfo);
                }
                // The click is logged whether or not a caller listener is set.
                AdNetworkUtil.logAdEvent("click", "interstitial", adInfo);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onInterstitialAdShow(adInfo);
                }
                // The impression is logged whether or not a caller listener is set.
                AdNetworkUtil.logAdEvent("impression", "interstitial", adInfo);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onInterstitialAdClose(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onInterstitialAdVideoStart(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onInterstitialAdVideoEnd(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (mListener != null) {
                    mListener.onInterstitialAdVideoError(adError);
                }
            }
        });
    }

    /**
     * Null turns off forwarding, but the click and impression logging continues.
     */
    public void setAdListener(ATInterstitialListener listener) {
        this.mListener = listener;
    }

    public boolean isAdReady() {
        return interstitial.isAdReady();
    }

    public void show() {
        // Uses the activity captured by the constructor, not whichever one is current.
        interstitial.show(activity);
    }

    public void load() {
        interstitial.load();
    }
}
