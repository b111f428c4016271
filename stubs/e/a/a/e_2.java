package e.a.a;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Stand-in for a circular-reveal helper library (obfuscated as e.a.a): a(view, cx, cy, r0, r1)
 * hands on to the platform's ViewAnimationUtils.createCircularReveal.
 */
public class e_2 {
    public static b_2 a(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new b_2(view, centerX, centerY, startRadius, endRadius,
                ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
    }
}
