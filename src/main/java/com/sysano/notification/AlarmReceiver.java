/*
 * On each broadcast, posts a reading-plan reminder that opens SplashActivity with the
 * "readingplan" extra, unless the "readingnotify" preference is off. buildNotification maps the
 * "plantypes" preference to a localized plan name. If "planstart" is set, it parses the plan's
 * start, last-opened and end dates and fills a NotificationCompat builder whose title carries the
 * current day number. The text differs when more than three days have passed since the plan was
 * last opened. Exceptions are printed and swallowed, so on any failure the builder returned is the
 * bare one created at the start.
 */
package com.sysano.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.sysano.alkitabbible.R;
import com.sysano.alkitabbible.SplashActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * Public no-argument constructor, which Android needs to instantiate a receiver from a
     * manifest declaration.
     */
    public AlarmReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Defaults to true, so notifications are posted unless the preference was explicitly
            // set to false.
            Boolean readingsw = sharedPreferences.getBoolean("readingnotify",true);
            if(readingsw)
            {
                Intent intent1 = new Intent(context,SplashActivity.class);
                intent1.putExtra("readingplan",true);
                // If SplashActivity is already in the task, the activities above it are cleared
                // and it is brought forward.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Using NOTIFICATION_ID as the request code with FLAG_UPDATE_CURRENT makes each
                // broadcast reuse one PendingIntent and refresh its extras; FLAG_IMMUTABLE stops
                // other apps from filling in the intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationUtils.NOTIFICATION_ID, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                // When no plan is started, or the dates do not qualify, the builder comes back
                // with none of its content set.
                Notification notification = buildNotification(context, pendingIntent).build();
                // The fixed id means each new reminder replaces the previous one instead of
                // stacking.
                NotificationUtils.getNotificationManager(context).notify(NotificationUtils.NOTIFICATION_ID, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a builder filled in only when a plan is started and its last-opened date lies
     * between the start and end dates; every other path returns the initial empty builder.
     */
    public NotificationCompat.Builder buildNotification(Context mContext, PendingIntent pendingIntent)
    {
        //notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        // Declared outside the try so the preference reads and the date handling below share them.
        SharedPreferences prefs;
        Boolean planstart;
        String type;

        String chosenPlan = null;
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
            planstart = prefs.getBoolean("planstart",false);
            // When "plantypes" is absent, type is null and the comparison below throws
            // NullPointerException; the outer catch absorbs it and the bare builder is returned.
            type = prefs.getString("plantypes",null);



            // The literal text "null", in any case, counts as no plan, and so does any unmatched
            // name; in both cases chosenPlan stays null.
            if (!type.equalsIgnoreCase("null")) {
                // The three canonical variants all map to the same display string.
                if (type.equalsIgnoreCase("CanonicalTwoYear")) {
                    chosenPlan = mContext.getResources().getString(R.string.Canonical);
                } else if (type.equalsIgnoreCase("CanonicalDays")) {
                    chosenPlan = mContext.getResources().getString(R.string.Canonical);
                } else if (type.equalsIgnoreCase("CanonicalOneYear")) {
                    chosenPlan = mContext.getResources().getString(R.string.Canonical);
                } else if (type.equalsIgnoreCase("Chronological")) {
                    chosenPlan = mContext.getResources().getString(R.string.Chronological);
                } else if (type.equalsIgnoreCase("Historical")) {
                    chosenPlan = mContext.getResources().getString(R.string.Historical);
                } else if (type.equalsIgnoreCase("Psalms")) {
                    chosenPlan = mContext.getResources().getString(R.string.pslams);
                } else if (type.equalsIgnoreCase("Matthew")) {
                    chosenPlan = mContext.getResources().getString(R.string.matthew);
                } else if (type.equalsIgnoreCase("John")) {
                    chosenPlan = mContext.getResources().getString(R.string.john);
                } else if (type.equalsIgnoreCase("Romans")) {
                    chosenPlan = mContext.getResources().getString(R.string.romans);
                } else if (type.equalsIgnoreCase("Proverbs")) {
                    chosenPlan = mContext.getResources().getString(R.string.proverbs);
                } else if (type.equalsIgnoreCase("Genesis")) {
                    chosenPlan = mContext.getResources().getString(R.string.genesis);
                } else if (type.equalsIgnoreCase("Luke")) {
                    chosenPlan = mContext.getResources().getString(R.string.luke);
                } else if (type.equalsIgnoreCase("1 Corinthians")) {
                    chosenPlan = mContext.getResources().getString(R.string.corinthians);
                } else if (type.equalsIgnoreCase("Isaiah")) {
                    chosenPlan = mContext.getResources().getString(R.string.isaha);
                } else if (type.equalsIgnoreCase("Acts")) {
                    chosenPlan = mContext.getResources().getString(R.string.acts);
                }
            }

            // get last date of plan used.
            if(planstart)
            {
                // Dates are stored as two-digit day, two-digit month and four-digit year joined by
                // slashes, and they parse to midnight in the device's default time zone.
                SimpleDateFormat myformat = new SimpleDateFormat("dd/MM/yyyy");

                // If the plan was never opened, the last-opened date falls back to the plan start
                // date.
                String lastDayPlan = prefs.getString("lastdayofplanopen",prefs.getString("planstartdate",null));
                String strStartDate = prefs.getString("planstartdate",null);
                String strEndDate = prefs.getString("planlastdate",null);

                // "endDate" is the current moment, not the plan's end date, and every day count
                // below is measured up to now.
                Date endDate = new Date();
                try {

                    // Only used to create the channel on Android O and later.
                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    // A missing start or end date makes parse throw NullPointerException rather
                    // than ParseException, so it is caught by the outer handler.
                    Date lastPlanDate = myformat.parse(lastDayPlan);
                    Date startDate =myformat.parse(strStartDate);
                    Date lastDate =myformat.parse(strEndDate);

                    // Proceeds only when the start date ≤ the last-opened date ≤ the end date,
                    // inclusive on both sides; otherwise the builder is left bare.
                    if(startDate.getTime() <= lastPlanDate.getTime() && lastPlanDate.getTime() <= lastDate.getTime())
                    {
                        // Whole days between the last open and now. For example, last opened 50
                        // hours ago gives 2, which takes the short-text branch.
                        int daysAway = daysBetween(lastPlanDate,endDate);
                        int day;

                        if (daysAway <= 3)
                        {
                            // One-based day number. For example, a start date at midnight and now
                            // 2.5 days later gives 2 + 1 = 3, so the title reads day 3.
                            day = daysBetween(startDate, endDate) + 1;

                            Resources res = mContext.getResources();


                            // Channel "ID" is created on every call; creating it again with the
                            // same id does not add a second channel.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                                NotificationChannel androidChannel = new NotificationChannel("ID",
                                        "id", NotificationManager.IMPORTANCE_HIGH);

                                mNotificationManager.createNotificationChannel(androidChannel);
                                // Replaces the initial builder entirely, so nothing set on the old
                                // one carries over.
                                mBuilder = new NotificationCompat.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setChannelId("ID")
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(mContext.getResources().getString(R.string.Day)+" "+day+" "+mContext.getResources().getString(R.string.Biblereading)+" "+chosenPlan+" "+ mContext.getResources().getString(R.string.plan))
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(chosenPlan))

                                        .setContentText(chosenPlan);

                            } else {
                                mBuilder = new NotificationCompat.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(mContext.getResources().getString(R.string.Day)+" "+day+" "+mContext.getResources().getString(R.string.Biblereading)+" "+chosenPlan+" "+ mContext.getResources().getString(R.string.plan))
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(chosenPlan))

                                        .setContentText(chosenPlan);

                            }



                        }
                        else // more than 3 days since the plan was last opened.
                        {
                            // The day number is computed the same way as in the short branch; only
                            // the text and the expanded style differ.
                            day = daysBetween(startDate, endDate) + 1;
                            Resources res = mContext.getResources();

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                                NotificationChannel androidChannel = new NotificationChannel("ID",
                                        "id", NotificationManager.IMPORTANCE_HIGH);

                                mNotificationManager.createNotificationChannel(androidChannel);
                                // setContentText is called twice here, and the later call wins, so
                                // the collapsed text shows the plan name; the "days away" message
                                // appears only in the expanded BigTextStyle.
                                mBuilder = new NotificationCompat.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setChannelId("ID")
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(mContext.getResources().getString(R.string.Day)+" "+day+" "+mContext.getResources().getString(R.string.Biblereading)+" "+chosenPlan+" "+ mContext.getResources().getString(R.string.plan))
                                        .setContentText( mContext.getResources().getString(R.string.Itis)+" "+daysAway+" "+ mContext.getResources().getString(R.string.Daysbal))
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mContext.getResources().getString(R.string.Itis) + " " + daysAway + " " + mContext.getResources().getString(R.string.Daysbal)))
                                        .setContentText(chosenPlan);


                            }else {
                                mBuilder = new NotificationCompat.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(mContext.getResources().getString(R.string.Day)+" "+day+" "+mContext.getResources().getString(R.string.Biblereading)+" "+chosenPlan+" "+ mContext.getResources().getString(R.string.plan))
                                        .setContentText( mContext.getResources().getString(R.string.Itis)+" "+daysAway+" "+ mContext.getResources().getString(R.string.Daysbal))
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mContext.getResources().getString(R.string.Itis) + " " + daysAway + " " + mContext.getResources().getString(R.string.Daysbal)))
                                        .setContentText(chosenPlan);


                            }
                        }

                        // Reached only after the builder has been replaced, so tapping dismisses
                        // the notification only when it has real content.
                        mBuilder.setAutoCancel(true);
                    }




                } catch (ParseException e) {
                    // A date string that is present but malformed ends up here, and the builder
                    // stays bare.
                    e.printStackTrace();
                }
            }





        } catch (Exception e){
            e.printStackTrace();
        }

        return mBuilder;
    }


    /**
     * Subtracts milliseconds, divides by 86,400,000 with truncation toward zero, and takes the
     * absolute value, so argument order does not matter. For example, 36 hours apart gives 1.
     */
    private static int daysBetween(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return (int)Math.abs(diffDays);
    }

}
