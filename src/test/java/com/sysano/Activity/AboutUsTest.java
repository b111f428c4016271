/*
 * Opens About from home cell 22 and checks the text shown. It then clicks each link and checks the
 * action and data of the intent each click starts.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: its text, and the privacy, rate, more apps, share and feedback links. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void eachLinkStartsItsIntent() {
        // HomeCell.tap(22) must resolve to AboutUs, matching case 22 of Homepage.openScreen.
        Intent intent = HomeCell.tap(22);
        assertEquals(AboutUs.class.getName(), intent.getComponent().getClassName());
        AboutUs about = Robolectric.buildActivity(AboutUs.class, intent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.contentTV)).getText().toString().contains("ALKITAB BIBLE"));

        about.findViewById(R.id.privacyTV).performClick();
        // getNextStartedActivity takes started intents in order, so each click's intent is read
        // right after that click.
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Only the scheme prefix is checked, not the full address.
        assertTrue(started.getDataString().startsWith("https://"));

        about.findViewById(R.id.rateAppImg).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("market://details?id="));

        about.findViewById(R.id.rateAppImg1).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));

        about.findViewById(R.id.share).performClick();
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent is taken from its
        // EXTRA_INTENT.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(about.getString(R.string.facebooktxt1)));

        about.findViewById(R.id.shareFriend).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail link opens an empty mailto: with no recipient.
        assertEquals("mailto:", mail.getDataString());
    }
}
