/*
 * Covers the plan list reached from the home grid and the schedule screen ReadingPlanStart. That
 * screen shows a plan's days either as a flat ListView of rows with chapter chips or, for the long
 * plan, as an ExpandableListView grouped by month. The static helpers prefs, idle, day and
 * schedule are package-visible because ReadingPlanDetailsTest uses them too. Plan state lives in
 * the default shared preferences under keys such as planstart, plantypes, planstartdate and
 * planlastdate, which the tests seed or read back. Rows are built on demand through the adapters,
 * so rows off screen can be checked too.
 */
package com.sysano.ReadingPlans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sysano.Activity.ReadingPlanDetailsPage;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.MissingAssets;
import com.sysano.alkitabbible.R;

/** The plan list and a plan's schedule: ticks, rows, dates and chapters. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {

    static SharedPreferences prefs() {
        // This is the default preference file of the test application, the one PreferenceManager
        // hands the app.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs main-looper tasks due within the next second of simulated time, covering work
        // posted by clicks and screen setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The date d/M/yyyy that lies the given days from today. */
    static String day(int fromToday) {
        // Calendar.add rolls across month and year ends, and the pattern has no zero padding, so
        // single-digit days and months stay one digit.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("d/M/yyyy").format(c.getTime());
    }

    static ReadingPlanStart schedule(String plan) {
        // The plan is chosen only by the planduration extra, a name such as Luke or Chronological.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingPlanStart.class).putExtra("planduration", plan);
        ReadingPlanStart screen = Robolectric.buildActivity(ReadingPlanStart.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The chapter chips of a row of the flat schedule. */
    private static FlowLayout chips(ReadingPlanStart screen, int row) {
        ListView list = screen.findViewById(R.id.listview1);
        // The row is built fresh with no recycled view, so any row can be read whether or not the
        // list laid it out.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.booklayout);
    }

    @Test
    public void homeCellOpensPlanListWithActivePlanTickedAndARowOpensItsSchedule() {
        // Psalms is saved as the running plan before home opens, so only its tick should show;
        // grid cell 3 opens the plan list.
        prefs().edit().putBoolean("planstart", true).putString("plantypes", "Psalms").commit();
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        ((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 3, 3);
        Intent open = shadowOf(home).getNextStartedActivity();
        ReadingPlan list = Robolectric.buildActivity(ReadingPlan.class, open).setup().get();

        assertEquals(View.VISIBLE, list.findViewById(R.id.img_psalms).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.img_two_year).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.img_acts).getVisibility());
        list.findViewById(R.id.rl_john_plan).performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadingPlanStart.class.getName(), next.getComponent().getClassName());
        // The John row starts the schedule with that plan named in planduration.
        assertEquals("John", next.getStringExtra("planduration"));
    }

    @Test
    public void scheduleDatesDaysFromTodayAndAChapterOpensTheDayPage() {
        ReadingPlanStart screen = schedule("Luke");
        ListView list = screen.findViewById(R.id.listview1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Luke's 24 chapters spread over ten rows. Read across rows in order, each chip must start
        // with the next chapter number, so none is skipped or repeated.
        assertEquals(10, list.getAdapter().getCount());
        // Every chapter of Luke, once, in order.
        int chapter = 0;
        for (int row = 0; row < 10; row++) {
            FlowLayout chips = chips(screen, row);
            for (int i = 0; i < chips.getChildCount(); i++) {
                String text = ((TextView) chips.getChildAt(i)).getText().toString();
                assertTrue(text, text.startsWith("Luke " + ++chapter));
            }
        }
        assertEquals(24, chapter);
        // With no date picked the plan starts today.
        assertEquals(day(0), date(list, 0));

        // Another start date, not before today.
        screen.findViewById(R.id.edit_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum must lie no earlier than a minute ago, allowing for time since it
        // was set, so past days cannot be chosen.
        assertTrue(picker.getDatePicker().getMinDate() > System.currentTimeMillis() - 60000);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 3);
        // The start moves three days ahead, so the ten days run from day(3) to day(12).
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        list = screen.findViewById(R.id.listview1);
        assertEquals(day(3), date(list, 0));
        assertEquals(day(12), date(list, 9));

        // Row 5 is day 6, and its fourth chip is Luke 16. The page therefore opens book 42,
        // chapter 16, dated start plus five days: day(8). flag_verse is -1 here.
        chips(screen, 5).getChildAt(3).performClick();
        idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadingPlanDetailsPage.class.getName(), page.getComponent().getClassName());
        assertEquals("42", page.getStringExtra("Bindex"));
        assertEquals(16, page.getIntExtra("Bspos", 0));
        assertEquals(-1, page.getIntExtra("flag_verse", 0));
        assertEquals(6, page.getIntExtra("currentDay", 0));
        assertEquals(day(8), page.getStringExtra("Bdate"));
    }

    private static CharSequence date(ListView list, int row) {
        // Builds the row with no recycled view and returns its date text, to compare with day
        // strings.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.readingPlanDateTV)).getText();
    }

    @Test
    public void longPlanScheduleIsGroupedByMonthOnFirstOpenInAnyLocale() {
        Locale before = Locale.getDefault();
        // Under a French default, the month headers and the range must stay English; finally
        // restores the locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            ReadingPlanStart screen = schedule("Chronological");
            ExpandableListView list = screen.findViewById(R.id.listview);
            ExpandableListAdapter months = list.getExpandableListAdapter();
            int days = 0;
            for (int g = 0; g < months.getGroupCount(); g++) {
                days += months.getChildrenCount(g);
            }
            // Summing every month's children counts the days: 365 in the chronological plan.
            assertEquals(365, days);
            String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date());
            assertEquals(thisMonth, ((TextView) months.getGroupView(0, false, null, list).findViewById(R.id.lblListHeader)).getText());
            View firstDay = months.getChildView(0, 0, false, null, list);
            assertEquals(day(0), ((TextView) firstDay.findViewById(R.id.readingPlanDateTV)).getText());
            // Chips carry a trailing separator, so the first day begins with Genesis 1 followed by
            // a space and a comma.
            assertEquals("Genesis 1 ,", ((TextView) ((FlowLayout) firstDay.findViewById(R.id.booklayout)).getChildAt(0)).getText());
            String range = ((TextView) screen.findViewById(R.id.tv_plan_from_to_date)).getText().toString();
            assertTrue(range, range.startsWith(new SimpleDateFormat("MMMM d", Locale.ENGLISH).format(new Date())));
            // And again once a start date is picked.
            screen.findViewById(R.id.edit_layout).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            range = ((TextView) screen.findViewById(R.id.tv_plan_from_to_date)).getText().toString();
            assertTrue(range, range.startsWith(new SimpleDateFormat("MMMM d", Locale.ENGLISH).format(new Date())));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void databasePlansCloseTheirCursors() {
        // A cursor left open is reported when the collector finalizes it.
        List<String> leaks = new CopyOnWriteArrayList<>();
        // Leaked SQLite objects are reported to a listener that runs on the reporting thread and
        // records the message. The list is copy-on-write because finalizer threads may add to it
        // while the test reads.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> leaks.add(v.getMessage())).build());
        try {
            // Opening each database-backed schedule runs its queries. The screens are dropped at
            // once, so unclosed cursors become garbage.
            for (String plan : new String[] {"CanonicalTwoYear", "CanonicalDays", "Chronological", "Historical"}) {
                schedule(plan);
            }
            // Several rounds of collection and finalization give unclosed cursors the chance to be
            // finalized and reported.
            for (int i = 0; i < 3; i++) {
                System.gc();
                System.runFinalization();
            }
            // Only leaks naming readingplan.sqlite count, and comparing with an empty list prints
            // any that remain.
            leaks.removeIf(leak -> !leak.contains("readingplan.sqlite"));
            assertEquals(new ArrayList<String>(), leaks);
        } finally {
            // The lax policy is restored so the listener cannot outlive the test.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void startSavesThePlanAndOnlyTheActivePlanOpensItsProgressAgain() {
        ReadingPlanStart matthew = schedule("Matthew");
        matthew.findViewById(R.id.btn_start_plan).performClick();
        idle();
        // Starting Matthew today stores it as running, from today to nine days on: ten days in
        // all.
        assertTrue(prefs().getBoolean("planstart", false));
        assertEquals("Matthew", prefs().getString("plantypes", null));
        assertEquals(day(0), prefs().getString("planstartdate", null));
        assertEquals(day(9), prefs().getString("planlastdate", null));
        Intent progress = shadowOf(matthew).getNextStartedActivity();
        assertEquals(ReadingPlanDetails1.class.getName(), progress.getComponent().getClassName());
        assertEquals("Matthew", progress.getStringExtra("isStart"));
        // The progress intent carries the plan name in isStart and the ten dates as a serializable
        // list.
        assertEquals(10, ((ArrayList<?>) progress.getSerializableExtra("isArrayListCountDates")).size());

        ReadingPlanStart john = schedule("John");
        // While Matthew runs, another plan's schedule hides its date editor, and start only shows
        // a toast and opens nothing.
        assertEquals(View.GONE, john.findViewById(R.id.edit_layout).getVisibility());
        john.findViewById(R.id.btn_start_plan).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Another Bible reading plan is active!"));
        assertNull(shadowOf(john).getNextStartedActivity());

        // Matthew's own schedule, opened again, leads back to its progress.
        ReadingPlanStart again = schedule("Matthew");
        again.findViewById(R.id.btn_start_plan).performClick();
        idle();
        assertEquals(ReadingPlanDetails1.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFirstCopyLeavesNoFileToCountAsInstalled() {
        // Building the helper over MissingAssets.of the application must throw an Error and leave
        // no readingplan.sqlite behind, so a later open does not take a part-written file as
        // installed.
        assertThrows(Error.class, () -> new ReadingPlanDatabaseHelper(MissingAssets.of(RuntimeEnvironment.getApplication())));
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("readingplan.sqlite").exists());
    }
}
