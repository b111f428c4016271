/*
 * Follows the app from its launcher intent through SplashActivity to Homepage and checks that each
 * grid cell starts an activity the package declares. It then lays the window out at 480 by 800,
 * prints its visible texts and draws it to target/home.png. The other tests read John chapter 3
 * from the bundled Bible database and check that a failed first copy of it leaves no file.
 */
package com.sysano.alkitabbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.bible.database.BibleDatabase;

/** The start: launcher to home screen (also the README's start command), and the joined Bible database. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {

    /** Starts the app from its launcher intent, follows the splash into the home screen, prints what it shows and saves a PNG of it. */
    @Test
    public void launcherReachesHomeMenu() throws Exception {
        BibleApplication app = (BibleApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash hands off after a posted delay, so the paused main looper is moved on five
        // seconds before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Homepage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Homepage home = Robolectric.buildActivity(Homepage.class, next).setup().get();
        GridView grid = home.findViewById(R.id.homeGrid);
        assertEquals(app.getResources().getStringArray(R.array.home_names).length, grid.getAdapter().getCount());
        assertTrue(Homepage.verseOfDayText.length() > 0);
        for (int cell = 0; cell < grid.getAdapter().getCount(); cell++) {
            grid.performItemClick(null, cell, cell);
            // resolveActivity gives null for an intent that no declared activity handles, so a
            // cell pointing at an unregistered screen fails with its index.
            assertNotNull("cell " + cell, app.getPackageManager().resolveActivity(shadowOf(home).getNextStartedActivity(), 0));
        }

        View root = home.getWindow().getDecorView();
        // A view tree outside a real window has no size, so it is measured and laid out at exactly
        // 480 by 800 before texts are read or pixels drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must already exist or
        // the stream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk that prints every shown TextView with text; hidden or empty ones print
     * nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void joinedDatabaseGivesAChaptersVerses() {
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        // No moveToFirst follows, so the returned cursor must already sit on its first row.
        Cursor verses = db.getVersesForChapter(43, 3, -1);
        assertTrue(verses.getCount() > 5);
        assertEquals(1, verses.getInt(verses.getColumnIndex("Version")));
        assertTrue(verses.getString(verses.getColumnIndex("nkj")).contains("John 3:1"));
        assertEquals(21, db.getChapterNumbers(43).size());
    }

    @Test
    public void failedFirstCopyLeavesNoFileToCountAsInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        // With no assets the copy fails with an Error, and no partial holybible.sqlite may remain,
        // since a later start would take that file as installed.
        assertThrows(Error.class, () -> new BibleDatabase(MissingAssets.of(app)));
        assertFalse(app.getDatabasePath("holybible.sqlite").exists());
    }
}
