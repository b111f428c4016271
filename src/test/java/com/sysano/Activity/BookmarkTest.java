package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsOpensSharesAndDeletesBookmarks() {
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        db.toggleBookmark(1, 1, 2, 0);
        db.toggleBookmark(43, 3, 5, 0);
        Intent intent = HomeCell.tap(5);
        assertEquals(Bookmark.class.getName(), intent.getComponent().getClassName());
        Bookmark bookmarks = Robolectric.buildActivity(Bookmark.class, intent).setup().get();
        ListView list = bookmarks.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getChildAt(0);
        assertEquals("John 3 : 5", text(newest, R.id.bmbookchapverse));
        assertTrue(text(newest, R.id.bmVerse).contains("(John 3:5)"));
        assertTrue(text(newest, R.id.bmDate).trim().length() > 0);

        newest.findViewById(R.id.bmVerse).performClick();
        Intent reader = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(4, reader.getIntExtra("flag_verse", -1));

        tap(newest, R.id.shareImg);
        Intent send = shadowOf(bookmarks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("(John 3:5).\n\nJohn 3 : 5"));

        tap(newest, R.id.deletebookMarkTV);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete bookmark?", ((TextView) dialog.findViewById(R.id.alertBoxTV)).getText().toString());
        dialog.findViewById(R.id.alertBoxDownloadokBtn).performClick();
        assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db.getBookmarkCursors().size());
    }
}
