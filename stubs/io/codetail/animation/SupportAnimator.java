package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Stand-in for SupportAnimator of the CircularReveal library (io.codetail.animation), which no
 * registry here serves: wraps one platform reveal Animator. reverse gives the same reveal run
 * backwards with the same duration and interpolator.
 */
public class SupportAnimator {
    private final View view;
    private final int centerX, centerY;
    private final float startRadius, endRadius;
    private final Animator animator;

    SupportAnimator(View view, int centerX, int centerY, float startRadius, float endRadius, Animator animator) {
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.animator = animator;
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    public SupportAnimator reverse() {
        SupportAnimator reverse = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, endRadius, startRadius);
        reverse.animator.setDuration(animator.getDuration());
        reverse.animator.setInterpolator(animator.getInterpolator());
        return reverse;
    }

    public void start() {
        animator.start();
    }

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    public static abstract class SimpleAnimatorListener implements AnimatorListener {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onAnimationCancel() {
        }

        @Override
        public void onAnimationRepeat() {
        }
    }
}
