/*
 * Tests word search started from home cell 8. The search helper types a query, presses search and
 * lets the AsyncTask and posted UI work finish. On the first hit, read opens the reader at that
 * verse, bookmark marks the row "B" and closes all its cursors, share sends the reference, and the
 * note dialog saves. A query with no hits sets no adapter, hides the result card and adds nothing
 * to the history.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** Word search: the hits of a word with their places, the actions of a row and the history. */
@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

    @Before
    public void searchOnTheCallingThread() {
        // Runs before every test, so each search's AsyncTask runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // Five 500 ms idles, 2.5 s in all, let posted work and short animations settle.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static WordSearch search(String word) {
        Intent intent = HomeCell.tap(8);
        assertEquals(WordSearch.class.getName(), intent.getComponent().getClassName());
        WordSearch screen = Robolectric.buildActivity(WordSearch.class, intent).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.autotext)).setText(word);
        // The query is typed first, so the button searches for exactly the given text.
        screen.findViewById(R.id.searchbtn).performClick();
        idle();
        return screen;
    }

    private static View row(WordSearch screen, int id) {
        RecyclerView list = screen.findViewById(R.id.list);
        // Always reads the first row, so the search must have found at least one hit. Otherwise
        // the view holder is null.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void hitsShowTheirPlaceAndRowsReadShareNoteAndBookmarkThere() throws Exception {
        // Resets the animation library's static list, so the count checked later includes only
        // animations this test starts.
        ValueAnimator.clearAllAnimations();
        // The trailing parenthesis is part of the query. One verse matches, shown as "Psalms
        // 49:1", and the raw query, parenthesis and all, is what the history keeps.
        WordSearch screen = search("Psalms 49:1)");
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Psalms 49:1", ((TextView) row(screen, R.id.chaptxt)).getText().toString());
        assertEquals("Search results found : 1", ((TextView) screen.findViewById(R.id.showResult)).getText().toString());
        assertEquals("Psalms 49:1)", new BibleDatabase(screen).getSearchHistory().get(0).get(1));

        row(screen, R.id.readTV).performClick();
        idle();
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("19", reader.getStringExtra("Bindex"));
        assertEquals(49, reader.getIntExtra("Bspos", 0));
        // The default -1 would show a missing extra, so 0 proves flag_verse was put. Bindex
        // travels as a string and Bspos as an int.
        assertEquals(0, reader.getIntExtra("flag_verse", -1));

        // Cursors are watched on both the screen and the list's adapter, and all of them must be
        // closed after the toggle.
        List<Cursor> listed = BookmarkTest.watchBookmarkCursors(screen, "dbHelper");
        List<Cursor> toggled = BookmarkTest.watchBookmarkCursors(((RecyclerView) screen.findViewById(R.id.list)).getAdapter(), "notesDatabase");
        row(screen, R.id.bookMarkTV).performClick();
        idle();
        assertEquals("Added to bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals("B", ((TextView) row(screen, R.id.bookMarkTV)).getText().toString());
        BookmarkTest.assertAllClosed(listed);
        BookmarkTest.assertAllClosed(toggled);
        // The list, rebuilt with the new bookmark, runs one highlight for its one row.
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());

        row(screen, R.id.shareTV).performClick();
        idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("\n\nPsalms 49:1\n"));

        row(screen, R.id.addNotesTV).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alertBoxDownloadokBtn).performClick();
        assertEquals("Notes Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWordFoundNowhereListsNothingAndIsNotKept() {
        WordSearch screen = search("no such word");
        // No hits means no adapter is ever set, so the list's adapter stays null.
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.showCard).getVisibility());
        assertEquals(new ArrayList<>(), new BibleDatabase(screen).getSearchHistory());
    }
}
