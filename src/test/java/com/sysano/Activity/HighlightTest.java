/*
 * Seeds three highlights in John, one with a colour and one each with the B and U styles, plus a
 * bookmark, then opens the highlight list from the home grid. It checks how each style is drawn,
 * that the go-to button starts the reader and the share button a chooser, and that delete removes
 * both the row and the database entry. Cursors from the activity's database are gathered at the
 * start and must all be closed at the end.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** The highlight list: each verse drawn in its colour, bold or underlined; open, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class HighlightTest {

    /** Stores a highlight as the reader does: the verse number, two spaces, the text, a newline. */
    private static void highlight(BibleDatabase db, int chapter, int verse, String style) {
        Cursor cursor = db.getVersesForChapter(43, chapter, verse);
        // Book and chapter are stored as strings, and the style is either a colour code or a
        // letter such as B or U.
        db.addHighlight("43", "" + chapter, verse + "  " + cursor.getString(cursor.getColumnIndex("nkj")) + "\n", style);
    }

    private static TextView verse(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.txtenglish_t);
    }

    @Test
    public void listsStylesOpensSharesAndDeletesHighlights() throws Exception {
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        // The bookmark on John 3:5 does not show here: the list below counts only the three
        // highlights.
        db.toggleBookmark(43, 3, 5, 0);
        highlight(db, 3, 5, "#6fb2e2");
        highlight(db, 4, 2, "B");
        highlight(db, 4, 3, "U");
        Intent intent = HomeCell.tap(6);
        assertEquals(Highlight.class.getName(), intent.getComponent().getClassName());
        Highlight highlights = Robolectric.buildActivity(Highlight.class, intent).setup().get();
        List<Cursor> cursors = BookmarkTest.watchBookmarkCursors(highlights, "database");
        ListView list = highlights.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("John : 3", ((TextView) first.findViewById(R.id.bmbookchapverse)).getText().toString());
        // The colour style appears as a background span starting at the first character.
        BackgroundColorSpan[] spans = ((Spanned) verse(list, 0).getText()).getSpans(0, 1, BackgroundColorSpan.class);
        assertEquals(Color.parseColor("#6fb2e2"), spans[0].getBackgroundColor());
        assertTrue((verse(list, 1).getTypeface().getStyle() & Typeface.BOLD) != 0);
        assertTrue((verse(list, 2).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        first.findViewById(R.id.gotoVerseImg).performClick();
        Intent reader = shadowOf(highlights).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        // Verse 5 goes to the reader as the zero-based index 4.
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(4, reader.getIntExtra("flag_verse", -1));

        first.findViewById(R.id.shareImg).performClick();
        // Sharing starts a chooser, so the send Intent is read from its EXTRA_INTENT; the text
        // carries the reference and then the heading.
        Intent send = shadowOf(highlights).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("(John 3:5).\n\nJohn : 3"));

        first.findViewById(R.id.bookMarkTV).performClick();
        assertEquals("Deleted From Highlight", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        // Deleting from the list must also drop the row from the database, leaving two.
        assertEquals(2, db.getHighlights().size());
        BookmarkTest.assertAllClosed(cursors);
    }
}
