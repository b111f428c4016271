package d.j.a.a;

import java.util.List;

/**
 * Stand-in for a context-menu library (obfuscated as d.j.a.a): the menu's settings, h = row
 * height in px, j = the items, i = whether a tap outside the rows closes the menu.
 */
public class f_2 {
    int rowHeight;
    List<e_2> items;
    boolean closableOutside;

    public void h(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void j(List<e_2> items) {
        this.items = items;
    }

    public void i(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
