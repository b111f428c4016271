/*
 * Lets an ObjectAnimator or ValueAnimator animate Particle values.
 */
package com.sysano.ParticleView;

import android.animation.TypeEvaluator;

/**
 * Moves a particle in a straight line from its start to its target, shrinking or growing its
 * radius on the way.
 */
public class ParticleEvaluator implements TypeEvaluator<Particle> {
    @Override
    public Particle evaluate(float fraction, Particle startValue, Particle endValue) {
        // Every field moves linearly. At fraction 0.25, x going from 0 to 100 gives 25. A new
        // Particle is built on each step and both end values are left untouched.
        return new Particle(
                startValue.x + (endValue.x - startValue.x) * fraction,
                startValue.y + (endValue.y - startValue.y) * fraction,
                startValue.radius + (endValue.radius - startValue.radius) * fraction);
    }
}
