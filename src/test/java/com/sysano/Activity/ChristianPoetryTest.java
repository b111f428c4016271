package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Christian poetry: the three collections from the home menu, one paged through. */
@RunWith(RobolectricTestRunner.class)
public class ChristianPoetryTest {

    @Test
    public void collectionPagesThroughItsPoems() {
        Intent intent = HomeCell.tap(14);
        assertEquals(ChristianPoetry.class.getName(), intent.getComponent().getClassName());
        ChristianPoetry poetry = Robolectric.buildActivity(ChristianPoetry.class, intent).setup().get();
        ListView list = poetry.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(poetry).getNextStartedActivity();
        ChristianPoetryDetail detail = Robolectric.buildActivity(ChristianPoetryDetail.class, started).setup().get();
        assertEquals("The King and His Bride", ((TextView) detail.findViewById(R.id.l_title)).getText().toString());
        ViewPager pager = detail.findViewById(R.id.poemsViewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView poem = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.poemText);
        assertEquals("The feast is spread, the table set,", poem.getText().toString().split("\n")[0]);
    }
}
