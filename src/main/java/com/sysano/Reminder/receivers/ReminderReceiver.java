/*
 * Receives each reminder alarm, looks the reminder up by its id extra and posts a notification for
 * it. It then calls schedule again from the time the alarm was set for. The editor also calls
 * schedule after a save, with the current time, so one method sets every alarm. Both the alarm and
 * the notification use the reminder id cast to int, so a reminder has one pending alarm and one
 * notification at most.
 */
package com.sysano.Reminder.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysano.Reminder.activities.MainActivity;
import com.sysano.alkitabbible.R;
import com.sysano.notification.NotificationUtils;

import app.bible.reminder.database.ReminderDatabase;
import app.bible.reminder.model.Reminder;

/**
 * A reminder's alarm: posts its title and content under its icon and colour, a tap opening the
 * reminder screens, then sets the alarm for its next time, if any, and refreshes the lists.
 */
public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Sets the reminder's alarm for its next time after the given one, under its id as request
     * code, so it replaces the reminder's earlier alarm; cancels that alarm when the reminder is done.
     */
    public static void schedule(Context context, Reminder reminder, long after) {
        // nextTime gives the next time after the given one; 0 means none is left, as the check
        // below uses it.
        long next = ReminderDatabase.nextTime(reminder, after);
        // "time" carries this alarm's own due time, so the following time is counted from it
        // rather than from the moment the broadcast arrives.
        Intent intent = new Intent(context, ReminderReceiver.class).putExtra("id", reminder.id).putExtra("time", next);
        // FLAG_UPDATE_CURRENT writes the new extras into an existing pending intent with the same
        // request code.
        PendingIntent operation = PendingIntent.getBroadcast(context, (int) reminder.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (next == 0) {
            // Cancelling matches by component and request code, which is the same intent schedule
            // created earlier.
            alarmManager.cancel(operation);
        } else {
            // RTC_WAKEUP fires at wall-clock time and wakes the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, operation);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderDatabase database = ReminderDatabase.getInstance(context.getApplicationContext());
        // Closed right after the read; the Reminder is used as a plain object afterwards.
        Reminder reminder = database.getReminder(intent.getLongExtra("id", 0));
        database.close();

        NotificationManager manager = NotificationUtils.getNotificationManager(context);
        Notification.Builder builder = new Notification.Builder(context);
        // Channels exist only from Android O on; the channel is created on every alarm, and an
        // existing one with the same id is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("reminders",
                    context.getString(R.string.reminders), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("reminders");
        }
        TypedArray icons = context.getResources().obtainTypedArray(R.array.reminder_icons);
        // Uses the same icon array as the editor and the list.
        builder.setSmallIcon(icons.getResourceId(reminder.icon, 0));
        icons.recycle();
        // A tap opens the reminder list, not the single reminder.
        Intent open = new Intent(context, MainActivity.class);
        builder.setContentTitle(reminder.title)
                .setContentText(reminder.content)
                .setColor(reminder.colour)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        // Posting under the reminder id replaces that reminder's earlier notification.
        manager.notify((int) reminder.id, builder.build());

        // The alarm's due time is passed on as the "after" time; it defaults to 0 if the extra is
        // missing.
        schedule(context, reminder, intent.getLongExtra("time", 0));
        // The same refresh broadcast that the editor sends, so open lists show the reminder's new
        // state.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_REFRESH"));
    }
}
