/*
 * Drives the verse-of-the-day flow under Robolectric. The home screen's verse box starts the
 * popup, the popup is built from that same intent, and then each of its four buttons is tapped in
 * turn. Order matters because each button's effect is read right after its tap: the share chooser
 * and the reader intent are each taken as the next started activity, and the bookmark is checked
 * before dismiss finishes the popup. Expected text, reference, book, chapter and verse all come
 * from static fields on Homepage, so the test follows whatever verse the home screen chose.
 */
package com.sysano.PopupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.bible.database.BibleDatabase;
import com.sysano.Activity.BibleDetailActivity;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

/** The verse-of-the-day popup opened from the home screen: shown, shared, bookmarked, opened, dismissed. */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    /**
     * Clicks the view, then advances the main looper's clock by two seconds, so work the click
     * posted or delayed has run before the caller reads its effect.
     */
    private static void tap(PopupActivity popup, int id) {
        popup.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void verseOfTheDayBoxOpensThePopupWhoseButtonsAct() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        home.findViewById(R.id.verseOfDayLayout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        // The verse is compared as HTML rendered to plain text, since the stored text may carry
        // markup that the TextView shows rendered.
        assertEquals(Html.fromHtml(Homepage.verseOfDayText).toString(), ((TextView) popup.findViewById(R.id.verse)).getText().toString());
        assertEquals(Homepage.verseOfDayReference, ((TextView) popup.findViewById(R.id.verseBKName)).getText().toString());

        tap(popup, R.id.shareImg);
        Intent chooser = shadowOf(popup).getNextStartedActivity();
        // Sharing goes through a chooser, so the text sits on the wrapped intent under
        // EXTRA_INTENT, not on the chooser itself.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the start is fixed: newline, verse, newline, reference, newline; anything appended
        // after is free, and the whole shared text is the failure message.
        assertTrue(shared, shared.startsWith("\n" + Homepage.verseOfDayText + "\n" + Homepage.verseOfDayReference + "\n"));

        tap(popup, R.id.bookMarkTV);
        assertEquals("Added to bookmark", ShadowToast.getTextOfLatestToast());
        // Toggling the same verse again through the database reports it already present, proving
        // the tap stored it and did not only show the toast.
        assertEquals("Already Available in Bookmark", new BibleDatabase(popup).toggleBookmark(Homepage.verseOfDayBook, Homepage.verseOfDayChapter, Homepage.verseOfDayVerse, 0));

        tap(popup, R.id.gotoVerseTV);
        Intent reader = shadowOf(popup).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("" + Homepage.verseOfDayBook, reader.getStringExtra("Bindex"));
        assertEquals(Homepage.verseOfDayChapter, reader.getIntExtra("Bspos", 0));
        // The reader takes the verse zero-based, so verse 5 is sent as 4; the default of -9 keeps
        // a missing extra from passing by chance.
        assertEquals(Homepage.verseOfDayVerse - 1, reader.getIntExtra("flag_verse", -9));

        tap(popup, R.id.dismissTV);
        assertTrue(popup.isFinishing());
    }
}
