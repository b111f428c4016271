package e.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Stand-in for a circular-reveal helper library (obfuscated as e.a.a): wraps one platform reveal
 * Animator. d = duration, e = interpolator, a = listener, c = the same reveal run backwards,
 * f = start. The listener's a/b/c/d are end/start/cancel/repeat.
 */
public class b_2 {
    private final View view;
    private final int centerX, centerY;
    private final float startRadius, endRadius;
    private final Animator animator;

    b_2(View view, int centerX, int centerY, float startRadius, float endRadius, Animator animator) {
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.animator = animator;
    }

    public void d(int duration) {
        animator.setDuration(duration);
    }

    public void e(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void a(final a listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.b();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.a();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d();
            }
        });
    }

    public b_2 c() {
        b_2 reverse = e_2.a(view, centerX, centerY, endRadius, startRadius);
        reverse.animator.setDuration(animator.getDuration());
        reverse.animator.setInterpolator(animator.getInterpolator());
        return reverse;
    }

    public void f() {
        animator.start();
    }

    public interface a {
        void a();

        void b();

        void c();

        void d();
    }

    public static class b_3 implements a {
        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
        }
    }
}
