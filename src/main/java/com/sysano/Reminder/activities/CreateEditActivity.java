/*
 * Edits one reminder held in the calendar and in the repeatType, icon, colour and id fields.
 * onCreate fills these from defaults or from the stored reminder. Each picker or dialog then
 * changes one field and redraws its text through showDateAndTime, showRepeat, selectIcon or
 * selectColour. The visibility of the rows doubles as state, because save reads the count row's
 * visibility to decide whether a count is required. Saving writes through ReminderDatabase,
 * schedules the alarm, broadcasts a refresh and closes.
 */
package com.sysano.Reminder.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.sysano.Reminder.receivers.ReminderReceiver;
import com.sysano.alkitabbible.R;

import java.util.Arrays;
import java.util.Calendar;

import app.bible.reminder.database.ReminderDatabase;
import app.bible.reminder.model.Reminder;

/**
 * Creates a reminder, or edits the one whose "id" the intent carries: title, content, time and date
 * (an hour from now to start with), repeat, and for a repeating one forever or a number of times,
 * then icon and colour. Save checks that a one-off reminder is still to come and that a limited one
 * has a count, then sets its alarm.
 */
public class CreateEditActivity extends AppCompatActivity {
    CoordinatorLayout coordinatorLayout;
    EditText titleEditText, contentEditText, timesEditText;
    TextView timeText, dateText, repeatText, showText, timesText, iconText, colourText;
    SwitchCompat foreverSwitch;
    LinearLayout foreverRow, bottomRow;
    View bottomView;
    ImageView imageColourSelect, imageIconSelect, imageWarningTime, imageWarningDate, imageWarningShow;
    Toolbar toolbar;

