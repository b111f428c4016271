/*
 * Tests the progress screen of an active reading plan. Each case seeds the plan state in the
 * default shared preferences, presses start on the plan's schedule screen and builds the progress
 * screen from the intent that click sends. The helpers day, idle, prefs and schedule come from
 * ReadingPlanTest, so dates are d/M/yyyy strings measured from today. Later checks in a test build
 * on the state left by the step before: pager position, grid panel visibility, stored preferences
 * and the alarm manager's schedule.
 */
package com.sysano.ReadingPlans;

import static com.sysano.ReadingPlans.ReadingPlanTest.day;
import static com.sysano.ReadingPlans.ReadingPlanTest.idle;
import static com.sysano.ReadingPlans.ReadingPlanTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.sysano.Activity.ReadingPlanDetailsPage;
import com.sysano.alkitabbible.R;
import com.sysano.notification.ReadingPlanNotificationReceiver;

/** The active plan's progress screen: its day pages, the day grid, stopping the plan and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanDetailsTest {

    /** The Matthew plan started the given days ago (0: started now), its progress screen opened from its schedule. */
    private static ReadingPlanDetails1 progress(int startedDaysAgo) {
        // planstart is true only for a plan begun in the past; with 0 the start button starts it
        // fresh, and the start date is today either way. commit writes synchronously, before the
        // screens read the values.
        prefs().edit().putBoolean("planstart", startedDaysAgo > 0).putString("plantypes", "Matthew")
                .putString("planstartdate", day(-startedDaysAgo)).commit();
        ReadingPlanStart schedule = ReadingPlanTest.schedule("Matthew");
        schedule.findViewById(R.id.btn_start_plan).performClick();
        // The looper runs for a second so work posted by the click has finished before its intent
        // is read.
        idle();
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        ReadingPlanDetails1 screen = Robolectric.buildActivity(ReadingPlanDetails1.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The day page the pager shows. */
    private static View page(ReadingPlanDetails1 screen) {
        // A ViewPager keeps neighbouring pages as children too. The page on screen is the child
        // whose left edge equals the pager's scroll offset: with item 3 shown at width w, scrollX
        // is 3w and only page 3 starts there.
        ViewPager pager = screen.findViewById(R.id.readingPlanViewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void progressOpensOnTodaysDayAndStepsThroughTheDays() {
        ReadingPlanDetails1 screen = progress(3);
        ViewPager pager = screen.findViewById(R.id.readingPlanViewpager);
        // Matthew runs ten days. A plan begun three days ago opens on index 3, and labels count
        // from one, so the page reads Day 4 and 4 / 10, spacing included.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Matthew", text(screen.getWindow().getDecorView(), R.id.ml_title1));
        View page = page(screen);
        assertEquals("Day  4", text(page, R.id.tv_count_days));
        assertEquals("4 / 10  days", text(page, R.id.tv_percentage));

        // Day 4 is Matthew 9-12: a chapter opens the day page.
        ViewGroup chapters = page.findViewById(R.id.listview);
        // Day 4 holds four chapter rows; the second, chapter 10, is tapped.
        assertEquals(4, chapters.getChildCount());
        chapters.getChildAt(1).findViewById(R.id.tv_list_text).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadingPlanDetailsPage.class.getName(), open.getComponent().getClassName());
        // Bindex is the book number as a string, 40 for Matthew, and Bspos is the chapter itself.
        // currentDay is one-based, and Bdate is the date that day falls on: today, for day 4 of a
        // plan begun three days ago.
        assertEquals("40", open.getStringExtra("Bindex"));
        assertEquals(10, open.getIntExtra("Bspos", 0));
        assertEquals(4, open.getIntExtra("currentDay", 0));
        assertEquals(day(0), open.getStringExtra("Bdate"));
        // The day page: the plan's title, day and date over the chapter, then the day's chapters.
        ReadingPlanDetailsPage dayPage = Robolectric.buildActivity(ReadingPlanDetailsPage.class, open).setup().get();
        ViewGroup top = dayPage.findViewById(R.id.topLayout1);
        // The header is the third child of the top layout and the chapter list the fourth; these
        // positions are fixed by the test.
        assertEquals("Matthew\nDay 4  " + day(0), ((TextView) top.getChildAt(2)).getText().toString());
        ViewGroup dayChapters = (ViewGroup) top.getChildAt(3);
        // The fourth entry, chapter 12, opens from the day page too, with its own chapter in
        // Bspos.
        assertEquals("Matthew 12", ((TextView) dayChapters.getChildAt(3)).getText().toString());
        dayChapters.getChildAt(3).performClick();
        Intent other = shadowOf(dayPage).getNextStartedActivity();
        assertEquals("40", other.getStringExtra("Bindex"));
        assertEquals(12, other.getIntExtra("Bspos", 0));

        // The same page view's buttons are clicked each time, yet they move the pager from its
        // current item: 3 to 4, then back to 3 and 2.
        page.findViewById(R.id.next_rlayout).performClick();
        assertEquals(4, pager.getCurrentItem());
        page.findViewById(R.id.prev_rlayout).performClick();
        page.findViewById(R.id.prev_rlayout).performClick();
        assertEquals(2, pager.getCurrentItem());

        // The day label opens the grid panel, which lists all ten days.
        page.findViewById(R.id.layoutDay).performClick();
        View gridPanel = screen.findViewById(R.id.inflateGrid);
        assertEquals(View.VISIBLE, gridPanel.getVisibility());
        GridView days = screen.findViewById(R.id.grid_view);
        assertEquals(10, days.getAdapter().getCount());
        // A day picked on the grid leaves the pages beside it on their own days: none shows twice.
        days.performItemClick(null, 0, 0);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            String day = text(pager.getChildAt(i), R.id.tv_count_days);
            assertTrue(day, shown.add(day));
        }
        // The panel is opened again first, since picking a day hides it.
        page.findViewById(R.id.layoutDay).performClick();
        days.performItemClick(null, 8, 8);
        assertEquals(8, pager.getCurrentItem());
        assertEquals(View.GONE, gridPanel.getVisibility());

        // The schedule again, and another plan.
        page.findViewById(R.id.btn_plan).performClick();
        Intent schedule = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadingPlanStart.class.getName(), schedule.getComponent().getClassName());
        assertEquals("Matthew", schedule.getStringExtra("planduration"));
        screen.findViewById(R.id.planImg).performClick();
        assertEquals(ReadingPlan.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void planPastItsEndOpensOnItsLastDayAndStopEndsIt() throws Exception {
        // The screen is built under a French default locale. The locale is restored in finally
        // straight after, so a failure cannot leak it into later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        ReadingPlanDetails1 screen;
        try {
            screen = progress(20);
        } finally {
            Locale.setDefault(before);
        }
        // The plan's dates, with English month names in any locale.
        SimpleDateFormat from = new SimpleDateFormat("d/M/yyyy"), to = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH);
        assertEquals(to.format(from.parse(day(-20))) + " - " + to.format(from.parse(day(-11))),
                text(screen.getWindow().getDecorView(), R.id.tv_plan_date));
        ViewPager pager = screen.findViewById(R.id.readingPlanViewpager);
        // A plan whose ten days are all past opens on its last index, 9, never beyond it.
        assertEquals(9, pager.getCurrentItem());
        View page = page(screen);
        assertEquals("Day  10", text(page, R.id.tv_count_days));

        page.findViewById(R.id.btn_stop).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to stop reading this plan?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming clears planstart, finishes the screen and returns result code 1. planstart is
        // read with default true, so a removed key fails as well.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("planstart", true));
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void reminderIsScheduledAtStartAndThePickedTimeReplacesItAndCanBeSwitchedOff() {
        ReadingPlanDetails1 screen = progress(0);
        // A plan started today gets the 06:00 AM default and exactly one daily alarm.
        assertEquals("06:00 AM", text(screen.getWindow().getDecorView(), R.id.tv_timing));
        onlyAlarmAt(screen, 6, 0);
        screen.findViewById(R.id.notification_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inflateReadingPlanNotifyLayout).getVisibility());

        screen.findViewById(R.id.ReadingPalnSettimeTV).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is stored as the 24-hour string 07:05, and the earlier alarm is replaced by the new
        // one, not joined by it.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", prefs().getString("readingplannotificationtime", null));
        onlyAlarmAt(screen, 7, 5);

        screen.findViewById(R.id.notification_layout).performClick();
        // Switching the toggle off stores readingnotify as false and hides the time label; the
        // default true makes a missing key fail.
        screen.findViewById(R.id.readingplantimeTgleBtn).performClick();
        assertFalse(prefs().getBoolean("readingnotify", true));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_timing).getVisibility());
    }

    /** The one alarm: the daily reading-plan reminder at that time. */
    private static void onlyAlarmAt(ReadingPlanDetails1 screen, int hour, int minute) {
        // Exactly one alarm must exist, repeating every day. Its trigger is read in the default
        // time zone and only hour and minute are compared, whatever the date. Its pending intent
        // must target ReadingPlanNotificationReceiver.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(ReadingPlanNotificationReceiver.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
    }
}
