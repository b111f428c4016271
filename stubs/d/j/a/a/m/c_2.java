package d.j.a.a.m;

import android.view.View;

/** Stand-in for a context-menu library (obfuscated as d.j.a.a): a menu row was clicked. */
public interface c_2 {
    void g(View clickedView, int position);
}