    /**
     * Holds both the date and the time being edited; the pickers change parts of it and save
     * stores it as milliseconds.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * repeatType and icon are positions in the reminder_repeat and reminder_icons arrays, and
     * colour is the parsed colour int.
     */
    private int repeatType, icon, colour;
    /**
     * 0 means a new reminder; any other value is the id of a stored one.
     */
    private long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_edit);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The default is the next whole hour, so 14:35 becomes 15:00 and 14:00:20 also becomes
        // 15:00.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int colourIndex = 0;
        // A missing extra yields the default 0, so the screen opens as a new reminder.
        id = getIntent().getLongExtra("id", 0);
        if (id != 0) {
            ReminderDatabase database = ReminderDatabase.getInstance(getApplicationContext());
            Reminder reminder = database.getReminder(id);
            // Closed right after the read; the loaded Reminder is used as a plain object
            // afterwards.
            database.close();
            titleEditText.setText(reminder.title);
            contentEditText.setText(reminder.content);
            calendar.setTimeInMillis(reminder.dateAndTime);
            repeatType = reminder.repeatType;
            foreverSwitch.setChecked(reminder.forever);
            // A count of 0 is shown as an empty field, and save turns an empty field back into 0.
            timesEditText.setText(reminder.timesToShow == 0 ? "" : String.valueOf(reminder.timesToShow));
            icon = reminder.icon;
            // Matches the colour as uppercase six-digit hex with the alpha dropped, so 0xFF112233
            // becomes "#112233". The reminder_colours entries must be written in that same form to
            // be found.
            colourIndex = Arrays.asList(getResources().getStringArray(R.array.reminder_colours))
                    .indexOf(String.format("#%06X", 0xFFFFFF & reminder.colour));
        }
        // The views are filled only after the fields hold their defaults or loaded values; a new
        // reminder gets icon 0 and colour index 0.
        showDateAndTime();
        showRepeat();
        selectIcon(icon);
        selectColour(colourIndex);
    }

    private void showDateAndTime() {
        // Time follows the device's 12- or 24-hour setting; the date shows the weekday and the
        // year.
        timeText.setText(DateFormat.getTimeFormat(this).format(calendar.getTime()));
        dateText.setText(DateUtils.formatDateTime(this, calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR));
    }

    /** The forever row shows for a repeating reminder, the times row when it is not forever. */
    private void showRepeat() {
        // repeatType indexes the repeat names, so it must stay within that array; 0 is the one-off
        // type.
        repeatText.setText(getResources().getStringArray(R.array.reminder_repeat)[repeatType]);
        foreverRow.setVisibility(repeatType == 0 ? View.GONE : View.VISIBLE);
        // bottomRow and bottomView always share one visibility, and save relies on bottomRow's
        // visibility.
        int timesVisibility = repeatType == 0 || foreverSwitch.isChecked() ? View.GONE : View.VISIBLE;
        bottomRow.setVisibility(timesVisibility);
        bottomView.setVisibility(timesVisibility);
    }

    private void selectIcon(int which) {
        icon = which;
        // The position picks a drawable from reminder_icons; the TypedArray is recycled after one
        // lookup.
        TypedArray icons = getResources().obtainTypedArray(R.array.reminder_icons);
        imageIconSelect.setImageResource(icons.getResourceId(which, 0));
        icons.recycle();
        // Names are read at the same position, so the icon and name arrays must be in the same
        // order.
        iconText.setText(getResources().getStringArray(R.array.reminder_icon_names)[which]);
    }

    private void selectColour(int which) {
        // which indexes both the colour strings and their names, so those two arrays must be in
        // the same order.
        colour = Color.parseColor(getResources().getStringArray(R.array.reminder_colours)[which]);
        imageColourSelect.setBackgroundColor(colour);
        colourText.setText(getResources().getStringArray(R.array.reminder_colour_names)[which]);
    }

    void switchClicked() {
        // Re-reads the switch to show or hide the count row.
        showRepeat();
    }

    void toggleSwitch() {
        // Flips the switch in code and then updates the rows the same way switchClicked does.
        foreverSwitch.toggle();
        showRepeat();
    }

    void timePicker() {
        // Opens on the current calendar time and uses 24-hour format when the device does.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                // Seconds and milliseconds keep the zero set in onCreate or the value loaded from
                // the stored time.
                calendar.set(Calendar.MINUTE, minute);
                showDateAndTime();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show();
    }

    void datePicker(View view) {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // Only year, month and day change; the hour and minute set by the time picker
                // stay.
                calendar.set(year, month, day);
                showDateAndTime();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked, because the minimum sits one second before now.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    void iconSelector() {
        new AlertDialog.Builder(this).setTitle(R.string.reminder_icon)
                .setItems(R.array.reminder_icon_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectIcon(which);
                    }
                }).show();
    }

    void colourSelector() {
        new AlertDialog.Builder(this).setTitle(R.string.reminder_colour)
                .setItems(R.array.reminder_colour_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectColour(which);
                    }
                }).show();
    }

    void repeatSelector() {
        new AlertDialog.Builder(this).setTitle(R.string.reminder_repeat)
                .setItems(R.array.reminder_repeat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in reminder_repeat, kept as the repeat type.
                        repeatType = which;
                        showRepeat();
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String title = titleEditText.getText().toString().trim();
        // A blank trimmed title marks the field and stops before the time and count checks, so the
        // warning icons are not updated on that path.
        if (title.isEmpty()) {
            titleEditText.setError(getString(R.string.reminder_no_title));
            return;
        }
        // Only a one-off reminder must lie after now; a reminder that repeats may start in the
        // past.
        boolean past = repeatType == 0 && !calendar.after(Calendar.getInstance());
        String times = timesEditText.getText().toString();
        // The count is required only while its row shows, meaning repeating and not forever. Blank
        // or below 1 fails, so "0" is rejected.
        boolean noTimes = bottomRow.getVisibility() == View.VISIBLE && (times.isEmpty() || Integer.parseInt(times) < 1);
        // Each warning icon is set on every check, so a problem that has been fixed clears its
        // icon.
        imageWarningTime.setVisibility(past ? View.VISIBLE : View.GONE);
        imageWarningDate.setVisibility(past ? View.VISIBLE : View.GONE);
        imageWarningShow.setVisibility(noTimes ? View.VISIBLE : View.GONE);
        if (past || noTimes) {
            Snackbar.make(coordinatorLayout, R.string.reminder_invalid, Snackbar.LENGTH_LONG).show();
            return;
        }

        Reminder reminder = new Reminder();
        reminder.id = id;
        reminder.title = title;
        reminder.content = contentEditText.getText().toString().trim();
        reminder.dateAndTime = calendar.getTimeInMillis();
        reminder.repeatType = repeatType;
        reminder.forever = foreverSwitch.isChecked();
        // A blank count is stored as 0, for example for a forever or one-off reminder.
        reminder.timesToShow = times.isEmpty() ? 0 : Integer.parseInt(times);
        reminder.icon = icon;
        reminder.colour = colour;
        ReminderDatabase database = ReminderDatabase.getInstance(getApplicationContext());
        // A new reminder takes the id returned by addReminder, so the alarm below uses the stored
        // id as its extra and request code.
        if (id != 0) {
            database.updateReminder(reminder);
        } else {
            reminder.id = database.addReminder(reminder);
        }
        database.close();
        // Sets the alarm for the next time after now; the same call replaces the alarm an edited
        // reminder had before.
        ReminderReceiver.schedule(this, reminder, System.currentTimeMillis());
        // Lists that listen for this local broadcast reload; ReminderReceiver sends the same one.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_REFRESH"));
        finish();
    }
}
