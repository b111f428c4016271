/*
 * Drives the praises screen opened from the home grid. A row in the first pager page starts the
 * reader at the verse it names. The search box lists matching titles with the word highlighted and
 * a count message. The go-to dialog scrolls to a one-based number. Helpers open the screen, fetch
 * the pager's first child as the list, and run a search.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Praises: the list from the home menu, a row opening the reader, search and go to a number. */
@RunWith(RobolectricTestRunner.class)
public class PraisesActivityTest {

    private static PraisesActivity open() {
        Intent intent = HomeCell.tap(11);
        assertEquals(PraisesActivity.class.getName(), intent.getComponent().getClassName());
        PraisesActivity praises = Robolectric.buildActivity(PraisesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return praises;
    }

    private static ListView list(PraisesActivity praises) {
        return (ListView) ((ViewPager) praises.findViewById(R.id.praises_pager)).getChildAt(0);
    }

    /**
     * Making paused AsyncTasks run inline and then idling three seconds lets the search finish and
     * post its result before the checks.
     */
    private static void search(PraisesActivity praises, String word) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((EditText) praises.findViewById(R.id.praisedEdit)).setText(word);
        praises.findViewById(R.id.searchBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void rowWithThreeWordBookOpensReaderAtItsVerse() {
        PraisesActivity praises = open();
        ListView list = list(praises);
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children are only the laid-out rows, so list position 14 is found by
        // subtracting the first visible position.
        View row = list.getChildAt(14 - list.getFirstVisiblePosition());
        assertEquals("Song of Solomon 2:4", ((TextView) row.findViewById(R.id.VerseTV)).getText().toString());
        row.findViewById(R.id.badapterlayout).performClick();

        Intent reader = shadowOf(praises).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The three-word book name must be read whole: Song of Solomon 2:4 becomes book "22",
        // chapter 2 and verse index 3.
        assertEquals("22", reader.getStringExtra("Bindex"));
        assertEquals(2, reader.getIntExtra("Bspos", 0));
        assertEquals(3, reader.getIntExtra("flag_verse", -1));
        assertTrue(reader.getBooleanExtra("verseofday_check", false));
    }

    @Test
    public void searchListsHighlightedHitsAndNoHitGivesAnEmptyList() {
        PraisesActivity praises = open();
        search(praises, "weary");
        ListView list = list(praises);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Search results found : 6", ((TextView) praises.findViewById(R.id.showResult)).getText().toString());
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.praisesTV)).getText();
        assertEquals("God who lifts the weary", title.toString());
        // The highlight span starts at 18, where weary begins in "God who lifts the weary".
        assertEquals(18, title.getSpanStart(title.getSpans(0, title.length(), BackgroundColorSpan.class)[0]));

        search(praises, "nothing like this");
        // A search with no hit empties the list and reports zero rather than keeping the earlier
        // results.
        assertEquals(0, list(praises).getAdapter().getCount());
        assertEquals("Search results found : 0", ((TextView) praises.findViewById(R.id.showResult)).getText().toString());
    }

    @Test
    public void goToDialogScrollsToTheNumberOrAsksForOne() {
        PraisesActivity praises = open();
        praises.findViewById(R.id.gotoBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.goTV).performClick();
        // Go with an empty field only shows a toast and leaves the dialog open.
        assertEquals("Please enter the number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.notesEditText)).setText("30");
        dialog.findViewById(R.id.goTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number 30 selects position 29, one less, and closes the dialog.
        assertEquals(29, list(praises).getSelectedItemPosition());
        assertTrue(!dialog.isShowing());
    }
}
