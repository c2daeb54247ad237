/*
 * Loads one interstitial ad and shows it only when three gates pass: a random sampling check, a
 * minimum gap since the last show, and the ad being ready. The ad reloads after each close.
 * lastShowTime is updated on show and close here, and also by the rewarded manager when its video
 * closes. The placement in effect is kept in a static field for the event callbacks.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.anythink.ATInterstitialWrapper;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.appsflyer.plugin.AdEventTracker;

import java.util.Date;

import app.codec.XorCodec;
import app.util.MetaDataReader;
import settings.RemoteConfig;
import settings.TrackingState;

public class InterstitialAdManager {

    private static String TAG = XorCodec.xorToString(new byte[]{}, "");

    private static InterstitialAdManager instance = new InterstitialAdManager();
	private ATInterstitialWrapper interstitialAd;
    /**
     * Starting at 0 means the first request always passes the interval check.
     */
    private long lastShowTime = 0;

    /**
     * Set just before show() so the listener callbacks report the placement that triggered the
     * show.
     */
    public static String currentPlacement = "";

    private InterstitialAdManager() {}

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
		interstitialAd = new ATInterstitialWrapper(activity, XorCodec.xorToString(new byte[]{}, ""));
		interstitialAd.setAdListener(new ATInterstitialListener() {
			@Override
			public void onInterstitialAdLoaded() {

			}

			@Override
			public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + adError.printStackTrace());
			}

			@Override
			public void onInterstitialAdClicked(ATAdInfo entity) {
			    AdEventTracker.getInstance().onInterstitialClicked(entity, currentPlacement);
			}

			@Override
			public void onInterstitialAdShow(ATAdInfo entity) {
                AdEventTracker.getInstance().onInterstitialShow(entity, currentPlacement);

                recordShowTime();
			}

			@Override
			public void onInterstitialAdClose(ATAdInfo entity) {
                if (interstitialAd != null) {
                    // Reloads right away so the next request has an ad ready.
                    interstitialAd.load();
                }
                AdEventTracker.getInstance().onInterstitialClose(entity, currentPlacement);

                // Recording again on close means the cooldown is counted from when the user
                // dismissed the ad.
                recordShowTime();
			}

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {}

			@Override
			public void onInterstitialAdVideoEnd(ATAdInfo entity) {}
			@Override
			public void onInterstitialAdVideoError(AdError adError) {}
		});
		interstitialAd.load();
    }

    /**
     * A not-ready ad triggers a new load, so a false result also starts one.
     */
    public boolean hasInterstitialAd(String placement) {
		if (interstitialAd == null) {
			return false;
		} else {
            if (interstitialAd.isAdReady()) {
                return true;
            } else {
                interstitialAd.load();
                return false;
            }
        }
    }

	public void showInterstitialAd(String placement) {

		// The sampling rate from TrackingState decides whether this request may show an ad at all.
		if (MetaDataReader.isHitProbability(TrackingState.getInstance().getSamplingRate()) == false) {
			Log.v(TAG, XorCodec.xorToString(new byte[]{},""));
			return;
		}

		// Minimum interval between shows, configured in seconds
		long interval = new Date().getTime() - lastShowTime;
		// The configured rate is in seconds, so a rate of 30 blocks any show within 30000 ms of
		// the last recorded time.
		if (interval < RemoteConfig.getInstance().getRate() * 1000.0F) {
			Log.v(TAG, XorCodec.xorToString(new byte[]{},""));
			return;
		}


	    if (hasInterstitialAd(placement)) {
	        currentPlacement = placement;
			interstitialAd.show();
        }
    }

    public void recordShowTime() {
        lastShowTime = new Date().getTime();
    }

}
