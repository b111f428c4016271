/*
 * Walks the dictionary from home cell 17, through a letter section's word list, to a word's popup.
 * Robolectric only records started activities, so each screen is built from the intent the
 * previous one started. Also checks that a failing first database copy leaves no file at the
 * dictionary's database path.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.alkitabbible.MissingAssets;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bible.database.DictionaryDatabase;

/** The Bible dictionary: letter sections from the home menu, a section's words, a word's popup. */
@RunWith(RobolectricTestRunner.class)
public class BibleDictionaryTest {

    @Test
    public void sectionListsItsWordsAndAWordOpensItsPopup() {
        // The intent HomeCell.tap gives for cell 17 must target BibleDictionary, whose grid has 25
        // sections.
        Intent intent = HomeCell.tap(17);
        assertEquals(BibleDictionary.class.getName(), intent.getComponent().getClassName());
        BibleDictionary sections = Robolectric.buildActivity(BibleDictionary.class, intent).setup().get();
        GridView grid = sections.findViewById(R.id.dictionaryGrid);
        assertEquals(25, grid.getAdapter().getCount());
        // Section 1 starts BibleDictionaryDetail.
        grid.performItemClick(null, 1, 1);

        Intent started = shadowOf(sections).getNextStartedActivity();
        assertEquals(BibleDictionaryDetail.class.getName(), started.getComponent().getClassName());
        BibleDictionaryDetail words = Robolectric.buildActivity(BibleDictionaryDetail.class, started).setup().get();
        // The word list is a RecyclerView, which binds its rows only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = words.findViewById(R.id.searchRecyclerView);
        assertEquals(422, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // List rows show the word after a "» " prefix, while the popup shows it bare with its
        // description.
        assertEquals("» Baptism", ((TextView) first.findViewById(R.id.quotesTitle)).getText().toString());
        first.performClick();

        Intent popupIntent = shadowOf(words).getNextStartedActivity();
        DictionaryDetailPopup popup = Robolectric.buildActivity(DictionaryDetailPopup.class, popupIntent).setup().get();
        assertEquals("Baptism", ((TextView) popup.findViewById(R.id.wordTV)).getText().toString());
        assertEquals("Washing with water as a sign of a new life.",
                ((TextView) popup.findViewById(R.id.wordDescTV)).getText().toString());
    }

    @Test
    public void failedFirstCopyLeavesNoFileToCountAsInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        // createDatabase must throw an Error with the context from MissingAssets.of.
        // KJVBibleDictionary.sqlite must then not exist, so a later start cannot count it as
        // installed.
        assertThrows(Error.class, () -> new DictionaryDatabase(MissingAssets.of(app)).createDatabase());
        assertFalse(app.getDatabasePath("KJVBibleDictionary.sqlite").exists());
    }
}
