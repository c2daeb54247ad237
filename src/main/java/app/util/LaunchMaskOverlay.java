/*
 * Covers an activity's layout root with a full-screen view that has the launch-mask drawable as
 * its background, then fades that view out on request. One shared instance holds the mask view.
 * attachTo must run before dismissMask, which does nothing while no mask is attached. A second
 * attachTo overwrites the field, so only the latest mask can be dismissed. The fade lasts 500 ms,
 * and the view leaves its parent only when the animation ends.
 */
package app.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

/**
 * [RU] Полноэкранная маска запуска, которая плавно исчезает при скрытии
 * [EN] Full-screen launch mask that fades out when dismissed
 */
public class LaunchMaskOverlay {

    /**
     * The static instance keeps the mask view, and through it the activity context, reachable for
     * the life of the process; the suppression silences lint's warning about this.
     */
    @SuppressLint("StaticFieldLeak")
    private static LaunchMaskOverlay instance = new LaunchMaskOverlay();

    /**
     * Set by attachTo and read again inside the animation listener, so the end callback sees
     * whatever mask is current when the fade finishes.
     */
    private View maskView;

    public static LaunchMaskOverlay getInstance() {
        return instance;
    }

    /**
     * Layout params depend on the root type so the mask fills the root: FrameLayout gets centred
     * MATCH_PARENT, RelativeLayout gets MATCH_PARENT aligned to the bottom, and any other group
     * gets the plain addView(view), which uses the params already set on the mask. addView
     * appends, so the mask draws above the children already in the root.
     */
    public void attachTo(Activity activity, ViewGroup layoutRoot) {
        maskView = createMaskLayout(activity);
        if (layoutRoot instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            layoutRoot.addView(maskView, params);
        } else if (layoutRoot instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutRoot.addView(maskView, params);
        } else {
            layoutRoot.addView(maskView);
        }
    }

    /**
     * [RU] Создание полноэкранного слоя маски
     * [EN] Creating the full-screen mask layout
     */
    private View createMaskLayout(Activity activity) {
        RelativeLayout maskLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(params);
        maskLayout.setBackgroundResource(R.drawable.launcher_mask);
        return maskLayout;
    }

    /**
     * [RU] Плавно скрыть маску и удалить её из родителя
     * [EN] Fade out the mask and remove it from its parent
     */
    public void dismissMask() {
        // Makes dismissal a no-op if attachTo never ran or the mask is already detached.
        if (maskView != null && maskView.getParent() != null) {
            maskView.animate().alpha(0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Checked again because the field or the view's parent can change during the
                    // 500 ms fade.
                    if (maskView != null && maskView.getParent() != null) {
                        ((ViewGroup) maskView.getParent()).removeView(maskView);
                    }
                }

                // A cancelled fade does not remove the view, so the mask stays attached, possibly
                // partly transparent.
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
        }
    }
}
