/*
 * Plain holder pairing a transition type number with a display name.
 */
package app.bible.transition;

/**
 * A named page-transition preset for CrystalViewPager: its type number is what
 * CrystalViewPager.setTransition takes (16 = "Accordion").
 */
public class CrystalPreset {
    private int type;
    private String name;

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the number given to setType, or 0 if it was never set.
     */
    public int getTransition() {
        return type;
    }
}
