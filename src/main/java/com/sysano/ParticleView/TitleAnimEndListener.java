/*
 * Ends the intro chain by calling the view's animListener once the last animation ends.
 */
package com.sysano.ParticleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the title is in, tells the listener that the whole intro has finished.
 */
public class TitleAnimEndListener extends AnimatorListenerAdapter {
    private final ParticleView view;

    public TitleAnimEndListener(ParticleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is read when the animation ends, not when this object is built; with none
        // set, nothing is notified.
        if (view.animListener != null) {
            view.animListener.onAnimationsFinished();
        }
    }
}
