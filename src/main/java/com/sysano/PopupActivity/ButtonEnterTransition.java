/*
 * Wraps ChangeBounds so that the popup also gets a fresh background in the given colour while its
 * bounds animate.
 */
package com.sysano.PopupActivity;

import android.animation.Animator;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;

/**
 * Opens a popup from a button: the popup's background in color fades in as it grows.
 */
public class ButtonEnterTransition extends ChangeBounds {
    private final int color;

    public ButtonEnterTransition(int color) {
        this.color = color;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        // Alpha runs from 0 to 255 with both corner radii at 0, so the background fades in on
        // square corners.
        return Morph.of(bounds, endValues, color, 0, 255, 0, 0);
    }
}
