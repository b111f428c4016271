/*
 * Opens the verse history from home cell 16 and expects a single row for today's verse of the day.
 * The row holds the reference, a text with that reference in parentheses, and today's date as dd
 * MMMM yyyy. Homepage.verseOfDayReference is static, so it gives the reference the home screen
 * showed.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

/** The verse history: the home screen's verse of the day, listed once a day however often it shows. */
@RunWith(RobolectricTestRunner.class)
public class VerseHistoryActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheVerseOfTheDayOnce() {
        // The cell is tapped twice, so the verse of the day shows twice on one day. The list must
        // still hold one entry.
        HomeCell.tap(16);
        Intent intent = HomeCell.tap(16);
        assertEquals(VerseHistoryActivity.class.getName(), intent.getComponent().getClassName());
        VerseHistoryActivity history = Robolectric.buildActivity(VerseHistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.verseListview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals(Homepage.verseOfDayReference, text(row, R.id.bookNameTV));
        assertTrue(text(row, R.id.Versetxt).contains("(" + Homepage.verseOfDayReference + ")"));
        // The date is formatted when this line runs, so a run that crosses midnight would compare
        // different days.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()), text(row, R.id.date));
    }
}
