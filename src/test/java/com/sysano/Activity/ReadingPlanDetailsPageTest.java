/*
 * Opens the reading plan's day page with an intent that names a book, a chapter and a day of the
 * plan. It lets the page's delayed work run, then checks the title, the chapter number, where the
 * reader's pager sits and the day saved as the plan's last opening. It also checks that home cell
 * 3 leads to the reading plans.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import com.sysano.alkitabbible.R;

/** A reading plan's day page: the day's chapter in the reader, and the day the plan was last opened. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanDetailsPageTest {

    @Test
    public void showsTheDaysChapterAndRecordsTheDayThePlanWasOpened() {
        // Bspos 16 and Bindex "42" place the reader. The page shows "16" while the zero-based
        // pager sits on item 15. The chapter list holds "Book~chapter" strings for the plan's day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingPlanDetailsPage.class)
                .putExtra("Bindex", "42").putExtra("Bspos", 16).putExtra("flag_verse", -1)
                .putExtra("Bdate", "1/1/2030").putExtra("readingplantitle", "Luke").putExtra("currentDay", 6)
                .putExtra("readingplanselectbookpos", 3)
                .putExtra("detailpagebookschap", new ArrayList<>(Arrays.asList("Luke~13", "Luke~14", "Luke~15", "Luke~16")));
        ReadingPlanDetailsPage page = Robolectric.buildActivity(ReadingPlanDetailsPage.class, intent).setup().get();
        // Each of the three rounds runs the main looper for a second and then draws into a 1x1
        // bitmap. That lets posted tasks, and any work that waits for a drawn frame, finish before
        // the checks.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }

        assertEquals("Luke", ((TextView) page.findViewById(R.id.title_sub)).getText().toString());
        assertEquals("16", ((TextView) page.findViewById(R.id.chapNOTV)).getText().toString());
        // chapterPager is a static field on BibleDetailActivity, so it holds the pager this page
        // set up.
        assertEquals(15, BibleDetailActivity.chapterPager.getCurrentItem());
        // The expected value is formatted as d/M/yyyy without zero padding, to match what the page
        // saved. A run that crosses midnight between the save and this line would compare two
        // different days.
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(new Date()),
                PreferenceManager.getDefaultSharedPreferences(page).getString("lastdayofplanopen", null));
        assertTrue(HomeCell.tap(3).getComponent().getClassName().endsWith("ReadingPlans.ReadingPlan"));
    }
}
