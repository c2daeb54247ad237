package app.ads;

import android.app.Activity;
import android.util.Log;

import com.anythink.ATRewardVideoAdWrapper;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.appsflyer.plugin.AdEventTracker;

import app.codec.XorCodec;

/**
 * Loads one rewarded video ad and shows it on request if ready, reloading after each close. Every
 * callback reports to the event tracker with the placement stored just before show. Closing a
 * rewarded video also restarts the interstitial cooldown.
 */
public class RewardedVideoManager {

    private static String TAG = XorCodec.xorToString(new byte[]{}, "");

    private static RewardedVideoManager instance = new RewardedVideoManager();

    private ATRewardVideoAdWrapper rewardedAd;

    /**
     * Written by showRewardedVideo and read by the callbacks that fire later.
     */
    public static String currentPlacement = "";

    private RewardedVideoManager() {}


    public static RewardedVideoManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
		rewardedAd = new ATRewardVideoAdWrapper(activity, XorCodec.xorToString(new byte[]{}, ""));
		rewardedAd.setAdListener(new ATRewardVideoListener() {
			@Override
			public void onRewardedVideoAdLoaded() {

			}

			@Override
			public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + adError.printStackTrace());
			}

			@Override
			public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                AdEventTracker.getInstance().onRewardedVideoStart(entity, currentPlacement);
            }

			@Override
			public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {

			}

			@Override
			public void onRewardedVideoAdClosed(ATAdInfo entity) {
                if (rewardedAd != null) {
                    // Reloads after each close so the next request finds an ad ready.
                    rewardedAd.load();
                }
                AdEventTracker.getInstance().onRewardedVideoClosed(entity, currentPlacement);

                // Closing a rewarded video also starts the interstitial cooldown, so an
                // interstitial cannot follow too soon.
                InterstitialAdManager.getInstance().recordShowTime();
			}

			@Override
			public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                AdEventTracker.getInstance().onRewardedVideoClicked(entity, currentPlacement);
            }

			@Override
			public void onReward(ATAdInfo entity) {
                AdEventTracker.getInstance().onRewarded(entity, currentPlacement);
            }
		});
		rewardedAd.load();

    }

    /**
     * Returns false before init; an ad that is not ready triggers a new load.
     */
    public boolean isRewardedReady(String placement) {
		if (rewardedAd == null) {
			return false;
		} else {
            if (rewardedAd.isAdReady()) {
                return true;
            } else {
                rewardedAd.load();
                return false;
            }
        }
    }

	/**
	 * Does nothing when no ad is ready, apart from the load that isRewardedReady starts.
	 */
	public void showRewardedVideo(String placement) {
	    if (isRewardedReady(placement)) {
	        currentPlacement = placement;
			rewardedAd.show();
        }
    }

}
