/*
 * Seeds two past searches straight into BibleDatabase, opens the history from home cell 15 and
 * checks that both are listed. Tapping the second row starts WordSearch again, and that search
 * must find hits. Clear then empties both the list and the table.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** Word-search history: past searches listed, one searched again, all cleared. */
@RunWith(RobolectricTestRunner.class)
public class WordSearchHistoryTest {

    @Test
    public void pastSearchesAreListedSearchedAgainAndCleared() {
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        // The second row added, "kindness", appears at adapter position 1, so the list keeps the
        // order in which searches were added.
        db.addSearchHistory("faith", "faith", "01-Jan-2026");
        db.addSearchHistory("kindness", "kindness", "02-Jan-2026");
        Intent intent = HomeCell.tap(15);
        assertEquals(WordSearchHistory.class.getName(), intent.getComponent().getClassName());
        WordSearchHistory history = Robolectric.buildActivity(WordSearchHistory.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = history.findViewById(R.id.searchRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView word = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.quotesTitle);
        // endsWith allows for other text placed before the word in the title.
        assertTrue(word.getText().toString().endsWith("kindness"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(WordSearch.class.getName(), again.getComponent().getClassName());
        // AsyncTask work runs on the calling thread, so the repeated search finishes during setup
        // and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WordSearch search = Robolectric.buildActivity(WordSearch.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RecyclerView) search.findViewById(R.id.list)).getAdapter().getItemCount() > 0);

        history.findViewById(R.id.clearBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter already bound to the list reports zero rows after clear, and so does the
        // table.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, db.getSearchHistory().size());
    }
}
