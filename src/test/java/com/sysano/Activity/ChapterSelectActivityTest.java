/*
 * Drives the chapter picker end to end. A home grid tap yields the starting Intent. The book,
 * chapter and verse grids are then tapped in turn, and the select button's result is fed back to
 * the home screen to check the reader Intent it starts. The tab helper idles the main looper after
 * each tap because the pager moves to the next tab asynchronously. The picked book, chapter and
 * verse index are read from static fields of ChapterSelectActivity, so every picker instance
 * shares them.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

/** The book, chapter and verse picker: each tab lists what the pick before it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ChapterSelectActivityTest {

    /**
     * Fails unless the pager has moved to the expected tab, then returns that page's fragment view
     * as a GridView.
     */
    private static GridView tab(ChapterSelectActivity picker, int tab) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, ((ViewPager) picker.findViewById(R.id.viewpager)).getCurrentItem());
        return (GridView) picker.pagerAdapter.getItem(tab).getView();
    }

    private static String header(ChapterSelectActivity picker) {
        return ((TextView) picker.findViewById(R.id.level_tv)).getText().toString();
    }

    @Test
    public void picksBookChapterAndVerseThenSelectOpensTheReaderThere() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        ((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 25, 25);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ChapterSelectActivity picker = Robolectric.buildActivity(ChapterSelectActivity.class, intent).setup().get();
        assertEquals("Genesis 1", header(picker));
        assertEquals("Verse", picker.pagerAdapter.getPageTitle(2));
        GridView books = tab(picker, 0);
        assertEquals(66, books.getCount());
        // The picker opens on Genesis, so the first book cell starts checked.
        assertEquals(0, books.getCheckedItemPosition());

        // Grid positions are zero-based while bookId is one-based: position 42 becomes bookId 43,
        // John, whose 21 chapters fill the next tab.
        books.performItemClick(null, 42, 42);
        GridView chapters = tab(picker, 1);
        assertEquals(21, chapters.getCount());
        assertEquals("John", header(picker));
        chapters.performItemClick(null, 2, 2);
        GridView verses = tab(picker, 2);
        assertEquals(ChapterSelectActivity.verseNumbers.size(), verses.getCount());
        assertTrue(verses.getCount() >= 6);
        assertEquals("John 3", header(picker));
        verses.performItemClick(null, 4, 4);
        assertEquals(43, ChapterSelectActivity.bookId);
        assertEquals(3, ChapterSelectActivity.chapter);
        // Chapter position 2 became chapter 3, but the verse position is kept as the index 4
        // without adding one.
        assertEquals(4, ChapterSelectActivity.selectedIndex);

        picker.findViewById(R.id.selectTV).performClick();
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // Result code 1 from the picker makes the home screen start the reader with the book as a
        // string, the chapter and the same verse index.
        shadowOf(home).receiveResult(intent, 1, new Intent());
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(4, reader.getIntExtra("flag_verse", -1));
        ChapterSelectActivity other = Robolectric.buildActivity(ChapterSelectActivity.class, intent).setup().get();
        other.findViewById(R.id.cancelBtn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }
}
