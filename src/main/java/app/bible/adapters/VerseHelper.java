/*
 * Holds a reload action and runs it synchronously, on the caller's thread, each time refresh is
 * called.
 */
package app.bible.adapters;

/**
 * Reloads a screen's verse list when the verse picked in its verse spinner changes.
 */
public class VerseHelper {
    private final Runnable reload;

    public VerseHelper(Runnable reload) {
        this.reload = reload;
    }

    public void refresh() {
        reload.run();
    }
}
