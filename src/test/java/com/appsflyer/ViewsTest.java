/*
 * Checks the banner and launch-mask views on the root layout. A banner whose first load failed
 * shows on a later request, only once, full width at the bottom with a height of width / 6.4. The
 * launch mask covers the root with the launcher_mask drawable and is faded out and removed when
 * dismissed.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.BannerAdManager;
import app.util.LaunchMaskOverlay;
import com.android.game.R;
import com.anythink.banner.api.ATBannerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    @Test
    public void bannerShowsAtTheBottomOnceAndReloadsAfterAFailedLoad() {
        // Loads fail only while the SDK starts, so later loads succeed.
        ATBannerView.setFailLoads(true);
        Host.startSdk(null);
        ATBannerView.setFailLoads(false);
        BannerAdManager banners = BannerAdManager.getInstance();

        banners.showBannerAd(Gravity.BOTTOM);
        // The failed load leaves nothing to show yet.
        assertEquals(0, Host.root.getChildCount());
        banners.showBannerAd(Gravity.BOTTOM);
        banners.showBannerAd(Gravity.BOTTOM);
        // Three requests add one banner view.
        assertEquals(1, Host.root.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) Host.root.getChildAt(0).getLayoutParams();
        int width = Host.activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        // On a display 1080 pixels wide, 1080 / 6.4 = 168.75, which is cut to 168.
        assertEquals((int) (width / 6.4f), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(1, Host.gameGot("onBannerShow").size());
    }

    @Test
    public void launchMaskCoversTheRootAndFadesAway() {
        Host.startSdk(null);
        LaunchMaskOverlay.getInstance().attachTo(Host.activity, Host.root);
        View mask = Host.root.getChildAt(0);
        assertEquals(R.drawable.launcher_mask, shadowOf(mask.getBackground()).getCreatedFromResId());

        LaunchMaskOverlay.getInstance().dismissMask();
        // Advancing the looper clock by one second lets the fade finish and the mask be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, mask.getAlpha(), 0f);
        assertEquals(0, Host.root.getChildCount());
    }
}
