/*
 * Wraps ChangeBounds so that the popup's new background fades in and its corners go from round to
 * cornerRadius.
 */
package com.sysano.PopupActivity;

import android.animation.Animator;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;

/**
 * Opens a popup from a round button: the background in color fades in and the circle's corners
 * flatten to cornerRadius.
 */
public class FabEnterTransition extends ChangeBounds {
    private final int color;
    private final int cornerRadius;

    public FabEnterTransition(int color, int cornerRadius) {
        this.color = color;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        // Without end values there is no view to measure, so only the bounds animation runs.
        // Otherwise the corners start at half the end view's height, so an end height of 56 starts
        // at 28.
        return endValues == null ? bounds : Morph.of(bounds, endValues, color, 0, 255, endValues.view.getHeight() / 2f, cornerRadius);
    }
}
