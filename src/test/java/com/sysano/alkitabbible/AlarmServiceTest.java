/*
 * Checks the daily verse path under Robolectric. Setting up Homepage starts AlarmService, whose
 * start command registers an alarm that repeats every day at six, and handing that alarm's saved
 * intent to NotificationHelper posts the verse notification. Then a new time written to the
 * default preferences reaches BibleDatabase when the home screen is set up again.
 */
package com.sysano.alkitabbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sysano.localnotification.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.bible.database.BibleDatabase;

/** The daily verse notification: the home screen saves its time and starts the service that schedules it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Test
    public void homeScreenSchedulesTheDailyVerseNotificationAtSixAndItIsPosted() {
        BibleApplication app = (BibleApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Homepage.class).setup();
        // Robolectric only records started services, so the queued intent is taken and the service
        // is built and run by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // When the test runs after six, this holds only if the first trigger was moved to the next
        // day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // Alarms never fire here, so the intent saved in the alarm's PendingIntent goes to a new
        // receiver directly.
        new NotificationHelper().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Alkitab Bible", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Verse Of The Day", posted.extras.getString(Notification.EXTRA_TEXT));

        // A time changed later replaces the stored one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notificationtime", "07:30").commit();
        // The commit above writes at once, so this second setup already sees 07:30.
        Robolectric.buildActivity(Homepage.class).setup();
        assertEquals("07:30", new BibleDatabase(app).getLocalNotificationTime());
    }
}
