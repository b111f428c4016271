/*
 * Shows the stored notes as month groups and lets the user add, edit, share or delete one, with an
 * optional reminder. onCreate and each pull-to-refresh run loadNotes, which binds the views, wires
 * the listeners and rebuilds the list from BibleDatabase. The pickers and row taps fill shared
 * fields (year, month, day, hour, minute, amPm, isEditing, reminderEnabled, savedDate, eventKey,
 * editDateTime), and the save path reads them. saveReminder checks the time, saveNote writes the
 * database and preferences, and createReminder builds a notification and schedules it with
 * AlarmManager for NotificationReceiver. Edits and deletes also touch matching calendar-provider
 * events.
 */
package com.sysano.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bible.database.BibleDatabase;
import notifications.NotificationReceiver;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The fields below carry state between listeners. Pickers, row taps and loads write them, and the
 * save path reads whatever the last of these left behind. Views are looked up in loadNotes, so
 * loadNotes must run before any listener or save method touches them; onCreate makes that first
 * call.
 */
public class ReminderActivity extends Activity {

    /**
     * notesBackgroundLayout is shown for adding or editing a note, and editBackgroundLayout when a
     * note is tapped in showNoteEditor. onBackPressed closes them in that order. notesViewLayout
     * is only looked up.
     */
    RelativeLayout notesBackgroundLayout, editBackgroundLayout, notesViewLayout;
    EditText titleEdit;
    /**
     * Date tag of the last tapped note (row index 0, split on '-' as day, month and year). The
     * edit option reads it to refill day, month and year, and falls back to today while it is
     * null.
     */
    String selectedKey;
    /**
     * setReminderLayout toggles remainMeLayout. saveReminder reads the visibility of
     * remainMeLayout as the reminder being on or off, so showing or hiding that panel is what
     * switches the reminder.
     */
    LinearLayout setReminderLayout, remainMeLayout;
    TextView dateText, timeText, reminderText, cancelText, saveText;
    /**
     * Both picker buttons get their listeners in loadNotes, and showNoteEditor replaces those
     * listeners with its own.
     */
    ImageView dateButton, timeButton;
    EditText descriptionEdit;
    InputMethodManager imm;
    String dayname;
    /**
     * The picked reminder moment. month is zero-based, as Calendar.MONTH is. hour is 12-hour (1 to
     * 12) when set from the defaults or from a stored reminder, and 24-hour when set by a time
     * picker. saveReminder and createReminder fold it with the amPm text, so amPm must always
     * agree with it: hour 9 with "pm" and hour 21 with "pm" both mean 21:00.
     */
    int year, month, day, hour, minute;
    BibleDatabase notesDatabase;

