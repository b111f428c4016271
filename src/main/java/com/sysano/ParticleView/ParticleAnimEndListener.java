/*
 * Chains the intro by starting the view's label animation once the animation it is attached to
 * ends.
 */
package com.sysano.ParticleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the particles have settled, reveals the label.
 */
public class ParticleAnimEndListener extends AnimatorListenerAdapter {
    private final ParticleView view;

    public ParticleAnimEndListener(ParticleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startLabelAnimation();
    }
}
