/*
 * Static helper shared by the four popup transitions, each passing its own alpha and corner
 * ranges.
 */
package com.sysano.PopupActivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.transition.TransitionValues;

/**
 * The morph the popup transitions share: beside the bounds change, the popup's background in its
 * colour fades in or out while its corners round from one radius to another.
 */
final class Morph {
    private Morph() {
    }

    static Animator of(Animator bounds, TransitionValues endValues, int color,
                       int fromAlpha, int toAlpha, float fromCorners, float toCorners) {
        // When there is no bounds animator or no end values, the input is returned as it came and
        // nothing is morphed.
        if (bounds == null || endValues == null) {
            return bounds;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // A new drawable replaces the end view's background, so the animators act on that drawable
        // and any earlier background is dropped.
        endValues.view.setBackground(background);
        AnimatorSet set = new AnimatorSet();
        // The bounds change, the fade and the corner change are started together.
        set.playTogether(bounds,
                ObjectAnimator.ofInt(background, "alpha", fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(background, "cornerRadius", fromCorners, toCorners));
        return set;
    }
}
