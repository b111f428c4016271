package d.j.a.a;

/**
 * Stand-in for a context-menu library (obfuscated as d.j.a.a): one menu item, an optional title
 * and an icon drawable set with o.
 */
public class e_2 {
    String title;
    int resource;

    public e_2() {
    }

    public e_2(String title) {
        this.title = title;
    }

    public void o(int resource) {
        this.resource = resource;
    }
}
