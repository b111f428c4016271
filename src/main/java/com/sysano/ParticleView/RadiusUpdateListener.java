/*
 * Only invalidates the view on each frame; it reads no animated value, so what gets drawn comes
 * from the view's own state.
 */
package com.sysano.ParticleView;

import android.animation.ValueAnimator;

/**
 * Redraws the view on each step of the radius animation.
 */
public class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ParticleView view;

    public RadiusUpdateListener(ParticleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
