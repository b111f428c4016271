/*
 * Tests notes with reminders from start to finish. A note is written in the add-note form, saved
 * to BibleDatabase, scheduled as an AlarmManager alarm, listed under a month header, then edited,
 * shared and deleted. NotificationReceiver, called with the alarm's intent, posts the reminder
 * only while its note still exists. Checks read the database, the shadow alarm manager, toasts and
 * the inflated rows.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import app.bible.database.BibleDatabase;
import notifications.NotificationReceiver;

/** Notes with reminders, from the home menu cell, and the reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {
    /**
     * The shadow wraps the application's AlarmManager, so alarms set by the activity show up here.
     */
    private final ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));

    /**
     * Opens the screen as a user would: it taps grid position 18 on the home page, then builds the
     * activity from the intent the home page started. The tests fail if that cell stops leading
     * here.
     */
    private static ReminderActivity open() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        GridView grid = home.findViewById(R.id.homeGrid);
        grid.performItemClick(null, 18, 18);
        return Robolectric.buildActivity(ReminderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the add-note form and fills in the title and the description. With reminder true it
     * also taps the reminder row. It never saves, so callers press saveTV themselves.
     */
    private static void newNote(ReminderActivity activity, String title, boolean reminder) {
        activity.findViewById(R.id.addNotesBtn).performClick();
        ((EditText) activity.findViewById(R.id.title_edt)).setText(title);
        ((EditText) activity.findViewById(R.id.descriptionTV)).setText("for peace");
        if (reminder) activity.findViewById(R.id.setReminderLayout).performClick();
    }

    /**
     * Asserts that the table holds exactly one note, so a save that doubled or dropped a row fails
     * here. Index 1 is the id that deleteNotesById takes, 2 is the title, and 5 is checked
     * non-null once a reminder is set.
     */
    private static ArrayList<String> onlyNote() {
        ArrayList<ArrayList<String>> notes = new BibleDatabase(RuntimeEnvironment.getApplication()).getNotes();
        assertEquals(1, notes.size());
        return notes.get(0);
    }

    /**
     * The list mixes month headers with notes: index 0 is the header and index 1 is the first note
     * under it.
     */
    private static View row(ReminderActivity activity, int index) {
        return ((LinearLayout) activity.findViewById(R.id.notesInflateLayout)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void noteWithReminderIsSavedListedEditedSharedAndDeleted() {
        ReminderActivity activity = open();
        // A note with an empty title is refused with a toast. Cancel then hides the form, so the
        // next newNote starts with an empty one.
        newNote(activity, "", false);
        activity.findViewById(R.id.saveTV).performClick();
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.CancelTV).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.notesBackgroundLayout).getVisibility());

        newNote(activity, "Pray", true);
        activity.findViewById(R.id.saveTV).performClick();
        assertEquals("Notes added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Pray", onlyNote().get(2));
        assertNotNull(onlyNote().get(5));
        // peekNextScheduledAlarm leaves the alarm in place. The PendingIntent's saved intent names
        // the receiver and carries the note title as "Title".
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("Pray", fired.getStringExtra("Title"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, matching the index into full_english_month. In March,
        // index 2 gives a header such as "March 2031".
        String month = activity.getResources().getStringArray(R.array.full_english_month)[now.get(Calendar.MONTH)];
        assertEquals(month + " " + now.get(Calendar.YEAR), text(row(activity, 0), R.id.titleMonth));
        assertEquals("Pray", text(row(activity, 1), R.id.titleNote));

        // Edit, with the date picked again: from today on, shown with its own weekday.
        row(activity, 1).performClick();
        activity.findViewById(R.id.editLayout).performClick();
        activity.findViewById(R.id.datebtn).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 86400000 ms is one day. A minimum date later than a day ago means no past day can be
        // picked.
        assertTrue(dates.getDatePicker().getMinDate() > System.currentTimeMillis() - 86400000L);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        shadowOf(dates).getOnDateSetListenerCallback().onDateSet(dates.getDatePicker(),
                later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        // Calendar numbers Sunday as 1, hence the -1: a Wednesday (4) reads index 3 of
        // english_day.
        String weekday = activity.getResources().getStringArray(R.array.english_day)[later.get(Calendar.DAY_OF_WEEK) - 1];
        assertTrue(text(activity.findViewById(R.id.notesBackgroundLayout), R.id.dateTV).startsWith(weekday + " "));
        ((EditText) activity.findViewById(R.id.title_edt)).setText("Pray more");
        activity.findViewById(R.id.saveTV).performClick();
        assertEquals("Notes edited successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Pray more", onlyNote().get(2));
        assertEquals(1, alarms.getScheduledAlarms().size()); // the new alarm replaces the earlier one

        row(activity, 1).performClick();
        activity.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Shared text starts with the title, then a blank line, then the description.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Pray more\n\nfor peace"));

        row(activity, 1).performClick();
        activity.findViewById(R.id.deleteLayout).performClick();
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BibleDatabase(activity).getNotes().size());
        // Once the last note is deleted, the empty-list image shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notesemptyImg).getVisibility());
    }

    /**
     * The receiver is called directly, twice, with the same saved intent. After the note is
     * deleted, the second call must add no notification, so the count stays at one.
     */
    @Test
    public void reminderNotificationIsPostedOnlyWhileItsNoteExists() {
        ReminderActivity activity = open();
        newNote(activity, "Psalm", true);
        activity.findViewById(R.id.saveTV).performClick();
        // getNextScheduledAlarm also takes the alarm off the shadow's list. Only its intent is
        // needed here.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);

        new NotificationReceiver().onReceive(activity, fired);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Psalm", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));

        new BibleDatabase(activity).deleteNotesById(onlyNote().get(1));
        new NotificationReceiver().onReceive(activity, fired);
        assertEquals(1, shadowOf(manager).size());
    }

    /** The reminder goes off at the picked date and time: noon and evening, weeks ahead. */
    @Test
    public void reminderIsScheduledAtThePickedDateAndTime() {
        ReminderActivity activity = open();
        Calendar day = Calendar.getInstance();
        // Starting 40 days ahead, and adding a day per note, puts each reminder on its own date,
        // well clear of today. The times cover a few minutes past midnight, midday and the
        // evening.
        day.add(Calendar.DAY_OF_MONTH, 40);
        for (int[] time : new int[][]{{0, 15}, {12, 30}, {21, 5}}) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            newNote(activity, "At " + time[0], true);
            activity.findViewById(R.id.datebtn).performClick();
            DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
            assertTrue(dates.getDatePicker().getMinDate() > System.currentTimeMillis() - 86400000L);
            shadowOf(dates).getOnDateSetListenerCallback().onDateSet(dates.getDatePicker(),
                    day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            activity.findViewById(R.id.timeButton).performClick();
            TimePickerDialog times = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Setting the time and then pressing the positive button hands it to the activity's
            // listener the way a user's confirmation would.
            times.updateTime(time[0], time[1]);
            times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            activity.findViewById(R.id.saveTV).performClick();

            day.set(Calendar.HOUR_OF_DAY, time[0]);
            day.set(Calendar.MINUTE, time[1]);
            // Alarm trigger times count on the elapsed-realtime clock. Subtracting elapsedRealtime
            // and adding currentTimeMillis turns the trigger into wall-clock time. For example, a
            // trigger at 9,000,000 with elapsedRealtime at 1,000,000 is 8,000,000 ms from now. The
            // one-minute allowance absorbs the seconds that day still carries from getInstance.
            long due = alarms.getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime() + System.currentTimeMillis();
            assertTrue(Math.abs(due - day.getTimeInMillis()) < 60000);
        }
        // Each on its own day, so only its own time marks its row.
        LinearLayout rows = activity.findViewById(R.id.notesInflateLayout);
        // Rows without a reminderIconNote, such as month headers, are skipped. The note's title is
        // the failure message, so a failure names the row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View icon = rows.getChildAt(i).findViewById(R.id.reminderIconNote);
            if (icon != null) assertEquals(text(rows.getChildAt(i), R.id.titleNote), View.VISIBLE, icon.getVisibility());
        }
    }

    /** A plain note is taken however long the screen was open, and notes of any year are listed. */
    @Test
    public void plainNoteSavesLaterAndNotesOfEveryYearAreListed() {
        // Seeds a note for a future year straight into the database before the screen opens. The
        // list must then build a header for that month and year, not only for the current one.
        new BibleDatabase(RuntimeEnvironment.getApplication()).saveNote("5-3-2031", "77", "Easter", "", "05-Mar-2031 10:00 am", null, "1");
        ReminderActivity activity = open();
        assertEquals("March 2031", text(row(activity, 0), R.id.titleMonth));
        assertEquals("Easter", text(row(activity, 1), R.id.titleNote));

        newNote(activity, "Later", false);
        activity.hour = 0; // the default time set when the list loaded, long ago
        activity.minute = 0;
        activity.amPm = "am";
        // With the time fields left in the past, a note without a reminder is still accepted and
        // stored beside the seeded one.
        activity.findViewById(R.id.saveTV).performClick();
        assertEquals("Notes added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new BibleDatabase(activity).getNotes().size());
    }
}
