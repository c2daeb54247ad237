/*
 * Keeps one banner ad for the app: attach stores the activity and container and starts a load;
 * showBannerAd later adds the banner view to that container. A load failure sets a flag, and the
 * next showBannerAd recycles the failed banner and starts a fresh load instead of showing
 * anything. The size is computed once in attach and reused for every add.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.ATBannerViewWrapper;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.appsflyer.plugin.AdEventTracker;

import app.codec.XorCodec;

public class BannerAdManager {

    private static String TAG = XorCodec.xorToString(new byte[]{}, "");

    private static BannerAdManager instance = new BannerAdManager();
    /**
     * Activity and container are both set in attach; isAvailable and resetBanner need both before
     * they do anything.
     */
    private Activity activity = null;
    private ViewGroup container = null;
	private ATBannerViewWrapper bannerView;
    /**
     * Set by the failure callback and cleared at the start of each loadAd.
     */
    private boolean adFailed = false;
    private int width;
    private int height;

    private BannerAdManager() {}

    public static BannerAdManager getInstance() {
        return instance;
    }

    /**
     * loadAd runs before width and height are set; they are only read later, in showBannerAd.
     */
    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;

        loadAd();

        // Full screen width, height at a 6.4:1 aspect ratio
        width = activity.getResources().getDisplayMetrics().widthPixels;
        // The result is truncated, so a 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, stored
        // as 168.
        height = (int)(width / 6.4f);
    }

    /**
     * Builds a new wrapper on every call, so resetBanner must recycle the old one first.
     */
    private void loadAd() {
        adFailed = false;
        bannerView = new ATBannerViewWrapper(activity);
        bannerView.setUnitId(XorCodec.xorToString(new byte[]{}, ""));
        bannerView.setBannerAdListener(new ATBannerListener() {
			@Override
			public void onBannerLoaded() {

			}

			@Override
			public void onBannerFailed(AdError adError) {
                // Only sets the flag; the retry happens on the next showBannerAd call.
                adFailed = true;
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + adError.printStackTrace());
			}

			@Override
			public void onBannerClicked(ATAdInfo entity) {
                AdEventTracker.getInstance().onBannerClicked(entity);
			}

			@Override
			public void onBannerShow(ATAdInfo entity) {
                AdEventTracker.getInstance().onBannerShow(entity);
			}

            @Override
            public void onBannerClose(ATAdInfo entity) {
                AdEventTracker.getInstance().onBannerClose(entity);
            }

			@Override
			public void onBannerAutoRefreshed(ATAdInfo entity) {

			}

			@Override
			public void onBannerAutoRefreshFail(AdError adError) {

			}

		});
		
		bannerView.loadAd();
    }

    private boolean isAvailable() {
        if (activity == null || container == null) {
            return false;
        }
        return true;
    }

    /**
     * Adds the banner at most once; later calls do nothing while its view still has a parent.
     */
    public void showBannerAd(int gravity) {
	    if (adFailed) {
            resetBanner();
	        return;
        }

        if (bannerView == null || !isAvailable()) {
            return;
        }

        // Android's addView throws if the child already has a parent, so this check also makes
        // repeated calls harmless.
        if (bannerView.getView().getParent() != null) {
            return;
        }

        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(width, height, gravity);
            container.addView(bannerView.getView(), parentParams);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(width, height);
            // Only an explicit TOP vertical gravity pins to the top; anything else, such as
            // Gravity.CENTER, pins to the bottom.
            parentParams.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(bannerView.getView(), parentParams);
        } else {
            // Other container types get only the size, so the gravity is ignored.
            container.addView(bannerView.getView(), width, height);
        }
    }

    /**
     * Does nothing further until attach has supplied an activity and a container.
     */
    public void resetBanner() {
        if (bannerView != null) {
            bannerView.recycle();
            bannerView = null;
        }
        if (activity != null && container != null) {
            loadAd();
        }
    }
}
