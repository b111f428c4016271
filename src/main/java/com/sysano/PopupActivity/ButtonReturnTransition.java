/*
 * Wraps ChangeBounds so that the popup also gets a fresh background in the given colour while its
 * bounds animate back.
 */
package com.sysano.PopupActivity;

import android.animation.Animator;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;

/**
 * Closes a popup back into its button: the popup's background in color fades out as it shrinks.
 */
public class ButtonReturnTransition extends ChangeBounds {
    private final int color;

    public ButtonReturnTransition(int color) {
        this.color = color;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        // Alpha runs from 255 to 0 with both corner radii at 0, so the background fades out on
        // square corners.
        return Morph.of(bounds, endValues, color, 255, 0, 0, 0);
    }
}
