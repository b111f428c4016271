/*
 * Seeds three bookmarks, opens the bookmark list from home cell 5 and checks its rows, the reader
 * intent a row starts, sharing, and deleting through the confirm dialog. It also checks that
 * highlighting a row notifies no observer. watchBookmarkCursors swaps a named private database
 * field by reflection for a subclass that records every bookmark cursor it hands out.
 * assertAllClosed then requires each of those cursors to be closed once the screen is destroyed.
 * Both helpers are package-visible so other tests can reuse them.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adapters.BookmarkAdapter;
import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** The bookmark list: its rows, opening one in the reader, sharing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row button and lets its zoom animation end, which runs the action. */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Without this looper advance the action would stay pending behind the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Puts in the owner's named database field one that keeps each bookmark cursor it hands out. */
    static List<Cursor> watchBookmarkCursors(Object owner, String field) throws Exception {
        List<Cursor> handed = new ArrayList<>();
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // Only cursors requested after the swap are recorded; any taken earlier are not.
        f.set(owner, new BibleDatabase(RuntimeEnvironment.getApplication()) {
            @Override
            public List<Cursor> getBookmarkCursors() {
                // Both overrides return the parent's cursors unchanged after recording them.
                List<Cursor> cursors = super.getBookmarkCursors();
                handed.addAll(cursors);
                return cursors;
            }

            @Override
            public Cursor getBookmarkCursor() {
                Cursor cursor = super.getBookmarkCursor();
                handed.add(cursor);
                return cursor;
            }
        });
        return handed;
    }

    static void assertAllClosed(List<Cursor> cursors) {
        // At least one cursor is required, so an empty list cannot pass the check without testing
        // anything.
        assertTrue(cursors.size() > 0);
        for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
    }

    @Test
    public void listsOpensSharesAndDeletesBookmarks() throws Exception {
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        // Three bookmarks are added in order, the last being John 3:5.
        db.toggleBookmark(1, 1, 1, 0);
        db.toggleBookmark(1, 1, 2, 0);
        db.toggleBookmark(43, 3, 5, 0);
        Intent intent = HomeCell.tap(5);
        assertEquals(Bookmark.class.getName(), intent.getComponent().getClassName());
        ActivityController<Bookmark> screen = Robolectric.buildActivity(Bookmark.class, intent).setup();
        Bookmark bookmarks = screen.get();
        List<Cursor> cursors = watchBookmarkCursors(bookmarks, "dbHelper");
        ListView list = bookmarks.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // The newest bookmark is listed first.
        View newest = list.getChildAt(0);
        assertEquals("John 3 : 5", text(newest, R.id.bmbookchapverse));
        assertTrue(text(newest, R.id.bmVerse).contains("(John 3:5)"));
        assertTrue(text(newest, R.id.bmDate).trim().length() > 0);

        // Tapping the verse text opens the reader at book "43", chapter 3, with flag_verse 4 for
        // verse 5, a zero-based row position.
        newest.findViewById(R.id.bmVerse).performClick();
        Intent reader = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(4, reader.getIntExtra("flag_verse", -1));

        tap(newest, R.id.shareImg);
        // The started chooser's EXTRA_INTENT is the send intent.
        Intent send = shadowOf(bookmarks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("(John 3:5).\n\nJohn 3 : 5"));

        // Delete asks for confirmation, and OK removes the row from both the list and the
        // database, leaving two of each.
        tap(newest, R.id.deletebookMarkTV);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete bookmark?", ((TextView) dialog.findViewById(R.id.alertBoxTV)).getText().toString());
        dialog.findViewById(R.id.alertBoxDownloadokBtn).performClick();
        assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, db.getBookmarkCursors().size());

        // A highlighted row is drawn without asking the list to draw itself again.
        BookmarkAdapter adapter = (BookmarkAdapter) list.getAdapter();
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Marking row 0 as highlighted and building its view must not fire onChanged. The count
        // lives in a one-element array because the anonymous observer cannot change a local int.
        adapter.highlighted.put(0, true);
        adapter.getView(0, null, list);
        assertEquals(0, changes[0]);
        // Cursors are checked only after destroy, when the screen must have closed all of them.
        screen.destroy();
        assertAllClosed(cursors);
    }
}
