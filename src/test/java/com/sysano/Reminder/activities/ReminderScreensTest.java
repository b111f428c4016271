/*
 * Tests the reminder feature: the list screen MainActivity with its Active and Inactive tabs, the
 * editor CreateEditActivity, the alarms a save schedules, the notifications those alarms post, and
 * how ReminderDatabase splits reminders into active and inactive. newReminder fills the editor and
 * saves it, leaving an alarm in Robolectric's alarm manager. Later tests fire that alarm directly
 * to run what the app does on delivery. Screens reached by intent are built from the intent
 * captured from the screen before, so extras pass as they would in the app.
 */
package com.sysano.Reminder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.bible.reminder.database.ReminderDatabase;
import app.bible.reminder.model.Reminder;

/** The reminder screens, from their home menu cell. */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    /**
     * The repeat is chosen by its position in the repeat dialog, 2 daily and 3 weekly as the tests
     * below use it. times is typed as the show count, and saving goes through the toolbar menu
     * item.
     */
    private static CreateEditActivity newReminder(String title, int repeat, String times) {
        CreateEditActivity edit = Robolectric.buildActivity(CreateEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.notification_title)).setText(title);
        edit.findViewById(R.id.repeat_row).performClick();
        AlertDialog repeats = (AlertDialog) ShadowDialog.getLatestDialog();
        repeats.getListView().performItemClick(null, repeat, repeat);
        ((EditText) edit.findViewById(R.id.show_times_number)).setText(times);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle(); // lets the rows take clicks again
        return edit;
    }

    @Test
    public void tabsListTheReminderMadeWithTheButtonAndAboutShowsTheVersion() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        ((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 19, 19);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The tab strip's first child holds one view per tab, read in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Active", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Inactive", ((TextView) tabs.getChildAt(1)).getText().toString());

        main.findViewById(R.id.fab_button).performClick();
        assertEquals(CreateEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Daily, shown three times; a valid save finishes the editor.
        CreateEditActivity edit = newReminder("Morning prayer", 2, "3");
        assertTrue(edit.isFinishing());
        // Posted work runs so the list screen holds the new reminder before its fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Fragment 0 is the Active tab and fragment 1 the Inactive tab.
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        RecyclerView active = pages.get(0).getView().findViewById(R.id.recycler_view);
        assertEquals(1, active.getAdapter().getItemCount());
        View row = active.getLayoutManager().findViewByPosition(0);
        assertEquals("Morning prayer", ((TextView) row.findViewById(R.id.reminder_title)).getText().toString());
        assertEquals("No inactive reminders", ((TextView) pages.get(1).getView().findViewById(R.id.empty_text)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.1", ((TextView) aboutActivity.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void savedReminderNotifiesAtItsAlarmAndIsSetAgainWeeklyUntilShownFourTimes() {
        newReminder("Weekly", 3, "4");
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        Calendar next = Calendar.getInstance();
        // The first trigger time is kept, then the alarm is fired as delivery would fire it.
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The first posted notification carries the reminder's title, the bell icon and a tap
        // intent to MainActivity.
        Notification posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Weekly", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.reminder_icon_bell, posted.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // After one showing, the next alarm falls exactly one calendar week later, added in local
        // time.
        next.add(Calendar.WEEK_OF_YEAR, 1);
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // Three more firings make four showings, after which no alarm is left.
        for (int shown = 1; shown < 4; shown++) {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void tappedRowOpensItsReminderAndSavingChangesThatRowAndItsAlarm() {
        newReminder("Daily", 2, "3");
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        long first = alarms.peekNextScheduledAlarm().triggerAtTime;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView active = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // Tapping the row opens the editor on that reminder, with its stored count and title
        // filled in.
        active.getLayoutManager().findViewByPosition(0).performClick();
        CreateEditActivity edit = Robolectric.buildActivity(CreateEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("3", ((EditText) edit.findViewById(R.id.show_times_number)).getText().toString());
        EditText title = edit.findViewById(R.id.notification_title);
        assertEquals("Daily", title.getText().toString());

        title.setText("Daily psalm");
        edit.findViewById(R.id.time_row).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the minute changes, to 30, keeping the hour the picker opened with; the expected
        // trigger is the first plus 30 × 60000 ms, which holds when the first sat at minute 0.
        time.updateTime(shadowOf(time).getHourOfDay(), 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        // The edit changes the row in place and replaces the alarm: still one row and one alarm.
        assertEquals(1, active.getAdapter().getItemCount());
        assertEquals("Daily psalm", ((TextView) active.getLayoutManager().findViewByPosition(0).findViewById(R.id.reminder_title)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(first + 30 * 60000, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void endedRemindersAreInactiveAndOneWithoutACountIsRefused() {
        // An empty show count on a weekly repeat is refused: the editor stays open with its error
        // visible.
        CreateEditActivity edit = newReminder("Uncounted", 3, "");
        assertFalse(edit.isFinishing());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.error_show).getVisibility());

        long day = 86400000L, now = System.currentTimeMillis();
        ReminderDatabase database = ReminderDatabase.getInstance(RuntimeEnvironment.getApplication());
        add(database, "once, past", now - day, 0, false, 0);
        add(database, "once, to come", now + day, 0, false, 0);
        // Daily from three days ago, two showings are used up while five still have some left;
        // forever stays active however old.
        add(database, "daily twice, from 3 days ago", now - 3 * day, 2, false, 2);
        add(database, "daily 5 times, from 3 days ago", now - 3 * day, 2, false, 5);
        add(database, "weekly forever, from a year ago", now - 365 * day, 3, true, 0);
        // Both expected lists run from earliest stored start to latest, not in insertion order.
        assertEquals(List.of("weekly forever, from a year ago", "daily 5 times, from 3 days ago", "once, to come"),
                titles(database.getRemindersByType(ReminderDatabase.ACTIVE)));
        assertEquals(List.of("daily twice, from 3 days ago", "once, past"), titles(database.getRemindersByType(ReminderDatabase.INACTIVE)));
    }

    /**
     * Stores a reminder with only these fields set, straight into the database without the editor.
     */
    private static void add(ReminderDatabase database, String title, long at, int repeat, boolean forever, int times) {
        Reminder reminder = new Reminder();
        reminder.title = title;
        reminder.dateAndTime = at;
        reminder.repeatType = repeat;
        reminder.forever = forever;
        reminder.timesToShow = times;
        database.addReminder(reminder);
    }

    private static List<String> titles(List<Reminder> reminders) {
        List<String> titles = new ArrayList<>();
        for (Reminder reminder : reminders) titles.add(reminder.title);
        return titles;
    }
}
