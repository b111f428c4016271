package d.j.a.a.m;

import android.view.View;

/** Stand-in for a context-menu library (obfuscated as d.j.a.a): a menu row was long-clicked. */
public interface d_2 {
    void b(View clickedView, int position);
}
