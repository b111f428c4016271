/*
 * Follows the popular verses flow from the home grid. It goes through the category list, then the
 * last category's detail screen built from the started Intent. It ends at the share button of one
 * verse row, whose chooser must carry exactly the row's text.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Popular verses: the categories from the home menu, a category's verses, sharing one. */
@RunWith(RobolectricTestRunner.class)
public class PopularVerseTest {

    @Test
    public void categoryListsItsVersesAndSharesOneAsPlainText() {
        Intent intent = HomeCell.tap(13);
        assertEquals(PopularVerse.class.getName(), intent.getComponent().getClassName());
        PopularVerse categories = Robolectric.buildActivity(PopularVerse.class, intent).setup().get();
        ListView list = categories.findViewById(android.R.id.list);
        assertEquals(11, list.getAdapter().getCount());
        // Position 10 is the last of the 11 categories; its title travels in the title extra.
        list.performItemClick(null, 10, 10);

        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals("Mother Verses", started.getStringExtra("title"));
        PopularVersesDetail detail = Robolectric.buildActivity(PopularVersesDetail.class, started).setup().get();
        assertEquals("Mother Verses", ((TextView) detail.findViewById(R.id.l_title)).getText().toString());
        ListView verses = detail.findViewById(android.R.id.list);
        assertEquals(3, verses.getAdapter().getCount());
        // Each row shows the verse text, a newline and its reference.
        assertEquals("Her comfort is the first shelter a child knows.\nIsaiah 66:13",
                ((TextView) verses.getChildAt(1).findViewById(R.id.verseText)).getText().toString());
        verses.getChildAt(1).findViewById(R.id.shareVerse).performClick();

        // The chooser wraps the send Intent, which must carry the same plain text the row shows.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Her comfort is the first shelter a child knows.\nIsaiah 66:13",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
