/*
 * Checks the daily verses list. One older verse is stored directly in BibleDatabase, and the list
 * is opened from the home grid and must show the verse of the day above it. Each row's tap must
 * start the reader at that verse. A long press with the confirm button then deletes the top row,
 * leaving the stored verse.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

/** Daily verses: the verse of the day added on top, a verse opened in the reader, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class DailyReadingActivityTest {

    /**
     * Asks the adapter for a fresh row view rather than reading laid-out children, so it works
     * whatever the list has drawn.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static void tapAndCheckReader(DailyReadingActivity daily, ListView list, int row, int book, int chapter, int verse) {
        list.performItemClick(null, row, row);
        Intent reader = shadowOf(daily).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("" + book, reader.getStringExtra("Bindex"));
        assertEquals(chapter, reader.getIntExtra("Bspos", 0));
        // The reader takes a zero-based verse index, so verse 2 is sent as 1.
        assertEquals(verse - 1, reader.getIntExtra("flag_verse", -9));
        assertEquals(true, reader.getBooleanExtra("verseofday_check", false));
    }

    @Test
    public void verseOfTheDayComesOnTopOpensAtItsVerseAndOneIsDeletedAfterTheConfirm() {
        // Chooses a book other than the verse of the day's, so the two rows cannot be the same
        // verse: book 1 gives 2, anything else gives 1.
        int older = Homepage.verseOfDayBook == 1 ? 2 : 1;
        new BibleDatabase(RuntimeEnvironment.getApplication()).addDailyVerse(older, 1, 2);
        Intent intent = HomeCell.tap(10);
        assertEquals(DailyReadingActivity.class.getName(), intent.getComponent().getClassName());
        DailyReadingActivity daily = Robolectric.buildActivity(DailyReadingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = daily.findViewById(R.id.list_reading);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are numbered, so the first text starts with "1.".
        assertEquals("1." + Homepage.verseOfDayText, text(list, 0, R.id.Versetxt));
        assertEquals(Homepage.verseOfDayReference, text(list, 0, R.id.push_text));
        tapAndCheckReader(daily, list, 0, Homepage.verseOfDayBook, Homepage.verseOfDayChapter, Homepage.verseOfDayVerse);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // After the delete, the stored verse has moved up to row 0.
        tapAndCheckReader(daily, list, 0, older, 1, 2);
    }
}
