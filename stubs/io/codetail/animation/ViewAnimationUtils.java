package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for ViewAnimationUtils of the CircularReveal library (io.codetail.animation), which no
 * registry here serves: createCircularReveal hands on to the platform's
 * android.view.ViewAnimationUtils.createCircularReveal.
 */
public class ViewAnimationUtils {
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius,
                android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
    }
}
