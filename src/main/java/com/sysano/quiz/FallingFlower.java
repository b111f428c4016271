/*
 * Wraps a flower drawable. At each draw it asks its Animation for the transformation at the
 * current animation time, applies that matrix to the canvas and draws the flower. Alpha, colour
 * filter and opacity pass straight to the wrapped drawable.
 */
package com.sysano.quiz;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * A flower drawable that draws itself where its animation has moved it at the current time.
 */
public class FallingFlower extends Drawable {
    private final Drawable flower;
    private final Animation animation;
    private final Transformation transformation = new Transformation();

    public FallingFlower(Drawable flower, Animation animation) {
        this.flower = flower;
        this.animation = animation;
    }

    @Override
    public void draw(Canvas canvas) {
        // The position depends only on the clock at draw time. The flower moves only as often as
        // its host redraws it, and the one Transformation is reused on each draw.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        canvas.concat(transformation.getMatrix());
        flower.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        flower.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        flower.setColorFilter(colorFilter);
    }

    /**
     * Opacity, like alpha and the colour filter, comes from the wrapped flower.
     */
    @Override
    public int getOpacity() {
        return flower.getOpacity();
    }
}
