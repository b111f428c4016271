/*
 * Wraps ChangeBounds so that the popup's new background fades out and its corners round off.
 */
package com.sysano.PopupActivity;

import android.animation.Animator;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;

/**
 * Closes a popup back into its round button: the background in color fades out as the corners
 * round into a circle.
 */
public class FabReturnTransition extends ChangeBounds {
    private final int color;

    public FabReturnTransition(int color) {
        this.color = color;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        // Corners go from 0 to half the end view's height, so an end height of 56 ends at 28.
        // Without end values, only the bounds animation runs.
        return endValues == null ? bounds : Morph.of(bounds, endValues, color, 255, 0, 0, endValues.view.getHeight() / 2f);
    }
}
