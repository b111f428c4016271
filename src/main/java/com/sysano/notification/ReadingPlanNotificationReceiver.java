/*
 * Posts a reading-plan reminder through the framework Notification.Builder, when "readingnotify"
 * is on, and tapping it opens SplashActivity flagged with "readingplan". buildNotification turns
 * the "plantypes" preference into a localized "...Plan" name. If "planstart" is set and the
 * last-opened date lies within the plan's dates, it sets a title carrying the current day number.
 * Whether more than three days have passed since the last open decides only whether the expanded
 * big-text style is added. Errors are printed and swallowed, leaving the initial empty builder.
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
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sysano.alkitabbible.R;
import com.sysano.alkitabbible.SplashActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadingPlanNotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i("App","called receiver method");
        // here we have to construct a notification and send it using
        // the method given below.
        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Missing preference counts as enabled.
            Boolean notifyEnabled = sharedPreferences.getBoolean("readingnotify",true);
            if(notifyEnabled)

            {
                Intent intent1 = new Intent(context,SplashActivity.class);
                intent1.putExtra("readingplan",true);
                // Brings an existing SplashActivity forward and clears whatever sits above it in
                // the task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                // updates its extras; FLAG_IMMUTABLE keeps the intent from being altered by
                // others.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationUtils.NOTIFICATION_ID, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                Notification notification = buildNotification(context,pendingIntent).build();

                // The same id each time, so a new reminder replaces any one still showing.
                NotificationUtils.getNotificationManager(context).notify(NotificationUtils.NOTIFICATION_ID, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same flow as the NotificationCompat version, but it fills a framework Notification.Builder;
     * any path that skips the date checks returns the builder untouched.
     */
    public Notification.Builder buildNotification(Context mContext,PendingIntent pendingIntent)
    {
        //notification
        Notification.Builder mBuilder = new Notification.Builder(mContext);
        SharedPreferences prefs;
        Boolean planstart;
        String type;

        String chosenPlan = null;
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
            planstart = prefs.getBoolean("planstart",false);
            // When this key is unset, type is null, the check below throws NullPointerException,
            // and the outer catch returns the bare builder.
            type = prefs.getString("plantypes",null);



            // Unlike the case-insensitive checks that follow, this comparison is case-sensitive,
            // so only the exact text "null" skips the mapping; unmatched names leave chosenPlan
            // null.
            if (!type.equals("null")) {
                // All three canonical variants resolve to the same CanonicalPlan string.
                if (type.equalsIgnoreCase("CanonicalTwoYear") || type.equalsIgnoreCase("CanonicalDays")) {
                    chosenPlan = mContext.getResources().getString(R.string.CanonicalPlan);
                } else if (type.equalsIgnoreCase("CanonicalOneYear")) {
                    chosenPlan = mContext.getResources().getString(R.string.CanonicalPlan);
                } else if (type.equalsIgnoreCase("Chronological")) {
                    chosenPlan = mContext.getResources().getString(R.string.ChronologicalPlan);
                } else if (type.equalsIgnoreCase("Historical")) {
                    chosenPlan = mContext.getResources().getString(R.string.HistoricalPlan);
                } else if (type.equalsIgnoreCase("Psalms")) {
                    chosenPlan = mContext.getResources().getString(R.string.PslamsPlan);
                } else if (type.equalsIgnoreCase("Matthew")) {
                    chosenPlan = mContext.getResources().getString(R.string.MatthewPlan);
                } else if (type.equalsIgnoreCase("John")) {
                    chosenPlan = mContext.getResources().getString(R.string.JohnPlan);
                } else if (type.equalsIgnoreCase("Romans")) {
                    chosenPlan = mContext.getResources().getString(R.string.RomansPlan);
                } else if (type.equalsIgnoreCase("Proverbs")) {
                    chosenPlan = mContext.getResources().getString(R.string.ProverbsPlan);
                } else if (type.equalsIgnoreCase("Genesis")) {
                    chosenPlan = mContext.getResources().getString(R.string.GenesisPlan);
                } else if (type.equalsIgnoreCase("Luke")) {
                    chosenPlan = mContext.getResources().getString(R.string.LukePlan);
                } else if (type.equalsIgnoreCase("1 Corinthians")) {
                    chosenPlan = mContext.getResources().getString(R.string.corinthians1plan);
                } else if (type.equalsIgnoreCase("Isaiah")) {
                    chosenPlan = mContext.getResources().getString(R.string.IsaiahPlan);
                } else if (type.equalsIgnoreCase("Acts")) {
                    chosenPlan = mContext.getResources().getString(R.string.ActsPlan);
                }
            }

            // get last date of plan used.
            if(planstart)
            {
                // Two-digit day, two-digit month and four-digit year separated by slashes; each
                // parsed date lands at midnight in the default time zone.
                SimpleDateFormat myformat = new SimpleDateFormat("dd/MM/yyyy");

                String strStartDate = prefs.getString("planstartdate",null);

                // Falls back to the start date when the plan has not been opened yet.
                String lastDayPlan = prefs.getString("lastdayofplanopen",strStartDate);

               String strEndDate = prefs.getString("planlastdate",null);

                // The current moment, used as the end point for both day counts below.
                Date endDate = new Date();
                try {

                    // Needed only for creating the notification channel on Android O and later.
                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    // A null date string throws NullPointerException here, handled by the outer
                    // catch rather than the ParseException one.
                    Date lastPlanDate = myformat.parse(lastDayPlan);
                    Date startDate =myformat.parse(strStartDate);
                    Date lastDate =myformat.parse(strEndDate);

                    // Requires the start date ≤ the last-opened date ≤ the end date, both ends
                    // inclusive; outside that range no content is set.
                    if(startDate.getTime() <= lastPlanDate.getTime() && lastPlanDate.getTime() <= lastDate.getTime())
                    {
                        // Absolute whole days since the last open. For example, 80 hours gives 3,
                        // which still counts as recent.
                        int daysSinceLastOpen = daysBetween(lastPlanDate,endDate);
                        int day;


                        // Recent opens get the plan name as expanded big text; the other branch
                        // omits the style but is otherwise the same.
                        if (daysSinceLastOpen <= 3)
                        {
                            // Counting starts at 1 on the start date. For example, 10 days and
                            // some hours after the start gives 10 + 1 = 11.
                            day = daysBetween(startDate, endDate) + 1;

                            Resources res = mContext.getResources();


                            // Channels exist only from Android O, so the channel id is set only on
                            // this path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                // Re-created on each call under the fixed id "ID"; repeating this
                                // does not add a duplicate channel.
                                NotificationChannel androidChannel = new NotificationChannel("ID",
                                        "id", NotificationManager.IMPORTANCE_HIGH);

                                mNotificationManager.createNotificationChannel(androidChannel);
                                mBuilder = new Notification.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setChannelId("ID")
                                        .setContentTitle(mContext.getResources().getString(R.string.Day) + " " + day + " " + mContext.getResources().getString(R.string.Biblereading) + " " + chosenPlan + " " + mContext.getResources().getString(R.string.plan))
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setStyle(new Notification.BigTextStyle().bigText(chosenPlan))

                                        .setContentText(chosenPlan);

                            } else {
                                mBuilder = new Notification.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(mContext.getResources().getString(R.string.Day) + " " + day + " " + mContext.getResources().getString(R.string.Biblereading) + " " + chosenPlan + " " + mContext.getResources().getString(R.string.plan))
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setStyle(new Notification.BigTextStyle().bigText(chosenPlan))

                                        .setContentText(chosenPlan);

                            }



                        }
                        else // more than 3 days since the plan was last opened.
                        {
                            // The day number is worked out the same way as above, so the title is
                            // identical in both branches.
                            day = daysBetween(startDate, endDate) + 1;
                            Resources res = mContext.getResources();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                NotificationChannel androidChannel = new NotificationChannel("ID",
                                        "id", NotificationManager.IMPORTANCE_HIGH);

                                mNotificationManager.createNotificationChannel(androidChannel);
                                mBuilder = new Notification.Builder(mContext)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setChannelId("ID")
                                        .setContentTitle(mContext.getResources().getString(R.string.Day) + " " + day + " " + mContext.getResources().getString(R.string.Biblereading) + " " + chosenPlan + " " + mContext.getResources().getString(R.string.plan))

                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))

                                        .setContentText(chosenPlan);


                            }else {
                                // No channel and no big-text style on this pre-O path; only the
                                // title and the plan name are shown.
                                mBuilder = new Notification.Builder(mContext)
                                        .setContentIntent(pendingIntent)

                                        .setSmallIcon(R.mipmap.ic_launcher)

                                        .setContentTitle(mContext.getResources().getString(R.string.Day) + " " + day + " " + mContext.getResources().getString(R.string.Biblereading) + " " + chosenPlan + " " + mContext.getResources().getString(R.string.plan))

                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))

                                        .setContentText(chosenPlan);


                            }
                        }

                        // Auto-cancel is set only on a builder that received content, so tapping
                        // it removes the notification.
                        mBuilder.setAutoCancel(true);
                    }




                } catch (ParseException e) {
                    // A stored date in the wrong format is caught here, and the builder stays
                    // bare.
                    e.printStackTrace();
                }
            }





        } catch (Exception e){
            e.printStackTrace();
        }

        return mBuilder;
    }





    /**
     * Divides the millisecond difference by 86,400,000, truncating, and takes the absolute value.
     * For example, 47 hours gives 1 whichever date is passed first.
     */
    private static int daysBetween(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return (int)Math.abs(diffDays);
    }

}
