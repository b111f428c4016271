/*
 * Exercises the poetry screens. A home grid tap opens the list of three collections, and a chosen
 * collection opens a detail screen whose pager holds its poems. The page indicator is drawn into a
 * bitmap to see that the current dot is painted, and native graphics mode lets that bitmap hold
 * real drawn pixels. The detail screen is then rebuilt from the same Intent after the static
 * description lists are cleared. A separate test checks that a failing poem database copy leaves
 * nothing behind.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysano.alkitabbible.MissingAssets;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.bible.database.PoemDatabase;

/** Christian poetry: the three collections from the home menu, one paged through. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // Jumping without smooth scrolling and then idling lets the pager create the third page at
        // once; the newest child is taken to be that page.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView poem = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.poemText);
        assertEquals("The feast is spread, the table set,", poem.getText().toString().split("\n")[0]);

        // The current (third of three) dot, 3 radii of 4 px right of the middle, shows on the default background.
        View dots = detail.findViewById(R.id.indicator);
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        // Pre-filling with the background colour means any pixel that differs was painted by the
        // indicator itself.
        bitmap.eraseColor(Color.parseColor("#6163d2"));
        dots.draw(new Canvas(bitmap));
        assertNotEquals(Color.parseColor("#6163d2"), bitmap.getPixel(dots.getWidth() / 2 + 12, dots.getHeight() / 2));

        // Recreated after a process restart, where the list screen has not filled its lists again.
        ChristianPoetry.godsGloriesDescriptions = ChristianPoetry.kingAndBrideDescriptions = ChristianPoetry.gloryDescriptions = null;
        // Built from the same Intent, the restored screen must still find all three poems without
        // the cleared static lists.
        ChristianPoetryDetail restored = Robolectric.buildActivity(ChristianPoetryDetail.class, started).setup().get();
        assertEquals(3, ((ViewPager) restored.findViewById(R.id.poemsViewpager)).getAdapter().getCount());
    }

    @Test
    public void failedFirstCopyLeavesNoFileToCountAsInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        // createDatabase must end in an Error, and afterwards no po.sqlite file may exist, so a
        // later start cannot take a partial copy for an installed database.
        assertThrows(Error.class, () -> new PoemDatabase(MissingAssets.of(app)).createDatabase());
        assertFalse(app.getDatabasePath("po.sqlite").exists());
    }
}
