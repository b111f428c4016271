/*
 * Drives the Audio Bible screen through Robolectric. It picks a chapter and checks that
 * text-to-speech speaks it verse by verse with a notification, that a second tap stops it, and
 * that play speaks it once more. It also checks restoring from extras, search colouring in the
 * text adapter, the no-book toast, and that the voice settings persist across opens.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.AudioTextAdapter;
import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.R;

/** Audio Bible: a chapter read aloud, once or going on, and the voice settings kept. */
@RunWith(RobolectricTestRunner.class)
public class AudioBibleActivityTest {

    /**
     * Set for this class only and cleared after it, so other test classes keep Robolectric's
     * default spinner behaviour.
     */
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Advances the main looper 5 × 300 ms, 1.5 s in all, so delayed work posted by spinners and
     * speech has run.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static AudioBibleActivity open() {
        // Home cell 9 must resolve to AudioBibleActivity, matching Homepage.openScreen.
        Intent intent = HomeCell.tap(9);
        assertEquals(AudioBibleActivity.class.getName(), intent.getComponent().getClassName());
        AudioBibleActivity audio = Robolectric.buildActivity(AudioBibleActivity.class, intent).setup().get();
        idle();
        return audio;
    }

    private static List<String> chapter(Context context, int book, int chapter) {
        List<String> verses = new ArrayList<>();
        // The do-while reads before moving, so the cursor must arrive on its first row and hold at
        // least one verse. The "nkj" column is the same verse text Homepage reads.
        Cursor c = new BibleDatabase(context).getVersesForChapter(book, chapter, -1);
        do verses.add(c.getString(c.getColumnIndex("nkj"))); while (c.moveToNext());
        return verses;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void speakReadsThePickedChapterWithItsNotificationAndStops() {
        AudioBibleActivity audio = open();
        ((Spinner) audio.findViewById(R.id.spinner_book)).setSelection(2);
        idle();
        ((Spinner) audio.findViewById(R.id.spinner_chapter)).setSelection(2);
        idle();
        SearchActivityTest.assertChapterLabelFits(audio);

        audio.findViewById(R.id.Txt_ok).performClick();
        TextToSpeech tts = AudioBibleActivity.tts;
        // One spoken utterance per verse, in chapter order.
        assertEquals(chapter(audio, 2, 3), shadowOf(tts).getSpokenTextList());
        NotificationManager manager = (NotificationManager) audio.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Audio Bible :Exodus 3", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(AudioBibleActivity.repeatTimer != null);

        // The same button stops playback: speech is stopped, the repeat timer is cleared and the
        // notification is removed.
        audio.findViewById(R.id.Txt_ok).performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertNull(AudioBibleActivity.repeatTimer);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        audio.findViewById(R.id.playpause).performClick();
        // Play speaks the chapter once more, doubling the spoken count, and starts no repeat
        // timer.
        assertEquals(2 * chapter(audio, 2, 3).size(), shadowOf(tts).getSpokenTextList().size());
        assertNull(AudioBibleActivity.repeatTimer);
    }

    @Test
    public void restoreFlagShowsTheSavedBookAndChapter() {
        // With "condition" true, the spinners are set straight from "book" and "chapter", and the
        // positions equal the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioBibleActivity.class)
                .putExtra("condition", true).putExtra("book", 3).putExtra("chapter", 2);
        AudioBibleActivity audio = Robolectric.buildActivity(AudioBibleActivity.class, intent).setup().get();
        idle();
        assertEquals(3, ((Spinner) audio.findViewById(R.id.spinner_book)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) audio.findViewById(R.id.spinner_chapter)).getSelectedItemPosition());
    }

    @Test
    public void searchColorsTheMatchingRowAndARecycledRowLosesItsStyle() {
        Context app = RuntimeEnvironment.getApplication();
        // The row containing the search word "light" is coloured #FC5CBF.
        AudioTextAdapter adapter = new AudioTextAdapter(app, "light",
                new ArrayList<>(Arrays.asList("Let there be light", "And it was so")), 0, 2);
        AudioTextAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        TextView row = holder.itemView.findViewById(R.id.txttamil1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Color.parseColor("#FC5CBF"), row.getCurrentTextColor());

        adapter.underlined.put(0, true);
        adapter.onBindViewHolder(holder, 0);
        assertTrue((row.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Binding row 1 into the same holder must clear the underline and reset the colour to
        // white, as a recycled row would need.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(0, row.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(Color.WHITE, row.getCurrentTextColor());
    }

    @Test
    public void speakBeforeABookIsPickedAsksForOne() {
        // Only create runs, so no book has been chosen when the button is tapped.
        AudioBibleActivity audio = Robolectric.buildActivity(AudioBibleActivity.class).create().get();
        audio.findViewById(R.id.Txt_ok).performClick();
        assertEquals("Please Select The Book", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechRatePitchAndVoiceComeBackOnTheNextOpen() {
        AudioBibleActivity audio = open();
        audio.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.pitch_settings).getVisibility());
        ((SeekBar) audio.findViewById(R.id.sBSpeechRate)).setProgress(4);
        audio.findViewById(R.id.radioFemale).performClick();
        audio.findViewById(R.id.tick_img).performClick();
        assertEquals(View.GONE, audio.findViewById(R.id.pitch_settings).getVisibility());

        // The statics are zeroed so that the values after reopening must come from the saved
        // settings. Progress 4 and the untouched pitch progress 10 are expected to give rates 0.5
        // and 1.1.
        AudioBibleActivity.speechRate = AudioBibleActivity.pitch = 0;
        AudioBibleActivity again = open();
        assertEquals(4, ((SeekBar) again.findViewById(R.id.sBSpeechRate)).getProgress());
        assertEquals(10, ((SeekBar) again.findViewById(R.id.sBPitchRate)).getProgress());
        assertTrue(((RadioButton) again.findViewById(R.id.radioFemale)).isChecked());
        assertEquals(0.5, AudioBibleActivity.speechRate, 1e-9);
        assertEquals(1.1, AudioBibleActivity.pitch, 1e-9);
    }
}
