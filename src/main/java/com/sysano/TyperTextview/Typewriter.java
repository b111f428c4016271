/*
 * Reveals a text one character at a time. animateText resets the position and posts a Runnable on
 * the main looper. The Runnable shows the next prefix and posts itself again every characterDelay
 * milliseconds until the whole text is shown.
 */
package com.sysano.TyperTextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that types its text out one character at a time.
 */
public class Typewriter extends TextView {
    private CharSequence fullText = "";
    private int index;
    private long characterDelay = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // The prefix is shown before the index grows, so the first step is empty. "Hi" takes
            // three steps ("", "H", "Hi"), which leaves index at 3, and 3 > 2 stops the posting.
            setText(fullText.subSequence(0, index++));
            if (index <= fullText.length()) {
                handler.postDelayed(characterAdder, characterDelay);
            }
        }
    };

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        fullText = text;
        index = 0;
        setText("");
        // Any pending step is dropped first, so a second call restarts the animation instead of
        // running two chains that both advance index.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, characterDelay);
    }

    /**
     * Takes effect from the next step posted; a step already waiting keeps its old delay.
     */
    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }
}
