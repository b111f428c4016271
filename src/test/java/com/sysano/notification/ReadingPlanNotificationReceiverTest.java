/*
 * Tests the two reading-plan reminder receivers by writing plan state to the default preferences,
 * calling onReceive directly and reading back what was posted under
 * NotificationUtils.NOTIFICATION_ID. The tap on ReadingPlanNotificationReceiver's notification is
 * run through SplashActivity to see the plan open over the home screen. AlarmReceiver's text
 * counts the days since the plan was last opened, and both receivers post nothing when reminders
 * are off.
 */
package com.sysano.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import com.sysano.ReadingPlans.ReadingPlanStart;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.SplashActivity;

/** The reading-plan reminder: "Day N" of the active plan, whose tap goes through the launcher on to that plan. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanNotificationReceiverTest {

    /**
     * Calendar.add rolls across month and year ends, and the d/M/yyyy pattern has no zero padding.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("d/M/yyyy").format(c.getTime());
    }

    /** Fires the receiver for the Psalms plan started six days ago and returns what it posted, or null. */
    private static Notification fire(BroadcastReceiver receiver, SharedPreferences.Editor prefs) {
        Application app = RuntimeEnvironment.getApplication();
        // A start six days back gives Day 7, since the start day is Day 1; the commit makes the
        // values readable before onReceive runs.
        prefs.putBoolean("planstart", true).putString("plantypes", "Psalms")
                .putString("planstartdate", day(-6)).putString("planlastdate", day(43)).commit();
        receiver.onReceive(app, new Intent());
        // getNotification returns null when nothing was posted under that id, which the
        // switched-off checks rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationUtils.NOTIFICATION_ID);
    }

    private static SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    @Test
    public void reminderPostsTheActivePlansDayAndItsTapOpensThatPlan() {
        Notification posted = fire(new ReadingPlanNotificationReceiver(), prefs());
        assertEquals("Day 7 of your Bible reading: Psalms plan", shadowOf(posted).getContentTitle().toString());

        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The plan over the home screen, both started at once.
        Intent plan = shadowOf(splash).getNextStartedActivity();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(ReadingPlanStart.class.getName(), plan.getComponent().getClassName());
        // The plan name arrives in the planduration extra, taken from the plantypes value written
        // by fire.
        assertEquals("Psalms", plan.getStringExtra("planduration"));
        assertEquals(Homepage.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void otherReceiverCountsFromTheLastOpenedDayAndNeitherPostsWhenSwitchedOff() {
        // The title still counts from the start date, while the body counts from
        // lastdayofplanopen, five days back.
        Notification posted = fire(new AlarmReceiver(), prefs().putString("lastdayofplanopen", day(-5)));
        assertEquals("Day 7 of your Bible reading: Psalms plan", shadowOf(posted).getContentTitle().toString());
        assertEquals("It is 5 days since you last read your plan.", shadowOf(posted).getBigText().toString());
        assertTrue(shadowOf(posted.contentIntent).getSavedIntent().getBooleanExtra("readingplan", false));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared so that a notification left by the first call cannot make the checks below
        // non-null.
        manager.cancelAll();
        assertEquals(null, fire(new ReadingPlanNotificationReceiver(), prefs().putBoolean("readingnotify", false)));
        // readingnotify false was committed by the previous call and stays stored, so
        // AlarmReceiver, given an editor with no new values, sees reminders off too.
        assertEquals(null, fire(new AlarmReceiver(), prefs()));
    }
}
