/*
 * Does two jobs. Configured through its setters, startAlarm computes the next time that matches
 * the "HH:mm" message and registers a daily repeating wakeup alarm that broadcasts back to this
 * class. When the alarm fires, a new receiver instance reads the title and position from the
 * intent extras, not from its fields, and posts the notification under that position.
 */
package com.sysano.localnotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sysano.alkitabbible.R;
import com.sysano.alkitabbible.SplashActivity;

import java.util.Calendar;

/**
 * The daily verse notification. startAlarm sets a daily alarm at the time the message holds
 * ("HH:mm"), the next one to come, under the position as its request code; at each alarm this
 * receiver posts the title with a "Verse Of The Day" line, and a tap opens the app on it.
 */
public class NotificationHelper extends BroadcastReceiver {
    /**
     * Read only by startAlarm, so the setters must be called before it; onReceive uses the intent
     * extras instead.
     */
    private int position;
    private String title;
    private String message;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * message must hold "HH:mm" digits. Without a colon, time[1] throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public void startAlarm(Context context) {
        String[] time = message.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time that is not strictly later than now moves to tomorrow, equal time included. For
        // example, "06:00" set at 07:15 first fires tomorrow at 06:00.
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, NotificationHelper.class);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        // The position is the request code. Calling again with the same position updates the
        // extras and replaces that alarm, while different positions keep separate alarms.
        PendingIntent operation = PendingIntent.getBroadcast(context, position, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at a wall-clock time. Since API 19, repeating alarms are
        // inexact, so delivery may drift from the set minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Channels exist only from Android O. Creating the same "dailyverse" id again leaves the
        // existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("dailyverse",
                    context.getString(R.string.daily_verse_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("dailyverse");
        }
        // The tap opens the launcher without the "readingplan" extra, so it always continues to
        // the home screen.
        Intent open = new Intent(context, SplashActivity.class);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(context.getString(R.string.verse_of_the_day))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        // Posting under the alarm's position makes each day's notification replace the previous
        // one from the same alarm.
        manager.notify(intent.getIntExtra("position", 0), builder.build());
    }
}
