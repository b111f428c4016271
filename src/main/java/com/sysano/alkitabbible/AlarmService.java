/*
 * Started service that, on each start command, reads a notification time string from BibleDatabase
 * and passes it, together with the app name as title and position 0, to NotificationHelper, then
 * starts the alarm. Any failure is printed and swallowed, and the service returns
 * START_NOT_STICKY. Binding is not supported, since onBind returns null.
 */
package com.sysano.alkitabbible;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.bible.database.BibleDatabase;
import com.sysano.localnotification.NotificationHelper;

public class AlarmService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper notificationHelper = new NotificationHelper();
        Context context = getApplicationContext();

        // If the constructor throws, bibleDatabase stays null; the first call in the next try
        // block then throws NullPointerException, which is caught there, and no alarm is started.
        BibleDatabase bibleDatabase = null;
        try {
            bibleDatabase = new BibleDatabase(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            //get the local notification time.
            String notificationTime = bibleDatabase.getLocalNotificationTime();
            //read the notification time, defaulting to 06:00.
            PreferenceManager.getDefaultSharedPreferences(context).getString("notificationtime",
                    "06:00");
            //set the position.
            notificationHelper.setPosition(0);
            //set the title.
            notificationHelper.setTitle(getResources().getString(R.string.app_name));
            //set the message.
            notificationHelper.setMessage(notificationTime);
            //call the startalarm function.
            notificationHelper.startAlarm(getApplicationContext());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If the process is killed after this returns, the system does not recreate the service
        // until another start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
