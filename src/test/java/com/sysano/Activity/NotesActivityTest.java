/*
 * Tests the notes screen against the notes table. A seeded note shows under today's date, notes
 * are added through the header button's dialog and removed with each row's delete button, and a
 * placeholder replaces the list when none are left. A second test starts the screen with note
 * extras, which must open the add dialog with the HTML turned into plain lines. The notes helper
 * counts rows straight from the database, independent of the list.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** The notes list: notes grouped by date, adding one in the dialog, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    /**
     * Advances the main looper clock by one second, running any main-thread work posted up to
     * then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int notes() {
        Cursor cursor = new BibleDatabase(RuntimeEnvironment.getApplication()).database.rawQuery("select count(*) from notes", null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    /** Opens the add dialog with the header button, types the text and presses OK. */
    private static void add(NotesActivity notes, String text) {
        notes.findViewById(R.id.addbtn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.notesEditText)).setText(text);
        dialog.findViewById(R.id.alertBoxDownloadokBtn).performClick();
        idle();
    }

    @Test
    public void listsAddsAndDeletesNotes() {
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        db.addNote("Pray");
        // The note first saved as Pray is rewritten with HTML; the list shows it with the tags
        // removed.
        db.updateNoteWithDate("Pray for the <b>sick</b>", "Pray");
        assertEquals(1, db.getVerseIdByLocation(1, 1, 1));
        Intent intent = HomeCell.tap(7);
        assertEquals(NotesActivity.class.getName(), intent.getComponent().getClassName());
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, intent).setup().get();
        ExpandableListView list = notes.findViewById(android.R.id.list);
        // Notes are grouped by their day in this pattern and the default locale, so a note saved
        // now falls under today.
        String today = new SimpleDateFormat("dd MMMM yyyy").format(new Date());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The single group shows expanded: child 0 is its date header and child 1 its note.
        assertEquals(today, ((TextView) list.getChildAt(0).findViewById(R.id.notesDate)).getText().toString());
        assertEquals("Pray for the sick", ((TextView) list.getChildAt(1).findViewById(R.id.notesText)).getText().toString());

        // Empty text is refused with a toast and nothing is saved, so the count stays 1.
        add(notes, "");
        assertEquals("Notes Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notes());
        add(notes, "Read Psalms 23");
        assertEquals("Catatan Disimpan", ShadowToast.getTextOfLatestToast());
        assertEquals(2, notes());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        for (int note = 0; note < 2; note++) {
            // Flat position 1 is always the first note under the header, so each round deletes
            // whichever note has moved up there.
            list.getAdapter().getView(1, null, list).findViewById(R.id.notesDelete).performClick();
        }
        assertEquals(0, notes());
        assertEquals(View.VISIBLE, notes.findViewById(R.id.placeholder_txt).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void notesExtraOpensTheAddDialogPrefilled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class)
                .putExtra("notes", "John 3:16<br><b>For God so loved</b>").putExtra("notes_boolean", true);
        Robolectric.buildActivity(NotesActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("John 3:16\nFor God so loved",
                ((TextView) dialog.findViewById(R.id.notesEditText)).getText().toString());
    }
}
