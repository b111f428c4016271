/*
 * Covers the quotes screens. A home grid tap lists the categories, a category opens its quotes,
 * and a quote with a reference starts the reader at that verse. A second test binds QuotesAdapter
 * directly to show that a reused holder hides the book line for a quote without one. A third
 * checks that a failed first copy of the quote database leaves no file behind.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.alkitabbible.MissingAssets;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.QuotesAdapter;
import app.bible.database.QuoteDatabase;

/** Quotes: the categories from the home menu, a category's quotes, a quote opening the reader. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Idles first so the RecyclerView has laid out; findViewHolderForAdapterPosition only finds
     * bound rows, so an unbound position would fail here.
     */
    private static View row(Activity screen, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.searchRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsItsQuotesAndAQuoteOpensTheReaderAtItsVerse() {
        Intent intent = HomeCell.tap(12);
        assertEquals(Quotes.class.getName(), intent.getComponent().getClassName());
        Quotes quotes = Robolectric.buildActivity(Quotes.class, intent).setup().get();
        assertEquals("Quotes", text(quotes.getWindow().getDecorView(), R.id.titleTV));
        assertEquals(5, ((RecyclerView) quotes.findViewById(R.id.searchRecyclerView)).getAdapter().getItemCount());
        View love = row(quotes, 2);
        // Categories are numbered from 1 in the title, so position 2 shows "3. Love"; the extra
        // below carries the bare name.
        assertEquals("3. Love", text(love, R.id.quotesTitle));
        assertEquals("1 Corinthians 13:4", text(love, R.id.quotesBookTV));
        love.performClick();

        Intent started = shadowOf(quotes).getNextStartedActivity();
        assertEquals("Love", started.getStringExtra("quotes"));
        QuotesDescActivity desc = Robolectric.buildActivity(QuotesDescActivity.class, started).setup().get();
        assertEquals("Love", ((TextView) desc.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(3, ((RecyclerView) desc.findViewById(R.id.searchRecyclerView)).getAdapter().getItemCount());
        View song = row(desc, 1);
        assertEquals("Song of Solomon 8:6", text(song, R.id.quotesBook));
        song.performClick();

        Intent reader = shadowOf(desc).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("22", reader.getStringExtra("Bindex"));
        assertEquals(8, reader.getIntExtra("Bspos", 0));
        // Song of Solomon 8:6 becomes book "22", chapter 8 and the zero-based verse index 5.
        assertEquals(5, reader.getIntExtra("flag_verse", -1));
    }

    @Test
    public void aRowWithoutABookHidesTheBookOfTheRowItsHolderShowedBefore() {
        Context app = RuntimeEnvironment.getApplication();
        // The first text ends in a reference and the second has none, so the two rows differ only
        // in having a book.
        QuotesAdapter adapter = new QuotesAdapter(app, new ArrayList<>(Arrays.asList("Love", "Hope")),
                new ArrayList<>(Arrays.asList("Love is patient. 1 Corinthians 13:4", "Hope does not disappoint")));
        // The FrameLayout only serves as a parent for inflating the row.
        QuotesAdapter.QuotesViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        View book = holder.itemView.findViewById(R.id.quotesBookTV);
        assertEquals(View.VISIBLE, book.getVisibility());
        // Rebinding the same holder to the row without a book must set the book view back to GONE.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, book.getVisibility());
    }

    @Test
    public void failedFirstCopyLeavesNoFileToCountAsInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        assertThrows(Error.class, () -> new QuoteDatabase(MissingAssets.of(app)).createDatabase());
        // The thrown Error must leave no quotes.sqlite file behind for a later start to take as
        // installed.
        assertFalse(app.getDatabasePath("quotes.sqlite").exists());
    }
}