    private String apostrophe = "'";
    /**
     * Applied to the title and description fields. A chunk that is exactly an apostrophe is
     * replaced by "" and so dropped. Returning null keeps the input unchanged.
     */
    private InputFilter apostropheFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The test asks whether the one-character apostrophe string contains the whole source.
            // A typed "'" matches. A pasted "it's" does not, because the longer text is not inside
            // "'", so it keeps its apostrophe.
            if (source != null && apostrophe.contains(source)) {
                return "";
            }
            return null;
        }
    };
    /**
     * Set by showNoteEditor for the tapped note. They are read by the edit, share and delete
     * options, and updateNote receives the old title and description from them.
     */
    String noteTitle, noteId, noteDescription;
    /**
     * isEditing becomes true only through the edit option. The add button and a finished edit save
     * set it back to false. reminderEnabled is set from the panel when saving and from savedDate
     * when editing.
     */
    Boolean isEditing = false, reminderEnabled = false;
    String hourText, minuteText, amPm, dayText;
    /**
     * saveNote sets this to the picked day, month plus one and year, e.g. "7-3-yyyy". It is the
     * note's date in the database and the prefix of its reminder preference keys.
     */
    String dateKey;
    String dayOfMonthText, monthNameText, dayNameText, monthName;
    /**
     * The "date" extra of the starting intent, or null when absent.
     */
    String intentDate;
    /**
     * Looked up in onCreate. loadNotes stops its refresh indicator at the end of each load.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Both come from the tapped row. savedDate is the date part of a future reminder, or null when
     * the row shows none. eventKey is row index 6, which the calendar methods split on '~'.
     */
    String savedDate, eventKey;
    /**
     * The row's notesedit tag: the formatted reminder line, such as "7-<month>-yyyy 9:05 pm", or
     * null when no future reminder was found for the note.
     */
    String editDateTime;
    /**
     * Shown while saveNote runs and hidden after the reload.
     */
    ProgressBar progressBar;
    /**
     * Sets result code 55 with an empty intent and finishes. onBackPressed calls it before
     * super.onBackPressed, so the result is in place when the activity ends.
     */
    private void finishWithResult() {
        try {
            setResult(55, new Intent());
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // remove event from calendar
    private void deleteCalendarEvent(String noteId) {
        // Returns at once unless eventKey, taken from the last tapped note, holds a '~'. Otherwise
        // it scans the calendar provider's events table. For rows whose original_id equals the
        // part before '~', it deletes the event whose row id is the part after it.
        if (eventKey == null || !eventKey.contains("~")) return;
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.CALENDAR_ID, "1");
        cv.put(CalendarContract.Events.TITLE, CalendarContract.Events.TITLE);
        cv.put(CalendarContract.Events.DESCRIPTION, "dest");
        Calendar cal = Calendar.getInstance();
        cv.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());
        cv.put(CalendarContract.Events.DTEND, cal.getTimeInMillis() + 60 * 60 * 1000);
        cv.put(CalendarContract.Events.ORIGINAL_ID, eventKey);
        cv.put(CalendarContract.Events.HAS_ALARM, false);
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());


        // eventKey must look like "<original id>~<event row id>"; without a "~" there is no event
        // and the method returned above. eventKey is the value loaded from the note last tapped.
        String eventKeys[] = eventKey.split("~");
        String uniqueId = eventKeys[0];
        String eventForUpdate = eventKeys[1];

        try {
            String recurrenceUri = "" ;

            // Chooses the provider authority by platform level: com.android.calendar from API 8
            // (FROYO) on, the older calendar authority below it. updateCalendarEvent makes the
            // same choice.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            {
                recurrenceUri = "content://com.android.calendar/events";
            }
            else
            {
                recurrenceUri = "content://calendar/events";
            }

            Uri uri = Uri.parse(recurrenceUri);
            // Asks for every column of every event with no selection, so the match against
            // uniqueId is done row by row in Java. Reading the calendar provider needs the
            // calendar permission. A SecurityException or any other failure lands in the outer
            // catch, and nothing is deleted.
            Cursor mCur = getContentResolver().query(uri, null, null, null, null);

            mCur.getColumnNames();
            String originalId;
            String calendarId;
            if (mCur.moveToFirst()) {
                while (mCur.moveToNext()) {
                    while (mCur.moveToNext()) {

                        originalId = mCur.getString(mCur.getColumnIndex("original_id"));
                        calendarId = mCur.getString(mCur.getColumnIndex("calendar_id"));
                        // Rows with both ids null go to the else branch. When only calendar_id is
                        // set, originalId.length() throws, and the inner catch moves on to the
                        // next row.
                        if (originalId != null || calendarId != null) {

                        } else {
                            Log.d("null", null);
                            continue;
                        }
                        try {
                            if (originalId.length() > 0) {

                                if (originalId.equals(uniqueId)) {


                                    // The id appended to the events URI is the part of eventKey
                                    // after '~'. A value that is not a whole number throws
                                    // NumberFormatException, which the catch just below takes.
                                    Uri eventUri = ContentUris.withAppendedId(uri, Integer.parseInt(eventForUpdate));
                                    String args[] = new String[]{"1", "calendar.user@mail.example"};
                                    getContentResolver().delete(eventUri, null, args);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // update event in calendar
    private void updateCalendarEvent(String uniqueId, String title, String description, String dateReminder, String savedDate) {

        // Uses the same key rule as deleteCalendarEvent: without a '~' in eventKey nothing is
        // written. The savedDate parameter, which saveNote fills with the reminder text or null,
        // sets the new start time and whether the event keeps an alarm.
        if (eventKey == null || !eventKey.contains("~")) return;
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.CALENDAR_ID, "1");
        cv.put(CalendarContract.Events.TITLE, title);
        cv.put(CalendarContract.Events.DESCRIPTION, description);
        Calendar cal = Calendar.getInstance();
        int isAlarm = 0;
        try {
            // savedDate is read as "d-M-yyyy h:mm am". "7-3-yyyy 9:05 pm" gives day 7, month index
            // 2, hour 9, minute 5 and AM_PM 1, so DTSTART is 21:05 that day, with seconds and
            // milliseconds left at those of now. A null savedDate throws on length() into the
            // catch, which leaves cal at the current instant and isAlarm at 0.
            if (savedDate.length() > 1) {
                isAlarm = 1;

                String sepDate[] = savedDate.split(" ");
                String dateSet[] = sepDate[0].split("-");
                int day = Integer.parseInt(dateSet[0]);
                int month = Integer.parseInt(dateSet[1]) - 1;
                int year = Integer.parseInt(dateSet[2]);


                String sepTime[] = sepDate[1].split(":");
                int hours = Integer.parseInt(sepTime[0]);
                int minute = Integer.parseInt(sepTime[1]);

                int amPm = 0;
                // Any third part other than "am", in any letter case, is taken as the afternoon.
                if (sepDate[2].equalsIgnoreCase("am")) {
                    amPm = 0;
                } else {
                    amPm = 1;
                }
                cal.set(Calendar.HOUR, hours);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.DATE, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.AM_PM, amPm);
                isAlarm = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // eventKey is split again here; a key without "~" returned at the start.
        String eventKeys[] = eventKey.split("~");
        String uniQueId = eventKeys[0];
        String eventForUpdate = eventKeys[1];

        // In this method DTEND is always one hour after DTSTART. ORIGINAL_ID is written with the
        // key's first part, the value the scan below matches on.
        cv.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());
        cv.put(CalendarContract.Events.DTEND, cal.getTimeInMillis() + 60 * 60 * 1000);
        cv.put(CalendarContract.Events.ORIGINAL_ID, uniQueId);
        cv.put(CalendarContract.Events.HAS_ALARM, isAlarm == 1 ? true : false);
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());


        try {
            String recurrenceUri = "" ;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            {
                recurrenceUri = "content://com.android.calendar/events";
            }
            else
            {
                recurrenceUri = "content://calendar/events";
            }

            Uri uri = Uri.parse(recurrenceUri);
            Cursor mCur = getContentResolver().query(uri, null, null, null, null);

            mCur.getColumnNames();
            String originalId;
            String calendarId;
            if (mCur.moveToFirst()) {
                while (mCur.moveToNext()) {

                    originalId = mCur.getString(mCur.getColumnIndex("original_id"));
                    calendarId = mCur.getString(mCur.getColumnIndex("calendar_id"));

                    if (originalId != null || calendarId != null) {

                    } else {
                        Log.d("null", null);
                        continue;
                    }
                    // Only rows of calendar 1 are updated, the same calendar that CALENDAR_ID
                    // names in the values above. Within those rows, a row whose original_id equals
                    // the key's first part triggers an update, with these values, of the event
                    // whose row id is the key's second part.
                    if (calendarId.equals("1")) {
                        try {
                            if (originalId.length() > 0) {


                                if (originalId.equals(uniQueId)) {

                                    Uri eventUri = ContentUris.withAppendedId(uri, Integer.parseInt(eventForUpdate));
                                    String args[] = new String[]{"1", "calendar.user@mail.example"};

                                    getContentResolver().update(eventUri, cv, null, args);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // build notification
    private Notification buildNotification(String title, String description, Calendar calendar) {
        // Builds, but does not post, the notification that NotificationReceiver later gets as an
        // extra. On API 26 and later the "notes" channel is created on every call; creating a
        // channel whose id already exists is allowed. From that level on, the builder must name a
        // channel for the notification to show.
        Notification notification = null;
        Resources res = getApplicationContext().getResources();
        Notification.Builder builder = new Notification.Builder(ReminderActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("notes", getString(R.string.notes_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("notes");
        }

        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setSmallIcon(R.drawable.app_icon);

        builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.app_icon));

        // Tapping the notification reopens this activity with the extra "local" set to true.
        // Request code 0 plus FLAG_UPDATE_CURRENT means all reminders share one content
        // PendingIntent, whose extras each new build overwrites. FLAG_IMMUTABLE is required when
        // creating it from API 31 onward.
        Intent intent1 = new Intent(getApplicationContext(), ReminderActivity.class);

        intent1.putExtra("local", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // setWhen shows the reminder's own time on the notification instead of the time it was
        // built, which can be hours earlier.
        builder.setWhen(calendar.getTimeInMillis());

        notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification from the shade once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    // validate field and save reminders
    private void saveReminder() {

        // The picked date and time (cal1, its hour read in 12-hour form with amPm, as
        // createReminder reads it) must not be before now. Only a note with a reminder is held to
        // it.
        try {
            // The reminder counts as on while its panel is shown.
            reminderEnabled = remainMeLayout.getVisibility() == View.VISIBLE ? true : false;
            // cal1 is the picked moment. An hour of 21 (from a time picker) or 9 (from the
            // defaults) both become 9 after % 12, and amPm "pm" sets the afternoon, so both give
            // 21:mm. Hour 12 gives 0, which is noon with "pm" and midnight with "am". Seconds and
            // milliseconds stay those of the moment cal1 was made.
            Calendar cal1 = Calendar.getInstance();
            cal1.set(Calendar.HOUR, hour % 12);
            cal1.set(Calendar.AM_PM, "am".equalsIgnoreCase(amPm) ? 0 : 1);
            cal1.set(Calendar.MINUTE, minute);
            cal1.set(Calendar.DAY_OF_MONTH, day);
            cal1.set(Calendar.MONTH, month);
            cal1.set(Calendar.YEAR, year);

            Boolean hourIsGreater = false;
            Calendar calendar = Calendar.getInstance();
            if (hour >= 12) {
                hourIsGreater = true;
                calendar.add(Calendar.HOUR_OF_DAY, hour);
            } else {
                hourIsGreater = false;
                calendar.add(Calendar.HOUR, hour);
            }

            calendar.add(Calendar.MINUTE, minute);
            calendar.add(Calendar.DAY_OF_MONTH, day);
            calendar.add(Calendar.MONTH, month);
            calendar.add(Calendar.YEAR, year);
            try {
                if (amPm.length() > 0) {

                    if (amPm.equalsIgnoreCase("am")) {
                        calendar.add(Calendar.AM_PM, 0);
                    } else {
                        calendar.add(Calendar.AM_PM, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            String yearS = String.valueOf(cal.get(Calendar.YEAR));
            String monthS = String.valueOf(cal.get(Calendar.MONTH));
            String dateS = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            String hourS = "";
            if (hourIsGreater) {
                hourS = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            } else {
                hourS = String.valueOf(cal.get(Calendar.HOUR));
            }

            String minuteS = String.valueOf(cal.get(Calendar.MINUTE));
            String amPmS = String.valueOf(cal.get(Calendar.AM_PM));

            Calendar cal2 = Calendar.getInstance();
            int yearF = Integer.parseInt(yearS);
            int monthF = Integer.parseInt(monthS);
            int dateF = Integer.parseInt(dateS);
            int hourF = Integer.parseInt(hourS);
            int minuteF = Integer.parseInt(minuteS);
            int amPmF = Integer.parseInt(amPmS);

            cal2.add(Calendar.HOUR_OF_DAY, hourF);
            cal2.add(Calendar.MINUTE, minuteF);
            cal2.add(Calendar.DATE, dateF);
            cal2.add(Calendar.MONTH, monthF);
            cal2.add(Calendar.YEAR, yearF);
            cal2.add(Calendar.AM_PM, amPmF);


            // reminderEnabled was just set from the panel's visibility. A hidden panel therefore
            // skips the time check and saves, even if a time was picked earlier.
            if (reminderEnabled) {

                // cal is taken after cal1 and holds now. A time in the current minute passes only
                // when both instances fall in the same millisecond. On rejection the save button,
                // which the click handler disabled, is enabled again and the form stays open for a
                // new choice.
                if (cal1.getTimeInMillis() >= cal.getTimeInMillis()) {
                    saveNote();
                } else {
                    saveText.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Please select valid date and time time", Toast.LENGTH_SHORT).show();
                }
            } else {
                // REMINDER DISABLED
                saveNote();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs from onCreate, on pull-to-refresh and after each save or delete. Each run looks up the
     * views again, sets fresh default date and time, sets the click listeners again (including
     * dateButton and timeButton, which showNoteEditor rebinds) and rebuilds the note list from
     * scratch. The first try covers view binding and the form listeners. The list, picker and save
     * wiring follow it in the outer try.
     */
    private void loadNotes() {

        try {
            try {
                Calendar curDate = Calendar.getInstance();
                curDate.getTimeInMillis();
                curDate.getTimeInMillis();

                RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.backLayout);
                ImageView backImage = (ImageView) findViewById(R.id.backImg);
                cancelText = (TextView) findViewById(R.id.CancelTV);
                saveText = (TextView) findViewById(R.id.saveTV);
                progressBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);
                initEmpty();
                ImageView addNoteButton = (ImageView) findViewById(R.id.addNotesBtn);
                // intentDate is the "date" extra of the starting intent, or null when the intent
                // has none.
                intentDate = (String) getIntent().getSerializableExtra("date");
                descriptionEdit = (EditText) findViewById(R.id.descriptionTV);
                titleEdit = (EditText) findViewById(R.id.title_edt);
                // setFilters replaces any filters these fields had, so each keeps only the
                // apostrophe filter. Typed apostrophes never reach the saved title or description.
                descriptionEdit.setFilters(new InputFilter[]{apostropheFilter});
                titleEdit.setFilters(new InputFilter[]{apostropheFilter});

                notesBackgroundLayout = (RelativeLayout) findViewById(R.id.notesBackgroundLayout);
                dateText = (TextView) findViewById(R.id.dateTV);
                timeText = (TextView) findViewById(R.id.timeTV);
                dateButton = (ImageView) findViewById(R.id.datebtn);
                timeButton = (ImageView) findViewById(R.id.timeButton);

                editBackgroundLayout = (RelativeLayout) findViewById(R.id.editBackgroundLayout);
                notesViewLayout = (RelativeLayout) findViewById(R.id.notesViewLayout);

                setReminderLayout = (LinearLayout) findViewById(R.id.setReminderLayout);
                remainMeLayout = (LinearLayout) findViewById(R.id.remainMeLayout);

                reminderText = (TextView) findViewById(R.id.remindTV);
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // setting current date and time
                Calendar cal1 = Calendar.getInstance();
                int dayOfMonth = cal1.get(Calendar.DAY_OF_MONTH);
                int dayWeek = cal1.get(Calendar.DAY_OF_WEEK);
                int monthType = cal1.get(Calendar.MONTH);

                Calendar cal = Calendar.getInstance();
                // add 5 minutes to current time
                cal.add(Calendar.MINUTE, 5);
                // cal is five minutes ahead and read in 12-hour form, with hour 0 shown as 12. At
                // 21:58 it gives 10, 3 and pm. At 23:57 it gives 12, 2 and am of the next day.
                // Minutes are not zero-padded in this text, so the first case reads "10:3 pm".
                int hourOfDay = cal.get(Calendar.HOUR);
                int minuteOfHour = cal.get(Calendar.MINUTE);
                int amPmProperty = cal.get(Calendar.AM_PM);
                if (hourOfDay == 0) {
                    hourOfDay = 12;
                }
                // english_month is indexed by the zero-based Calendar.MONTH and english_day by
                // DAY_OF_WEEK minus one, so the arrays must start with January and Sunday. Every
                // lookup of these arrays in this activity uses the same indexing.
                String[] months = getResources().getStringArray(R.array.english_month);
                String days[] = getResources().getStringArray(R.array.english_day);
                monthName = months[monthType];
                dayname = days[dayWeek - 1];
                dayText = dayOfMonth + "";

                dateText.setText(dayname + " " + monthName + " " + dayOfMonth);

                hourText = hourOfDay + "";
                minuteText = minuteOfHour + "";

                if (amPmProperty == 0) {
                    amPm = "am";
                } else {
                    amPm = "pm";
                }
                timeText.setText(hourText + ":" + minuteText + " " + amPm);
                try {
                    // hour and minute start at this default. A save without touching the pickers
                    // therefore uses now plus five minutes in 12-hour form, with amPm as set just
                    // above.
                    this.hour = hourOfDay;
                    minute = minuteOfHour;
                    timeText.setText(hour + ":" + minute + " " + amPm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Calendar now = Calendar.getInstance();
                // year, month (zero-based) and day start at today. The pickers, the reminder
                // toggle and the edit option overwrite them.
                year = now.get(Calendar.YEAR);
                month = now.get(Calendar.MONTH);
                day = now.get(Calendar.DAY_OF_MONTH);

                // The in-layout back control runs onBackPressed, so it closes the open form first,
                // then the note options, and only then leaves.
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ReminderActivity.this.onBackPressed();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

                // click to add note
                addNoteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            saveText.setEnabled(true);
                            Calendar cal1 = Calendar.getInstance();
                            int dayWeek = cal1.get(Calendar.DAY_OF_WEEK);
                            int monthType = cal1.get(Calendar.MONTH);
                            String[] months = getResources().getStringArray(R.array.english_month);
                            String days[] = getResources().getStringArray(R.array.english_day);
                            dayNameText = days[dayWeek - 1];
                            monthNameText = months[monthType];
                            dayOfMonthText = String.valueOf(cal1.get(Calendar.DAY_OF_MONTH));
                            if (dayOfMonthText.length() == 1) {
                                dayOfMonthText = "0" + dayOfMonthText;
                            }

                            dateText.setText(dayNameText + " " + monthNameText + " " + dayOfMonthText);
                            isEditing = false;
                            day = cal1.get(Calendar.DAY_OF_MONTH);
                            month = cal1.get(Calendar.MONTH);
                            year = cal1.get(Calendar.YEAR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imm.showSoftInput(descriptionEdit, InputMethodManager.SHOW_IMPLICIT);
                        imm.showSoftInput(titleEdit, InputMethodManager.SHOW_IMPLICIT);
                        try {
                            if (remainMeLayout != null) {
                                remainMeLayout.setVisibility(View.GONE);
                            }
                            descriptionEdit.setText("");
                            titleEdit.setText("");
                            reminderEnabled = false;
                            notesBackgroundLayout.setVisibility(View.VISIBLE);

                            try {

                                if (timeText != null) {
                                    timeText.setEnabled(true);
                                }
                                if (dateText != null) {
                                    dateText.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                Calendar.getInstance();
                // Toggles the reminder panel and resets the time it shows. While an existing note
                // with its reminder on is being edited, the tap is ignored, so that reminder
                // cannot be switched off here. Hiding the panel also runs the reset below, so
                // reopening it shows fresh values.
                setReminderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            try {
                                if (isEditing && reminderEnabled) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (remainMeLayout.getVisibility() == View.VISIBLE) {
                                    remainMeLayout.setVisibility(View.GONE);
                                    reminderText.setTextColor(getResources().getColor(R.color.litegray));
                                } else {
                                    remainMeLayout.setVisibility(View.VISIBLE);
                                    reminderText.setTextColor(getResources().getColor(R.color.gray_clr));
                                }
                                // For an edited note, a stored reminder text (editDateTime, such
                                // as "7-<month>-yyyy 9:05 pm") is split on spaces and shown as it
                                // is. hour, minute and amPm stay as showNoteEditor set them. An
                                // empty text falls back to today and now plus five minutes. A null
                                // one sets only the date text and continues to the shared default
                                // below.
                                if (isEditing) {

                                    if (editDateTime != null) {
                                        if (editDateTime.length() > 0) {
                                            String sepTime = editDateTime;

                                            String sepDate1[] = sepTime.split(" ");

                                            if (sepDate1.length > 0) {
                                                String db = sepDate1[0];

                                                dateText.setText(db);

                                            }
                                            if (sepDate1.length > 2) {
                                                timeText.setText(sepDate1[1] + " " + sepDate1[2]);

                                            }
                                            return;

                                        } else {
                                            // dayname, monthName and dayText are the values
                                            // computed at the last loadNotes, so they name the day
                                            // the list was loaded.
                                            dateText.setText(dayname + " " + monthName + " " + dayText);
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.add(Calendar.MINUTE, 5);
                                            int hrOfDay = calendar.get(Calendar.HOUR);
                                            int mnProperty = calendar.get(Calendar.MINUTE);
                                            int amPProperty = calendar.get(Calendar.AM_PM);
                                            if (hrOfDay == 0) {
                                                hrOfDay = 12;
                                            }
                                            hour = hrOfDay;
                                            minute = mnProperty;

                                            hourText = hrOfDay + "";
                                            minuteText = mnProperty + "";
                                            if (amPProperty == 0) {
                                                amPm = "am";
                                            } else {
                                                amPm = "pm";
                                            }
                                            String strHour = String.valueOf(hour);
                                            String strMin = String.valueOf(minute);

                                            if (hour <= 9) {
                                                strHour = "0" + hour;
                                            }
                                            if (minute <= 9) {
                                                strMin = "0" + minute;
                                            }
                                            timeText.setText(strHour + ":" + strMin + " " + amPm);

                                            return;
                                        }
                                    } else {
                                        dateText.setText(dayname + " " + monthName + " " + dayText);

                                    }
                                }
                                // Default for a new note: now plus five minutes in 12-hour form,
                                // with hour and minute padded to two digits, so 21:58 becomes
                                // "10:03 pm". Unlike the default in loadNotes, day, month and year
                                // come from this shifted instant, so at 23:57 they move to the
                                // next day.
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.MINUTE, 5);
                                int hrOfDay = calendar.get(Calendar.HOUR);
                                int mnProperty = calendar.get(Calendar.MINUTE);
                                int amPProperty = calendar.get(Calendar.AM_PM);

                                if (hrOfDay == 0) {
                                    hrOfDay = 12;
                                }
                                hour = hrOfDay;
                                minute = mnProperty;

                                hourText = hrOfDay + "";
                                minuteText = mnProperty + "";
                                if (amPProperty == 0) {
                                    amPm = "am";
                                } else {
                                    amPm = "pm";
                                }
                                String strHour = String.valueOf(hour);
                                String strMin = String.valueOf(minute);

                                if (hour <= 9) {
                                    strHour = "0" + hour;
                                }
                                if (minute <= 9) {
                                    strMin = "0" + minute;
                                }
                                day = calendar.get(Calendar.DAY_OF_MONTH);
                                month = calendar.get(Calendar.MONTH);
                                year = calendar.get(Calendar.YEAR);
                                timeText.setText(strHour + ":" + strMin + " " + amPm);

                            } catch (Exception e1) {
                                try {
                                    e1.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageView notesemptyImg = (ImageView) findViewById(R.id.notesemptyImg);
            LinearLayout notesInflateLayout = (LinearLayout) findViewById(R.id.notesInflateLayout);
            // removeAllViews drops the rows of the previous load, so each call draws every note
            // once.
            notesInflateLayout.removeAllViews();
            notesDatabase = new BibleDatabase(getApplicationContext());
            // Each note is a list of strings read by position. 0 is the date, split on '-' as day,
            // month and year. 1 is the id, 2 the title, 3 the description, 4 the date-time text
            // shown without a reminder, 5 the reminder text (possibly empty) and 6 the calendar
            // event key.
            final ArrayList<ArrayList<String>> noteList = notesDatabase.getNotes();

            try {
                // The empty-state image shows only when the database returned no notes.
                if (noteList.size() > 0) {
                    notesemptyImg.setVisibility(View.GONE);
                } else {
                    notesemptyImg.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<String> monthNames = new ArrayList<>();
            try {

                HashMap<String, String> noteItems = new HashMap<>();

                // Collects the distinct month keys "M-yyyy" of all notes: "7-3-yyyy" gives
                // "3-yyyy". A date with fewer than three parts yields null, which is added once
                // and then matches no group.
                for (int i = 0; i < noteList.size(); i++) {
                    ArrayList<String> noteItem = noteList.get(i);

                    String dateItem = noteItem.get(0);
                    String dateSet[] = dateItem.split("-");

                    String strMonthName = null;
                    if (dateSet.length > 2) {
                        strMonthName = dateSet[1] + "-" + dateSet[2];
                    }

                    if (!monthNames.contains(strMonthName)) {
                        monthNames.add(strMonthName);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<ArrayList<ArrayList<String>>> monthList = new ArrayList<>();


            ArrayList<String> orderedMonth = new ArrayList<>();
            try {
                ArrayList<String> orderedMonth1 = new ArrayList<>();
                // Groups come out in calendar order, January to December of each year the notes
                // have. Notes with a zero-padded month get no group and are not listed.
                java.util.TreeSet<Integer> noteYears = new java.util.TreeSet<>();
                for (String m : monthNames) if (m != null) noteYears.add(Integer.parseInt(m.split("-")[1]));
                for (int y : noteYears) for (int i = 1; i <= 12; i++) orderedMonth1.add(i + "-" + y);
                // Walks all twelve months of each year found, in order, so notes in two years give
                // 24 candidate keys. monthNames holds each key once, so each candidate adds at
                // most one entry. A year part that is not a number throws in the parse above, and
                // the catch leaves orderedMonth empty, so no rows are drawn.
                for (int j = 0; j < orderedMonth1.size(); j++) {
                    String strOrderedMonth = orderedMonth1.get(j);

                    if (monthNames.contains(strOrderedMonth)) {

                        for (int i = 0; i < monthNames.size(); i++) {
                            String strMonth = monthNames.get(i);

                            if (strMonth.equalsIgnoreCase(strOrderedMonth)) {
                                orderedMonth.add(monthNames.get(i));

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For each ordered month, gathers the notes whose date gives the same "M-yyyy" key,
            // keeping the database order within that month. Every note is checked once per month
            // group.
            for (int j = 0; j < orderedMonth.size(); j++) {

                ArrayList<ArrayList<String>> curMonthList = new ArrayList<>();
                for (int i = 0; i < noteList.size(); i++) {

                    String curOrderedMonth = orderedMonth.get(j);
                    ArrayList<String> noteTemp = noteList.get(i);
                    String dateSep[] = noteTemp.get(0).split("-");

                    String dSetMonth = null;

                    if (dateSep.length > 2) {
                        dSetMonth = dateSep[1] + "-" + dateSep[2];
                    }

                    if (curOrderedMonth.equalsIgnoreCase(dSetMonth)) {
                        curMonthList.add(noteTemp);
                    }
                }
                monthList.add(curMonthList);
            }
            // Each group gets a header view followed by its note rows, all added to
            // notesInflateLayout in that order.
            for (int i = 0; i < monthList.size(); i++) {
                LayoutInflater monthInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View monthView = monthInflater.inflate(R.layout.notes_recycler_adapter_layout, null);

                ArrayList<ArrayList<String>> notes = monthList.get(i);

                RelativeLayout titleMonthLayout = (RelativeLayout) monthView.findViewById(R.id.titleMonthLayout);
                TextView titleMonth = (TextView) monthView.findViewById(R.id.titleMonth);

                notesInflateLayout.addView(monthView);
                // Every row sets its group header to the full month name and year of its own date.
                // All rows of a group share that month key, so the header ends with the same text.
                // full_english_month is indexed by month minus one and must start with January.
                for (int j = 0; j < notes.size(); j++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View noteItemView = layoutInflater.inflate(R.layout.notes_inflate_layout, null);

                    LinearLayout fullLayout = (LinearLayout) noteItemView.findViewById(R.id.fullLayout);
                    ImageView reminderIcon = (ImageView) noteItemView.findViewById(R.id.reminderIconNote);
                    reminderIcon.setVisibility(View.GONE);
                    TextView titleNote = (TextView) noteItemView.findViewById(R.id.titleNote);
                    TextView descriptionNote = (TextView) noteItemView.findViewById(R.id.descriptionNote);
                    RelativeLayout dateTimeNoteLayout = (RelativeLayout) noteItemView.findViewById(R.id.dateTimeNoteLayout);
                    TextView dateTimeNote = (TextView) noteItemView.findViewById(R.id.dateTimeNote);
                    final TextView reminderNote = (TextView) noteItemView.findViewById(R.id.reminderNote);

                    ArrayList<String> notesData = notes.get(j);

                    // set month name here
                    String noteDate = notesData.get(0);
                    String dateSep[] = noteDate.split("-");
                    // A date part that is not a number throws here, outside any inner try. The
                    // outer catch then stops the rest of the list, and the picker and save wiring
                    // after it.
                    int noteDay = Integer.parseInt(dateSep[0]);
                    int noteMonth = Integer.parseInt(dateSep[1]);
                    int noteYear = Integer.parseInt(dateSep[2]);
                    int noteMonthIndex = Integer.parseInt(dateSep[1]) - 1;
                    String fullMonths[] = getResources().getStringArray(R.array.full_english_month);
                    String noteMonthName = fullMonths[noteMonthIndex];
                    titleMonth.setText(noteMonthName + " " + dateSep[2]);

                    final String noteValueDate = notesData.get(0);
                    final String noteValueId = notesData.get(1);
                    final String noteValueTitle = notesData.get(2);
                    final String noteValueDescription = notesData.get(3);
                    final String noteValueDateTime = notesData.get(4);

                    // The row must have at least seven entries. A shorter one throws here and, as
                    // with a bad date, ends the list build.
                    final String eventKeyText = notesData.get(6);

                    titleNote.setText(noteValueTitle);
                    dateTimeNote.setText(noteValueDateTime);

                    // keydate carries the row's date to the click handler, which stores it in
                    // selectedKey for the edit option.
                    noteItemView.setTag(R.id.keydate, noteValueDate);

                    try {
                        // The description view shows only when there is text. An empty description
                        // hides it, so the row shows just its title and date.
                        if (noteValueDescription.length() > 0 && !noteValueDescription.equalsIgnoreCase(null)) {
                            descriptionNote.setText(noteValueDescription);
                            descriptionNote.setVisibility(View.VISIBLE);
                        } else {
                            descriptionNote.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RelativeLayout notesContentLayout = (RelativeLayout) findViewById(R.id.notesContentLayout);
                    // An empty listener still makes a view clickable, so taps on these panels stop
                    // there and do not reach the rows behind them. Both listeners are set again
                    // for every row, with the same effect as setting them once.
                    notesContentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                    notesBackgroundLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Opens the options for this note. It copies into shared fields what the edit,
                    // share and delete options read: the date tag, the reminder date (savedDate)
                    // and display text (editDateTime), and the event key. The two reminder tags
                    // are null unless the reminder check below set them. The reminder panel is
                    // hidden first, so a panel left open for another note does not carry over.
                    noteItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                saveText.setEnabled(true);
                                selectedKey = String.valueOf(noteItemView.getTag(R.id.keydate));
                                if (remainMeLayout.getVisibility() == View.VISIBLE) {
                                    remainMeLayout.setVisibility(View.GONE);
                                }
                                remainMeLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {


                                if (timeText != null) {
                                    timeText.setEnabled(true);
                                }
                                if (dateText != null) {
                                    dateText.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                savedDate = (String) view.getTag(R.id.notessavedate);
                                String strNotes = noteValueDescription;
                                String strTitle = noteValueTitle;


                                eventKey = eventKeyText;

                                editDateTime = (String) view.getTag(R.id.notesedit);
                                Log.d("strNotes", strNotes + strTitle);
                                showNoteEditor(strTitle, strNotes, noteValueId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    noteItemView.setTag(R.id.notestitledesc, noteValueTitle + "  " + noteValueDescription);
                    try {
                        // A row with a non-empty entry at index 5 is checked against now. Rows
                        // without one hide the reminder icon and line and keep the plain date-time
                        // text.
                        if (notesData.size() > 5) {
                            String savedData = notesData.get(5);


                            int dateLength = savedData.length();

                            if (dateLength > 0) {
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    int date = calendar.get(Calendar.DAY_OF_MONTH);
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH);
                                    int hours = calendar.get(Calendar.HOUR);
                                    int minute = calendar.get(Calendar.MINUTE);
                                    int amPm = calendar.get(Calendar.AM_PM);
                                    // Index 5 is read as "d-M-yyyy h:mm am", so "7-3-yyyy 9:05 pm"
                                    // gives "7-3-yyyy", "9:05" and "pm". Fewer than three
                                    // space-separated parts throw, and the catch further down only
                                    // prints the error.
                                    String savedParts[] = savedData.split(" ");
                                    String savedDateText = savedParts[0];
                                    String savedTime = savedParts[1];
                                    String savedAmPmText = savedParts[2];
                                    try {
                                        if (savedParts[0].length() > 0) {
                                            Integer.parseInt(savedParts[0]);
                                        }
                                        Integer.parseInt(savedParts[1]);
                                        Integer.parseInt(savedParts[2]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String savedHourMinute[] = savedTime.split(":");
                                    int savedHour = Integer.parseInt(savedHourMinute[0]);
                                    int savedMinute = Integer.parseInt(savedHourMinute[1]);

                                    int savedAmPm = 0;
                                    if (savedAmPmText.equalsIgnoreCase("pm")) {
                                        savedAmPm = 1;
                                    } else {
                                        savedAmPm = 0;
                                    }


                                    String hourTxt = String.valueOf(savedHour);
                                    String minTxt = String.valueOf(savedMinute);
                                    String dateId = hourTxt + "~" + minTxt;

                                    Calendar cal = Calendar.getInstance();


                                    // cal combines the note's own date (index 0) with the time
                                    // from index 5, while currentCal rebuilds now from its parts.
                                    // The preference scan runs only when the note's moment is
                                    // later. Otherwise the plain date-time text is shown and the
                                    // reminder views are hidden.
                                    cal.set(Calendar.DATE, noteDay);
                                    cal.set(Calendar.YEAR, noteYear);
                                    cal.set(Calendar.MONTH, noteMonth - 1);
                                    cal.set(Calendar.HOUR, savedHour);
                                    cal.set(Calendar.MINUTE, savedMinute);
                                    cal.set(Calendar.AM_PM, savedAmPm);

                                    Calendar currentCal = Calendar.getInstance();
                                    if (hours == 0) {
                                        hours = 12;
                                    }
                                    currentCal.set(Calendar.DATE, date);
                                    currentCal.set(Calendar.YEAR, year);
                                    currentCal.set(Calendar.MONTH, month);
                                    currentCal.set(Calendar.HOUR, hours);
                                    currentCal.set(Calendar.MINUTE, minute);
                                    currentCal.set(Calendar.AM_PM, amPm);
                                    long curTimeStamp = currentCal.getTimeInMillis();

                                    long savedTimeStamp = cal.getTimeInMillis();
                                    if (savedTimeStamp > curTimeStamp) {
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        // checkString is the preference stored under the note's
                                        // date itself, which saveNote writes with the date key as
                                        // both name and value. A stored time is shown only when
                                        // this marker is non-empty and has three '-' parts.
                                        String checkString = preferences.getString(noteDate, "");
                                        Calendar mCal = Calendar.getInstance();
                                        int reminderHour = mCal.get(Calendar.HOUR_OF_DAY);
                                        int reminderMin = mCal.get(Calendar.MINUTE);
                                        // look up every stored reminder time of this note's date
                                        for (int j1 = 0; j1 < 24; j1++) {
                                            for (int k = 0; k < 60; k++) {
                                                // Keys have the form date~hour~minute, as saveNote
                                                // writes them, with hour and minute unpadded, so
                                                // "7-3-yyyy~21~5" is found at j1 21 and k 5. All
                                                // 1,440 keys are read for each future-dated note.
                                                // Hours 0 to 23 cover both the 12-hour and 24-hour
                                                // values saveNote may have used.
                                                String key = noteDate + "~" + j1 + "~" + k;
                                                String data = preferences.getString(key, "");
                                                try {
                                                    if (data.length() > 0) {
                                                        if (checkString.length() > 0) {
                                                            String dateChecks[] = checkString.split("-");
                                                            int checkDate = 0;
                                                            int checkMonth = 0;
                                                            int checkYear = 0;

                                                            if (dateChecks.length > 2) {
                                                                checkDate = Integer.parseInt(dateChecks[0]);
                                                                checkMonth = Integer.parseInt(dateChecks[1]);
                                                                checkYear = Integer.parseInt(dateChecks[2]);

                                                                if (checkString != null) {
                                                                    if (checkString.length() > 0) {
                                                                        if (curTimeStamp >= savedTimeStamp) {

                                                                            preferences.edit().remove(checkString);
                                                                            reminderIcon.setVisibility(View.GONE);
                                                                            reminderNote.setVisibility(View.GONE);
                                                                        } else {
                                                                            if (data.length() > 0) {
                                                                                String dateChange[] = data.split(" ");
                                                                                String strDate = dateChange[0];
                                                                                String strTime = dateChange[1];
                                                                                String amText5 = dateChange[2];
                                                                                int amPm5 = 0;
                                                                                if (amText5.equalsIgnoreCase("am")) {
                                                                                    amPm5 = 0;
                                                                                } else {
                                                                                    amPm5 = 1;
                                                                                }
                                                                                String sepTime6[] = strTime.split(":");
                                                                                if (sepTime6.length > 1) {
                                                                                    reminderHour = Integer.parseInt(sepTime6[0]);
                                                                                    reminderMin = Integer.parseInt(sepTime6[1]);

                                                                                }
                                                                                String dates[] = dateChange[0].split("-");
                                                                                int date1 = Integer.parseInt(dates[0]);
                                                                                int month1 = Integer.parseInt(dates[1]);
                                                                                int year1 = Integer.parseInt(dates[2]);


                                                                                // reminderSum and nowSum each start from a fresh
                                                                                // current instant and add the parts as offsets: the
                                                                                // stored reminder's hour, minute, day, month, year
                                                                                // and half day, then the current ones. On the same
                                                                                // date the date parts cancel out. A 9:05 pm reminder
                                                                                // against 8:30 pm now then compares 9 h 5 min
                                                                                // against 8 h 30 min, each plus one half day.
                                                                                Calendar reminderSum = Calendar.getInstance();
                                                                                reminderSum.add(Calendar.HOUR, reminderHour);
                                                                                reminderSum.add(Calendar.MINUTE, reminderMin);
                                                                                reminderSum.add(Calendar.DATE, date1);
                                                                                reminderSum.add(Calendar.MONTH, month1);
                                                                                reminderSum.add(Calendar.YEAR, year1);
                                                                                reminderSum.add(Calendar.AM_PM, amPm5);

                                                                                long reminderSumMillis = reminderSum.getTimeInMillis();

                                                                                Calendar nowCal = Calendar.getInstance();
                                                                                String nowYear = String.valueOf(nowCal.get(Calendar.YEAR));
                                                                                String nowMonth = String.valueOf(nowCal.get(Calendar.MONTH) + 1);
                                                                                String nowDay = String.valueOf(nowCal.get(Calendar.DATE));
                                                                                // The current hour is read in 12-hour form, matching
                                                                                // the 12-hour hour in the stored reminder text.
                                                                                String nowHour = String.valueOf(nowCal.get(Calendar.HOUR));
                                                                                int nowMinute = Integer.parseInt(String.valueOf(nowCal.get(Calendar.MINUTE)));
                                                                                int nowAmPm = Integer.parseInt(String.valueOf(nowCal.get(Calendar.AM_PM)));
                                                                                int hourValue = Integer.parseInt(nowHour);
                                                                                int yearValue = Integer.parseInt(nowYear);
                                                                                int monthValue = Integer.parseInt(nowMonth);
                                                                                int dayValue = Integer.parseInt(nowDay);


                                                                                Calendar nowSum = Calendar.getInstance();
                                                                                nowSum.add(Calendar.HOUR, hourValue);
                                                                                nowSum.add(Calendar.MINUTE, nowMinute);
                                                                                nowSum.add(Calendar.DATE, dayValue);
                                                                                nowSum.add(Calendar.MONTH, monthValue);
                                                                                nowSum.add(Calendar.YEAR, yearValue);
                                                                                nowSum.add(Calendar.AM_PM, nowAmPm);
                                                                                long nowSumMillis = nowSum.getTimeInMillis();


                                                                                if (reminderSumMillis > nowSumMillis) {


                                                                                    // Builds the shown line from index 5, not from the
                                                                                    // preference value that passed: "7-3-yyyy 9:0 pm"
                                                                                    // becomes "7-" + english_month[2] + "-yyyy 9:00 pm".
                                                                                    // saveNote stores a zero minute as ":0", and it is
                                                                                    // shown as "00"; other minutes stay as stored. The
                                                                                    // line goes to the notesedit tag for the editor, and
                                                                                    // its date part to notessavedate.
                                                                                    String reminderParts[] = notesData.get(5).split(" ");
                                                                                    String reminderDateKey = reminderParts[0];
                                                                                    noteItemView.setTag(R.id.notessavedate, reminderDateKey);
                                                                                    String reminderDateParts[] = reminderDateKey.split("-");
                                                                                    String reminderLine = reminderDateParts[0];
                                                                                    String reminderMonth = reminderDateParts[1];
                                                                                    String reminderYear = reminderDateParts[2];
                                                                                    int reminderMonthNumber = Integer.parseInt(reminderMonth);
                                                                                    String monthLst[] = getResources().getStringArray(R.array.english_month);
                                                                                    reminderLine = reminderLine + "-" + monthLst[reminderMonthNumber - 1] + "-" + reminderYear;


                                                                                    String reminderTimeParts[] = reminderParts[1].split(":");
                                                                                    String reminderMinute = reminderTimeParts[1];
                                                                                    String reminderTime = reminderParts[1];
                                                                                    if (reminderMinute.equalsIgnoreCase("0")) {
                                                                                        reminderTime = reminderTimeParts[0] + ":" + "00";
                                                                                    }

                                                                                    reminderLine = reminderLine + " " + reminderTime + " " + reminderParts[2];
                                                                                    reminderNote.setText(reminderLine);
                                                                                    noteItemView.setTag(R.id.notesedit, reminderLine);
                                                                                    if (reminderLine != null) {


                                                                                        // When a future reminder is shown, the plain
                                                                                        // date-time line is hidden in its place.
                                                                                        dateTimeNote.setVisibility(View.GONE);
                                                                                        dateTimeNoteLayout.setVisibility(View.GONE);
                                                                                    }
                                                                                    reminderIcon.setVisibility(View.VISIBLE);
                                                                                    reminderNote.setVisibility(View.VISIBLE);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    // A malformed stored value hides the reminder views,
                                                    // but a later key in the same scan can show them
                                                    // again.
                                                    e.printStackTrace();
                                                    reminderIcon.setVisibility(View.GONE);
                                                    reminderNote.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                    } else {
                                        // A reminder that is not later than now is not shown. The
                                        // note's plain date-time text takes its place.
                                        dateTimeNote.setVisibility(View.VISIBLE);
                                        dateTimeNoteLayout.setVisibility(View.VISIBLE);
                                        reminderIcon.setVisibility(View.GONE);
                                        reminderNote.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                reminderIcon.setVisibility(View.GONE);
                                reminderNote.setVisibility(View.GONE);
                            }
                        } else {
                            reminderIcon.setVisibility(View.GONE);
                            reminderNote.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reminderIcon.setVisibility(View.GONE);
                        reminderNote.setVisibility(View.GONE);
                    }
                    // The row is added only after its reminder state is set, so it first appears
                    // fully formatted.
                    notesInflateLayout.addView(noteItemView);

                }
            }

            Log.d("", "");

            // click listener for setting date
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });

            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });

            // click listener for setting time
            timeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker();
                }
            });

            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker();
                }
            });
            final InputMethodManager finImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Cancel handling is given to CancelClickListener, which receives this activity and
            // the input method manager.
            cancelText.setOnClickListener(new CancelClickListener(this, finImm));
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled at once, so repeated taps cannot start a second save.
                    // The empty-title path here, the rejection in saveReminder and the end of
                    // saveNote enable it again.
                    saveText.setEnabled(false);
                    try {
                        String title = String.valueOf(titleEdit.getText());


                        // Only an empty title is refused here, so a title of spaces passes. For a
                        // new note, saveNote then refuses it only if the trimmed title and
                        // description are both empty.
                        if (title.length() >= 1) {
                            saveReminder();
                        } else {
                            saveText.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Please enter title", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The indicator is stopped inside the try and again below with a null check, so a
            // pull-to-refresh ends even when the list build threw early.
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a 24-hour time picker at the current time. On a choice, hour gets the 24-hour value
     * while the text is 12-hour with both parts padded: 21:05 gives "09:05 pm", 12:30 gives "12:30
     * pm" and 0:07 gives "12:07 am". The picked date is not touched. saveReminder and
     * createReminder fold the 24-hour hour together with amPm.
     */
    private void showTimePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new android.app.TimePickerDialog(ReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfDay) {
                    try {
                        String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                        String year = String.valueOf(calendar.get(Calendar.YEAR));
                        int dateValue = Integer.parseInt(date);
                        int monthValue = Integer.parseInt(month);
                        int yearValue = Integer.parseInt(year);


                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minuteOfDay);
                        String selectedTimeStamp = date + "-" + month + "-" + year;
                        String currentTimeStamp = day + "-" + ReminderActivity.this.month + "-" + ReminderActivity.this.year;


                        ReminderActivity.this.hour = hourOfDay;
                        ReminderActivity.this.minute = minuteOfDay;
                        minuteText = String.valueOf(minuteOfDay);
                        hourText = String.valueOf(hourOfDay);
                        int actHour = hourOfDay;
                        if (hourOfDay > 12) {
                            actHour = hourOfDay - 12;
                        }

                        if (actHour <= 9) {
                            hourText = "0" + actHour;
                        } else {
                            hourText = String.valueOf(actHour);
                        }

                        if (minuteOfDay <= 9) {
                            minuteText = "0" + minuteText;
                        }
                        if (hourOfDay >= 12) {
                            amPm = "pm";

                        } else {
                            amPm = "am";

                        }
                        if (hourOfDay == 0) {
                            hourText = "12";
                            amPm = "am";
                        }
                        timeText.setText(hourText + ":" + minuteText + " " + amPm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, hour, minute, true);
            timePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the note and, when the reminder is on, schedules it. isEditing picks the path. A new
     * note takes a fresh event key from the noteSpecId counter and goes through the database's
     * saveNote. An edited note is updated by noteId with its old and new title and description,
     * and its calendar event and alarm are refreshed. Both paths then reload the list, hide the
     * progress bar and keyboard, and enable save.
     */
    private void saveNote() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            try {
                // The current moment, formatted below, is the date-time text stored for a note
                // saved without a reminder, and the fallback for an edit whose reminder text
                // cannot be parsed.
                Calendar cal1 = Calendar.getInstance();
                int dayOfMonth = cal1.get(Calendar.DAY_OF_MONTH);
                int dayWeek = cal1.get(Calendar.DAY_OF_WEEK);
                int monthType = cal1.get(Calendar.MONTH);
                int hourOfDay = cal1.get(Calendar.HOUR_OF_DAY);
                int minuteOfHour = cal1.get(Calendar.MINUTE);
                String yearText = String.valueOf(cal1.get(Calendar.YEAR));
                String months[] = getResources().getStringArray(R.array.english_month);
                String days[] = getResources().getStringArray(R.array.english_day);

                String monthName = months[monthType];
                String dayname = days[dayWeek - 1];
                String dayText = String.valueOf(dayOfMonth);
                if (dayOfMonth <= 9) {
                    dayText = "0" + dayText;
                }

                String minuteString = String.valueOf(minuteOfHour);
                String hourText = "", nowAmPm;
                // Converts the current hour to 12-hour text: 15:07 gives "03" and "pm", and 0 and
                // 12 give "12".
                if (hourOfDay >= 12) {
                    hourOfDay = hourOfDay - 12;
                    hourText = String.valueOf(hourOfDay);
                    nowAmPm = "pm";
                } else {
                    hourText = String.valueOf(hourOfDay);
                    nowAmPm = "am";
                }
                if (hourOfDay <= 9) {
                    hourText = "0" + hourOfDay;
                }
                if (hourOfDay == 0) {
                    hourText = "12";

                }
                if (minuteOfHour <= 9) {
                    minuteString = "0" + minuteOfHour;
                }
                String curDate = dayText + "-" + monthType + "-" + yearText;
                String currentDate = dayname + "-" + monthName + "-" + yearText + " " + hourText + ":" + minuteString + " " + nowAmPm;
                String toSaveDate = dayText + "-" + monthName + "-" + yearText + " " + hourText + ":" + minuteString + " " + nowAmPm;
                if (!isEditing) {
                    try {
                        // dateKey uses the picked day, month plus one and year, unpadded, so day 7
                        // and month index 2 give "7-3-yyyy". It is the note's date in the database
                        // and the prefix of its reminder keys.
                        dateKey = day + "-" + (month + 1) + "-" + year;
                        String title = String.valueOf(titleEdit.getText());
                        String description = String.valueOf(descriptionEdit.getText());

                        title = title.trim();
                        description = description.trim();


                        int titleLength = title.length();
                        int descLength = description.length();

                        // The values are trimmed for this check only, so a note of nothing but
                        // spaces is refused. The text actually saved is read from the fields
                        // again, untrimmed.
                        if ((titleLength > 0) || (descLength > 0)) {
                            notesBackgroundLayout.setVisibility(View.GONE);

                            descriptionEdit.clearComposingText();
                            titleEdit.clearComposingText();
                            // The cast keeps the low 32 bits of the millisecond clock, so the
                            // value can be negative. As a string it goes to the database beside
                            // the date. As a number, createReminder passes it on as the suffix of
                            // the key under which the alarm's request code is kept.
                            int timeStamp = (int) System.currentTimeMillis();
                            String timeStampL = String.valueOf(timeStamp);
                            String title1 = String.valueOf(titleEdit.getText());
                            String descp = String.valueOf(descriptionEdit.getText());


                            if (reminderEnabled) {
                                try {
                                    String dateTime = timeText.getText().toString();
                                    String dateReminder = null;

                                    String dateTimeSet = dateTime;
                                    String dateSet = dateText.getText().toString();
                                    String timeSplit[] = dateTimeSet.split(" ");


                                    // The time text is "hh:mm am". A minute of "00" is stored as
                                    // ":0", so "09:00 pm" becomes "09:0 pm", the form loadNotes
                                    // turns back into "00". dateReminder then reads like "7-3-yyyy
                                    // 09:05 pm".
                                    String minuteSplit[] = timeSplit[0].split(":");
                                    String minute1 = minuteSplit[1];
                                    if (minute1.equalsIgnoreCase("00")) {
                                        dateTimeSet = minuteSplit[0] + ":0" + " " + amPm;
                                    }


                                    dateKey = day + "-" + (month + 1) + "-" + year;
                                    dateReminder = dateKey + " " + dateTimeSet;
                                    // createReminder runs before the database write and reads
                                    // title and description from the fields, which still hold the
                                    // note at this point.
                                    if (dateSet.length() > 0 && dateTimeSet.length() > 0) {

                                        createReminder(year, month, day, hour, minute, timeStamp, dateReminder);
                                    }

                                    String properDate = null;

                                    // properDate is the display form: "7-3-yyyy 09:05 pm" becomes
                                    // "07-" + english_month[2] + "-yyyy 09:05 pm", with the day
                                    // padded to two digits.
                                    String dtSet[] = dateReminder.split(" ");
                                    String split1[] = dtSet[0].split("-");
                                    int monthVal = Integer.parseInt(split1[1]);
                                    String months1[] = getResources().getStringArray(R.array.english_month);
                                    String month1 = months1[monthVal - 1];
                                    String val1 = split1[0];
                                    int valLength = split1[0].length();
                                    if (valLength == 1) {
                                        val1 = "0" + val1;
                                    }
                                    properDate = val1 + "-" + month1 + "-" + split1[2] + " " + dtSet[1] + " " + dtSet[2];

                                    String toSave = dayText + "-" + monthName + "-" + yearText + " " + hourText + ":" + minuteString + " " + nowAmPm;

                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this);
                                    // noteSpecId is a running counter. Its next value becomes this
                                    // note's event key and is written back with the other
                                    // preferences, so each saved note gets a new one.
                                    int specId = preferences.getInt("noteSpecId", 0);
                                    specId = specId + 1;

                                    eventKey = specId + "";

                                    notesDatabase.saveNote(dateKey, timeStampL, title1, descp, properDate, dateReminder, eventKey);
                                    SharedPreferences.Editor sharedEditor = preferences.edit();

                                    // The date key is also stored under itself, and loadNotes
                                    // needs this marker to show any reminder for that date.
                                    // timeKey adds the hour and minute fields unpadded, e.g.
                                    // "7-3-yyyy~21~5", in whichever 12- or 24-hour form the hour
                                    // field holds.
                                    sharedEditor.putString(dateKey, dateKey);
                                    String timeKey = dateKey + "~" + hour + "~" + minute;
                                    sharedEditor.putString(timeKey, dateReminder);
                                    sharedEditor.putInt("noteSpecId", specId);
                                    sharedEditor.commit();

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                try {
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this);
                                    int specId = preferences.getInt("noteSpecId", 0);
                                    specId = specId + 1;
                                    eventKey = specId + "";

                                    // Without a reminder, the note's date-time text is the moment
                                    // of saving, and the reminder value passed to the database is
                                    // null.
                                    String timeOnly = dayText + "-" + monthName + "-" + yearText + " " + hourText + ":" + minuteString + " " + nowAmPm;

                                    notesDatabase.saveNote(dateKey, timeStampL, title1, descp, timeOnly, null, eventKey);
                                    SharedPreferences.Editor sharedEditor = preferences.edit();
                                    sharedEditor.putInt("noteSpecId", specId);
                                    sharedEditor.commit();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            try {
                                saveText.setEnabled(true);
                                Toast.makeText(getApplicationContext(), "Notes added successfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            saveText.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Please enter the notes", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // For an edit, dateKey and dateReminder come from the current fields and
                        // time text, with no ":0" rewrite for a zero minute. When the reminder is
                        // off, dateReminder is null, and putString with a null value removes
                        // timeKey from the preferences.
                        dateKey = day + "-" + (month + 1) + "-" + year;
                        String title = String.valueOf(titleEdit.getText());
                        String description = String.valueOf(descriptionEdit.getText());
                        String dateReminder = null;

                        String timeText = this.timeText.getText().toString();

                        if (reminderEnabled) {
                            dateReminder = dateKey + " " + timeText;
                        }
                        int timeStamp = (int) System.currentTimeMillis();
                        String timeStampL = String.valueOf(timeStamp);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this);

                        SharedPreferences.Editor sharedEditor = preferences.edit();

                        sharedEditor.putString(dateKey, dateKey);
                        String timeKey = dateKey + "~" + hour + "~" + minute;
                        sharedEditor.putString(timeKey, dateReminder);
                        sharedEditor.commit();

                        String dateValue = null;

                        try {
                            // A null dateReminder throws here and leaves dateValue null, so toSave
                            // falls back to the current date-time text.
                            String dtSet[] = dateReminder.split(" ");
                            String split1[] = dtSet[0].split("-");
                            int month1 = Integer.parseInt(split1[1]);
                            String months1[] = getResources().getStringArray(R.array.english_month);
                            String montsName1 = months1[month1 - 1];
                            String val1 = split1[0];


                            int valLength = split1[0].length();
                            if (valLength == 1) {
                                val1 = "0" + val1;
                            }
                            dateValue = val1 + "-" + montsName1 + "-" + split1[2] + " " + dtSet[1] + " " + dtSet[2];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String currentDateText = dayText + "-" + monthName + "-" + yearText + " " + hourText + ":" + minuteString + " " + nowAmPm;
                            String toSave;
                            if (dateValue != null) {
                                toSave = dateValue;
                            } else {
                                toSave = currentDateText;
                            }
                            // updateNote receives the title and description the note had when it
                            // was opened (noteTitle, noteDescription), the new ones, and noteId
                            // from the tapped row.
                            notesDatabase.updateNote(dateKey, timeStampL, noteTitle, title, noteDescription, description, toSave, dateReminder, noteId);

                            // updateCalendarEvent receives dateReminder as its savedDate
                            // parameter. A null reminder therefore gives an event at the current
                            // time with no alarm.
                            updateCalendarEvent(timeStampL, title, description, currentDateText, dateReminder);

                            Toast.makeText(getApplicationContext(), "Notes edited successfully", Toast.LENGTH_SHORT).show();
                            saveText.setEnabled(true);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // Every save with the reminder on schedules a further alarm under a new
                        // request code; the one set by the note's earlier save, kept under its old
                        // id, is cancelled first.
                        if (reminderEnabled) {
                            try {
                                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this,
                                        preferences.getInt("notifID~" + noteId, -1), new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE));
                                String dateTime = this.timeText.getText().toString();
                                String dateSet = dateText.getText().toString();
                                String dateReminder1 = null;


                                String timeSplit[] = dateTime.split(" ");


                                String minuteSplit[] = timeSplit[0].split(":");
                                String minute1 = minuteSplit[1];
                                String time1 = dateTime;
                                if (minute1.equalsIgnoreCase("00")) {
                                    time1 = minuteSplit[0] + ":0" + " " + amPm;
                                }


                                // The alarm is scheduled from the fields as they are now.
                                // dateReminder1 is the date text carried in the notification
                                // intent.
                                dateReminder1 = dateKey + " " + dateTime;
                                if (dateSet.length() > 0 && time1.length() > 0) {

                                    createReminder(year, month, day, hour, minute, timeStamp, dateReminder1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String strDate = day + "-" + month + "-" + year;

                        // The form and the options panel are closed, and isEditing is cleared,
                        // before the reload.
                        editBackgroundLayout.setVisibility(View.GONE);
                        isEditing = false;
                        notesBackgroundLayout.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // loadNotes redraws the list with the new data and sets the date and time
                    // defaults and the click listeners again, dateButton and timeButton included.
                    loadNotes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // The keyboard is hidden for both fields, since either may have held focus.
                imm.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                saveText.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // schedule notification
    private void scheduleNotification(Notification notification, long scheduleNotiTime, String title, String description, String date, int timestamp) {
        try {


            // The alarm fires a broadcast to NotificationReceiver carrying the built notification
            // with its title, description and date text.
            Intent notificationIntent = new Intent(this, NotificationReceiver.class);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // notifID is a running counter used as the PendingIntent request code, so each
            // reminder gets its own PendingIntent and FLAG_UPDATE_CURRENT never overwrites an
            // earlier one's extras. The counter is stored before the alarm is set, so a failure
            // below still consumes an id. It is also kept under the note's id (its timestamp), so
            // an edit of the note can cancel this alarm.
            int uniqueId = preferences.getInt("notifID", 0);
            // The notificationIdKey extra is the fixed value 2 for every reminder.
            notificationIntent.putExtra(NotificationReceiver.notificationIdKey, 2);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("notifID", uniqueId + 1);
            editor.putInt("notifID~" + timestamp, uniqueId);
            editor.commit();
            notificationIntent.putExtra("Title", title);
            notificationIntent.putExtra("Desc", description);
            notificationIntent.putExtra("date", date);
            notificationIntent.putExtra(NotificationReceiver.notificationKey, notification);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, uniqueId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The delay is added to the time elapsed since boot, so the alarm fires after that
            // many milliseconds whatever the wall clock or time zone does meanwhile. A negative
            // delay gives a moment already past, which AlarmManager delivers at once. Alarms set
            // this way do not survive a reboot, and set() lets the system defer delivery on API 19
            // and later.
            long futureInMillis = SystemClock.elapsedRealtime() + scheduleNotiTime;
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // create reminder for particular date
    private void createReminder(int year, int month, int day, int hour, int minute, int timestamp, String dateReminder) {
        // Schedules a notification for the picked date and time. Hours from 12 are folded to
        // 12-hour form, and the half day comes from the amPm field, so hour 21, minute 5 and "pm"
        // give 21:05:05. Seconds are fixed at 5, and milliseconds stay those of now.
        try {
            // title and description are read from the fields at call time, so callers must run
            // this while the form still holds the note being saved.
            String title = String.valueOf(titleEdit.getText());
            String description = String.valueOf(descriptionEdit.getText());


            // Now is taken just before calForReminder, which also starts from the current instant,
            // so both carry about the same milliseconds. With now at 20:00:00.250 and a reminder
            // of 21:05 the same day, the delay is about 3,905,000 ms: 1 h 5 min plus the 5 fixed
            // seconds.
            long timeToNotiReminder = Calendar.getInstance().getTimeInMillis();

            Calendar calForReminder = Calendar.getInstance();
            calForReminder.set(Calendar.MONTH, month);
            calForReminder.set(Calendar.YEAR, year);
            calForReminder.set(Calendar.DAY_OF_MONTH, day);
            // The folding changes only the hour parameter; the hour field keeps its value.
            if (hour >= 12) {
                hour = hour - 12;
            }

            calForReminder.set(Calendar.HOUR, hour);
            calForReminder.set(Calendar.MINUTE, minute);
            calForReminder.set(Calendar.SECOND, 5);
            try {
                // A null amPm throws here, and the catch leaves the half day of now in place.
                if (amPm.equalsIgnoreCase("am")) {
                    calForReminder.set(Calendar.AM_PM, 0);
                } else {
                    calForReminder.set(Calendar.AM_PM, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            long futureInMillis = calForReminder.getTimeInMillis();
            // A reminder time already past gives a negative offset.
            long scheduleNotiTime = futureInMillis - timeToNotiReminder;

            // The notification's shown time is calForReminder's, the same moment the alarm aims
            // at.
            Notification notification = buildNotification(title, description, calForReminder);
            scheduleNotification(notification, scheduleNotiTime, titleEdit.getText().toString(), descriptionEdit.getText().toString(), dateReminder, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows savedDate, given as "d-M-yyyy", as weekday, month name and day: "7-3-2018" gives the
     * weekday of 7 March 2018, the third english_month entry and 7. A null savedDate throws into
     * the catch and leaves the text unchanged.
     */
    private void updateDateDisplay() {
        try {
            String dateSet[] = savedDate.split("-");
            int dayValue = Integer.parseInt(dateSet[0]);
            int monthIndex = Integer.parseInt(dateSet[1]) - 1;
            int year = Integer.parseInt(dateSet[2]);

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DATE, dayValue);
            cal.set(Calendar.MONTH, monthIndex);
            cal.set(Calendar.YEAR, year);
            // DAY_OF_WEEK is recomputed from the date just set, and english_day is indexed by it
            // minus one, Sunday first. A month part above 12 indexes past the month array and
            // throws into the catch.
            int dayNumber = cal.get(Calendar.DAY_OF_WEEK);
            String months[] = getResources().getStringArray(R.array.english_month);
            String days[] = getResources().getStringArray(R.array.english_day);

            String mName = months[monthIndex];
            String dName = days[dayNumber - 1];
            dateText.setText(dName + " " + mName + " " + dayValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEmpty() {
    }

    /**
     * Shows the edit, share and delete choices for a tapped note and stores its title, description
     * and id for them. It also sets the time text and hour, minute and amPm from the note's
     * reminder text, or to now plus five minutes, and resets day, month and year to today. It then
     * rebinds dateButton, timeButton and the three choices. Tapping the panel outside its choices
     * hides it.
     */
    public void showNoteEditor(String noteTitle, String noteDescription, String noteId) {
        // show edit dialog here

        try {
            if (editBackgroundLayout.getVisibility() == View.GONE) {
                editBackgroundLayout.setVisibility(View.VISIBLE);
            }
            this.noteTitle = noteTitle;
            this.noteDescription = noteDescription;
            this.noteId = noteId;

            editBackgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editBackgroundLayout.getVisibility() == View.VISIBLE) {
                        editBackgroundLayout.setVisibility(View.GONE);
                    }
                }
            });
            LinearLayout editLayout = (LinearLayout) findViewById(R.id.editLayout);
            LinearLayout shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
            LinearLayout deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
            Calendar mCalendar = Calendar.getInstance();

            int dayWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
            int currentMonth = mCalendar.get(Calendar.MONTH);
            String monthList[] = getResources().getStringArray(R.array.english_month);
            String dayList[] = getResources().getStringArray(R.array.english_day);

            try {
                if (editDateTime.length() > 1 && editDateTime != null) {

                    // editDateTime reads like "7-<month>-yyyy 9:05 pm". It is split on spaces into
                    // date, time and half day, and the time is split into hour and minute.
                    String sepDate[] = editDateTime.split(" ");
                    String stDate = sepDate[0];

                    String separate[] = editDateTime.split(" ");
                    String timeSep = separate[1];
                    String dateSep[] = timeSep.split(":");
                    String strMinute = dateSep[1];
                    if (strMinute.length() == 1) {
                        strMinute = "0" + strMinute;
                    }

                    String inTime = sepDate[2];

                    String timeSet[] = inTime.split(":");
                    String strMinute1 = dateSep[1];
                    if (strMinute1.length() == 1) {
                        strMinute1 = "0" + strMinute1;
                        inTime = dateSep[0] + ":" + strMinute1 + " " + separate[1];
                    }
                    timeText.setText(sepDate[1] + " " + sepDate[2]);

                    // hour takes the displayed 12-hour value: "9:05 pm" gives hour 9, minute 5, "pm".
                    amPm = sepDate[2];
                    hour = Integer.parseInt(dateSep[0]);
                    minute = Integer.parseInt(dateSep[1]);
                } else {


                    // With no stored reminder: now plus five minutes. For 21:58 the text is "10:03
                    // pm"; the minute is padded and the hour is not.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, 5);
                    int hrOfDay = calendar.get(Calendar.HOUR);
                    int mnProperty = calendar.get(Calendar.MINUTE);
                    int amPProperty = calendar.get(Calendar.AM_PM);
                    if (hrOfDay == 0) {
                        hrOfDay = 12;
                    }
                    hour = hrOfDay;
                    minute = mnProperty;

                    if (amPProperty == 0) {
                        amPm = "am";
                    } else {
                        amPm = "pm";
                    }
                    String strHour = String.valueOf(hour);
                    String strMin = String.valueOf(minute);


                    if (hour <= 9) {
                        strHour = "0" + hour;
                    }
                    if (minute <= 9) {
                        strMin = "0" + minute;
                    }
                    timeText.setText(hour + ":" + strMin  + " " + amPm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // updateDateDisplay shows savedDate, the row's reminder date, when the row has
                // one.
                updateDateDisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Calendar now = Calendar.getInstance();

            // Today's date is set here. The edit option replaces it with the tapped note's date,
            // and the date picker with the chosen one.
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            day = now.get(Calendar.DAY_OF_MONTH);

            // Opening this picker first moves the picked date to today's day and month in the
            // start year, so even a cancelled dialog leaves year, month and day changed. The start
            // and end years come from preferences, with this year and the next used when they are
            // empty.
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String startYear = null;
                    String endYear = null;

                    try {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        startYear = preferences.getString("fromYearDaily", "");
                        endYear = preferences.getString("toYearDaily", "");

                        if (startYear.equalsIgnoreCase("")) {
                            startYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                        }
                        if (endYear.equalsIgnoreCase("")) {
                            endYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Calendar minDateCal = Calendar.getInstance();
                    int startYear1 = Integer.parseInt(startYear);
                    minDateCal.set(Calendar.YEAR, startYear1);

                    year = minDateCal.get(Calendar.YEAR);
                    month = minDateCal.get(Calendar.MONTH);
                    day = minDateCal.get(Calendar.DAY_OF_MONTH);

                    Calendar maxDateCal = Calendar.getInstance();
                    int endYear1 = Integer.parseInt(endYear);
                    maxDateCal.set(Calendar.YEAR, endYear1);
                    maxDateCal.set(Calendar.MONTH, Calendar.DECEMBER);
                    maxDateCal.set(Calendar.DAY_OF_MONTH, 31);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(ReminderActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                            Calendar c2 = Calendar.getInstance();
                            c2.set(Calendar.YEAR, selectedYear);
                            c2.set(Calendar.MONTH, selectedMonth);
                            c2.set(Calendar.DAY_OF_MONTH, selectedDay);

                            year = selectedYear;
                            month = selectedMonth;
                            day = selectedDay;

                            dayOfMonthText = String.valueOf(selectedDay);
                            int dayWeek1 = c2.get(Calendar.DAY_OF_WEEK);
                            int monthIndex = selectedMonth;
                            String monthList1[] = getResources().getStringArray(R.array.english_month);
                            String dayList1[] = getResources().getStringArray(R.array.english_day);
                            dayNameText = dayList1[dayWeek1 - 1];
                            monthNameText = monthList1[monthIndex];
                            if (day <= 9) {
                                dayOfMonthText = "0" + dayOfMonthText;
                            }
                            dateText.setText(dayNameText + " " + monthNameText + " " + dayOfMonthText);

                            // saveNote rebuilds dateKey from day, month and year before reading
                            // it, so this day-name form does not reach the database.
                            dateKey = dayNameText + "-" + monthNameText + "-" + dayOfMonthText;

                        }
                    }, year, month, day);
                    datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
                    datePickerDialog.getDatePicker().setMaxDate(maxDateCal.getTimeInMillis());
                    datePickerDialog.setTitle("Select Date");
                    datePickerDialog.show();
                }
            });

            // Works like showTimePicker: it stores the 24-hour hour and shows 12-hour text, but
            // the shown hour is not padded. 21:05 gives "9:05 pm" and 0:07 gives "0:07 am".
            timeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new android.app.TimePickerDialog(ReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                try {
                                    ReminderActivity.this.hour = hourOfDay;
                                    ReminderActivity.this.minute = minute;

                                    minuteText = String.valueOf(minute);
                                    int stActHour = hourOfDay;
                                    if (stActHour > 12) {
                                        stActHour = stActHour - 12;
                                    }
                                    if (stActHour <= 9) {
                                        hourText = "0" + stActHour;
                                    }

                                    if (minute <= 9) {
                                        minuteText = "0" + minuteText;
                                    }
                                    if (hourOfDay >= 12) {
                                        amPm = "pm";

                                    } else {
                                        amPm = "am";

                                    }

                                    hourText = String.valueOf(stActHour);
                                    timeText.setText(hourText + ":" + minuteText + " " + amPm);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, true);
                        timePickerDialog.setTitle("Select Time");
                        timePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the form filled with the tapped note. With a date tag, day, month and year
            // come from it, month shifted to zero-based, and the date text joins weekday, month
            // name and day with '-'. Without a tag they fall back to today. reminderEnabled
            // follows savedDate, so only notes showing a future reminder start with the reminder
            // on and the panel shown. A null savedDate throws at the last check, after everything
            // else is set.
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (selectedKey != null) {
                            String separatedDate[] = selectedKey.split("-");

                            int day = Integer.parseInt(separatedDate[0]);
                            int month = Integer.parseInt(separatedDate[1]);
                            int year = Integer.parseInt(separatedDate[2]);


                            String dayText1 = separatedDate[0];
                            String monthText1 = separatedDate[1];
                            String yearText1 = separatedDate[2];
                            Calendar c2 = Calendar.getInstance();
                            c2.set(Calendar.DATE, day);
                            c2.set(Calendar.MONTH, month - 1);
                            c2.set(Calendar.YEAR, year);

                            int dayWeek1 = c2.get(Calendar.DAY_OF_WEEK);
                            int monthIndex = month - 1;
                            String monthList1[] = getResources().getStringArray(R.array.english_month);
                            String dayList1[] = getResources().getStringArray(R.array.english_day);
                            String dayNameText1 = dayList1[dayWeek1 - 1];
                            String monthNameText1 = monthList1[monthIndex];
                            dateText.setText(dayNameText1 + "-" + monthNameText1 + "-" + dayText1);

                            ReminderActivity.this.day = day;
                            ReminderActivity.this.month = month - 1;
                            ReminderActivity.this.year = year;
                        } else {
                            Calendar cal1 = Calendar.getInstance();
                            int dayWeek1 = cal1.get(Calendar.DAY_OF_WEEK);
                            int monthIndex = cal1.get(Calendar.MONTH);
                            String monthList1[] = getResources().getStringArray(R.array.english_month);
                            String dayList1[] = getResources().getStringArray(R.array.english_day);
                            dayNameText = dayList1[dayWeek1 - 1];
                            monthNameText = monthList1[monthIndex];
                            dayOfMonthText = String.valueOf(cal1.get(Calendar.DAY_OF_MONTH));
                            if (dayOfMonthText.length() == 1) {
                                dayOfMonthText = "0" + dayOfMonthText;
                            }

                            dateText.setText(dayNameText + " " + monthNameText + " " + dayOfMonthText);
                            day = cal1.get(Calendar.DAY_OF_MONTH);
                            month = cal1.get(Calendar.MONTH);
                            year = cal1.get(Calendar.YEAR);
                        }
                        editBackgroundLayout.setVisibility(View.GONE);

                        notesBackgroundLayout.setVisibility(View.VISIBLE);

                        titleEdit.setText(ReminderActivity.this.noteTitle);
                        descriptionEdit.setText(ReminderActivity.this.noteDescription);


                        editBackgroundLayout.setVisibility(View.GONE);
                        isEditing = true;
                        reminderEnabled = savedDate != null && !savedDate.equalsIgnoreCase("null") ? true : false;
                        if (!savedDate.equalsIgnoreCase("null")) {
                            remainMeLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Shares plain text through the system chooser: title, description and two string
            // resources separated by blank lines, with the app name as subject. Title and
            // description are those showNoteEditor stored, not what the form currently holds.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        editBackgroundLayout.setVisibility(View.GONE);
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");

                        String shareBody = getString(R.string.facebooktxt2) + "\n ";
                        String shareFooter = getString(R.string.facebooktxt3);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, noteTitle + "\n\n" + noteDescription + "\n\n" + shareBody + "\n\n" + shareFooter);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        editBackgroundLayout.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Deletes only when the stored title is non-empty. The database row goes by noteId,
            // then deleteCalendarEvent is tried with the tapped note's eventKey, and the list is
            // rebuilt. A null noteTitle throws into the catch, and nothing is deleted.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        editBackgroundLayout.setVisibility(View.GONE);
                        if (ReminderActivity.this.noteTitle.length() > 0) {
                            notesDatabase.deleteNotesById(ReminderActivity.this.noteId);
                            editBackgroundLayout.setVisibility(View.GONE);
                            try {
                                deleteCalendarEvent(ReminderActivity.this.noteId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(getApplicationContext(), "Note deleted", Toast.LENGTH_SHORT).show();
                            loadNotes();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // pick the date for a note
    public void showDatePicker() {

        // Opens a date picker at the current day, month and year fields, limited by the
        // fromYearDaily and toYearDaily preferences, with this year and the next when they are
        // empty. The lower bound is today's month and day in the start year, and the upper bound
        // is 31 December of the end year. A picked date sets day, month, year and the date text,
        // with the day padded to two digits.
        String startYear = null;
        String endYear = null;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            startYear = preferences.getString("fromYearDaily", "");
            endYear = preferences.getString("toYearDaily", "");

            if (startYear.equalsIgnoreCase("")) {
                startYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            }
            if (endYear.equalsIgnoreCase("")) {
                endYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                String intentDateParts[] = intentDate.split("-");
                Integer.parseInt(intentDateParts[0]);
                Integer.parseInt(intentDateParts[1]);
                Integer.parseInt(intentDateParts[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Calendar minDateCal = Calendar.getInstance();
            // A year preference that is not a number throws here, and no picker opens.
            int startYear1 = Integer.parseInt(startYear);
            minDateCal.set(Calendar.YEAR, startYear1);

            Calendar maxDateCal = Calendar.getInstance();
            int endYear1 = Integer.parseInt(endYear);
            maxDateCal.set(Calendar.YEAR, endYear1);
            maxDateCal.set(Calendar.MONTH, Calendar.DECEMBER);
            maxDateCal.set(Calendar.DAY_OF_MONTH, 31);

            DatePickerDialog datePickerDialog = new DatePickerDialog(ReminderActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                    Calendar c2 = Calendar.getInstance();
                    c2.set(Calendar.YEAR, selectedYear);
                    c2.set(Calendar.MONTH, selectedMonth);
                    c2.set(Calendar.DAY_OF_MONTH, selectedDay);

                    int selectedHour = minDateCal.get(Calendar.HOUR_OF_DAY);
                    int selectedMinutes = minDateCal.get(Calendar.MINUTE);
                    dayOfMonthText = String.valueOf(selectedDay);
                    int dayWeek1 = c2.get(Calendar.DAY_OF_WEEK);
                    int monthIndex = selectedMonth;
                    String monthList1[] = getResources().getStringArray(R.array.english_month);
                    String dayList1[] = getResources().getStringArray(R.array.english_day);
                    dayNameText = dayList1[dayWeek1 - 1];
                    monthNameText = monthList1[monthIndex];
                    if (dayOfMonthText.length() == 1) {
                        dayOfMonthText = "0" + dayOfMonthText;
                    }
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;

                    dateText.setText(dayNameText + " " + monthNameText + " " + dayOfMonthText);
                }
            }, year, month, day);
            datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxDateCal.getTimeInMillis());
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each back press closes one layer: the note form first, then the note options. Only with both
     * hidden does it set result 55 and leave.
     */
    @Override
    public void onBackPressed() {

        try {
            if (notesBackgroundLayout.getVisibility() == View.VISIBLE) {
                notesBackgroundLayout.setVisibility(View.GONE);
            }else if(editBackgroundLayout.getVisibility() == View.VISIBLE){
                editBackgroundLayout.setVisibility(View.GONE);
            } else {
                finishWithResult();
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * swipeRefresh is looked up before the first loadNotes, which stops its indicator at the end
     * of every load. On API 33 and later the notification permission is requested first, since
     * reminders post notifications. The request runs asynchronously, so the list loads without
     * waiting for the answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // A pull-to-refresh reruns the whole loadNotes, which also resets the form's default date
        // and time.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotes();
            }
        });
        try {
            loadNotes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
