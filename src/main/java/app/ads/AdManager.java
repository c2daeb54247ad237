/*
 * Wires up all three ad managers against one activity; call initAll before any show method, since
 * until then the managers hold no ad objects and report nothing ready.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {

    private static AdManager instance = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Starts loading the rewarded and interstitial ads, then attaches the banner, which starts its
     * load and sizes it from the screen width.
     */
    public void initAll(Activity activity, ViewGroup bannerContainer) {
        RewardedVideoManager.getInstance().init(activity);

        InterstitialAdManager.getInstance().init(activity);

        BannerAdManager.getInstance().attach(activity, bannerContainer);
    }

}
