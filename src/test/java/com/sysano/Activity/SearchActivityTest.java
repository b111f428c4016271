/*
 * Drives verse search from home cell 2. Three spinners pick a book, a chapter and a verse, and the
 * single row listed is compared with the verse read straight from BibleDatabase. Bookmark, share,
 * copy and note actions then run on that row. Spinner selections and list updates are posted to
 * the main looper, so every step idles before checking. Cursors gathered by
 * BookmarkTest.watchBookmarkCursors must all be closed after the bookmark.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** Verse search: a verse picked by book, chapter and verse, and the actions on it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Spinners report a selection at their next layout, as on a device, not inside setSelection. */
    @BeforeClass
    public static void realSpinnerSelection() {
        // The property is set for this class only and cleared in @AfterClass, so other test
        // classes keep Robolectric's default spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void idle() {
        // Five 300 ms idles, 1.5 s in all, let chained posts finish. A selection that refills the
        // next spinner posts that spinner's own selection in turn.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Idles after each selection so the posted item-selected callback, and anything it refills,
     * runs before the next pick.
     */
    private static void pick(SearchActivity search, int spinner, int position) {
        ((Spinner) search.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Selects the first row of the list and taps a menu item. */
    private static void act(SearchActivity search, RecyclerView list, int menuItem) {
        // Tapping the row selects it before the menu item is tapped. Each step idles so its posted
        // work completes.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        search.findViewById(menuItem).performClick();
        idle();
    }

    /** Lays the screen out 480 px wide: the chapter spinner shows its whole label. */
    static void assertChapterLabelFits(Activity screen) {
        // Measuring with EXACTLY specs and calling layout gives every view a real width, which
        // getWidth reads below. The calling test's native graphics mode makes measureText use real
        // font metrics.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        TextView label = (TextView) ((Spinner) screen.findViewById(R.id.spinner_chapter)).getSelectedView();
        // The room is the label's width minus its padding. If the text measures wider than that,
        // it would be cut off. The message shows both the label and the room.
        float room = label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight();
        assertTrue(label.getText() + " in " + room, label.getPaint().measureText(label.getText().toString()) <= room);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedVerseIsListedAndSharedCopiedNotedAndBookmarkedAtItsPlace() throws Exception {
        Intent intent = HomeCell.tap(2);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        List<Cursor> cursors = BookmarkTest.watchBookmarkCursors(search, "database");
        // Positions 19, 2 and 4 are tied by the checks below to the verse that
        // getVersesForChapter(19, 3, 4) returns, shown as "Psalms 3:4".
        pick(search, R.id.spinner_book, 19);
        pick(search, R.id.spinner_chapter, 2);
        pick(search, R.id.spinner_verse, 4);
        assertChapterLabelFits(search);

        Cursor c = new BibleDatabase(search).getVersesForChapter(19, 3, 4);
        // The row puts the verse number straight before the text, as in "4" + verse. The shared
        // text below puts two spaces between them.
        String verse = c.getString(c.getColumnIndex("nkj"));
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txttamil);
        assertEquals("4" + verse, row.getText().toString());

        act(search, list, R.id.bookmarkLayout);
        assertEquals("Added to bookmark", ShadowToast.getTextOfLatestToast());
        // Toggling the same verse again returns the "already available" message, which shows that
        // the bookmark is stored for book 19, chapter 3, verse 4.
        assertEquals("Already Available in Bookmark", new BibleDatabase(search).toggleBookmark(19, 3, 4, 0));
        BookmarkTest.assertAllClosed(cursors);

        act(search, list, R.id.shareLayout);
        Intent chooser = shadowOf(search).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Shared text is the verse number, two spaces and the verse, then a blank line and the
        // reference.
        assertTrue(shared, shared.startsWith("4  " + verse + "\n\nPsalms 3:4\n"));

        act(search, list, R.id.copyLayout);
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Psalms 3:4"));

        act(search, list, R.id.notesLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.notesEditText)).getText().toString().contains("Psalms 3:4"));
        // Confirming the note dialog, whose text already holds the reference, saves the note.
        dialog.findViewById(R.id.alertBoxDownloadokBtn).performClick();
        assertEquals("Notes Saved", ShadowToast.getTextOfLatestToast());
    }
}
