/*
 * Chains the intro by starting the view's title animation once the animation it is attached to
 * ends.
 */
package com.sysano.ParticleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the label is revealed, slides the title in.
 */
public class LabelAnimEndListener extends AnimatorListenerAdapter {
    private final ParticleView view;

    public LabelAnimEndListener(ParticleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startTitleAnimation();
    }
}
