/*
 * Holds one particle's centre and radius as plain mutable fields that the evaluator reads.
 */
package com.sysano.ParticleView;

/**
 * One circle of the particle grid: its centre and radius.
 */
public class Particle {
    float x;
    float y;
    float radius;

    public Particle(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
