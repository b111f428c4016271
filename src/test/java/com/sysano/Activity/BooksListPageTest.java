/*
 * Opens the book list from home cell 1 and checks each testament tab's row numbers, names and
 * chapter counts. It then checks that tapping a New Testament book starts the reader at chapter 1.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sysano.alkitabbible.R;

/** The book list: each testament's books numbered with their chapters, a tap opening the reader. */
@RunWith(RobolectricTestRunner.class)
public class BooksListPageTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachTestamentAndOpensTheTappedBook() {
        Intent intent = HomeCell.tap(1);
        assertEquals(BooksListPage.class.getName(), intent.getComponent().getClassName());
        BooksListPage books = Robolectric.buildActivity(BooksListPage.class, intent).setup().get();
        ListView list = books.findViewById(R.id.booksList);
        // The Old Testament tab is shown first, with 39 books.
        assertEquals(39, list.getAdapter().getCount());
        View genesis = list.getChildAt(0);
        assertEquals("1", text(genesis, R.id.num));
        assertEquals("Genesis", text(genesis, R.id.txtenglish_t));
        assertEquals("50 chapters", text(genesis, R.id.chapter_list));

        // The tab switch changes the same list's adapter contents to 27 books.
        books.findViewById(R.id.newTestamentTab).performClick();
        assertEquals(27, list.getAdapter().getCount());
        // Row 3 is built through the adapter, not taken from the list's children. Its number
        // continues from the Old Testament, so 39 + 4 = 43.
        View john = list.getAdapter().getView(3, null, list);
        assertEquals("43", text(john, R.id.num));
        assertEquals("John", text(john, R.id.txtenglish_t));
        assertEquals("21 chapters", text(john, R.id.chapter_list));
        // The reader receives book "43" as a string and chapter 1.
        list.performItemClick(john, 3, 3);
        Intent reader = shadowOf(books).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(1, reader.getIntExtra("Bspos", 0));
    }
}
