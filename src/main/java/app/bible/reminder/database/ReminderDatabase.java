/*
 * Stores reminders in one SQLite table and decides whether each is still to come by computing its
 * next occurrence. values maps a Reminder to named columns, and read maps a row back by column
 * position, so read must follow the table's column order. nextTime steps forward from the first
 * due time by the repeat's calendar field. getRemindersByType and outside callers both use it.
 */
package app.bible.reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.bible.reminder.model.Reminder;

/**
 * The reminders of the reminder screens, in their own database. A reminder is active (type 1)
 * while it is still to come: a one-off one until its time, a repeating one forever or until its
 * last of timesToShow occurrences; else it is inactive (type 2).
 */
public class ReminderDatabase extends SQLiteOpenHelper {
    /**
     * Type codes passed to getRemindersByType. They are worked out from the time on each read,
     * never stored in the table.
     */
    public static final int ACTIVE = 1;
    public static final int INACTIVE = 2;
    /** The Calendar field each repeat type steps by, indexed like R.array.reminder_repeat. */
    private static final int[] REPEAT_FIELDS = {0, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH,
            Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};

    private ReminderDatabase(Context context) {
        super(context, "reminders.db", null, 1);
    }

    /** A helper over the reminders database; the caller closes it. */
    public static ReminderDatabase getInstance(Context context) {
        return new ReminderDatabase(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // read depends on this column order: id 0, title 1, content 2, date_time 3, repeat_type 4,
        // forever 5, times 6, icon 7, colour 8.
        db.execSQL("CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                + " date_time INTEGER, repeat_type INTEGER, forever INTEGER, times INTEGER, icon INTEGER, colour INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long addReminder(Reminder reminder) {
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return getWritableDatabase().insert("reminders", null, values(reminder));
    }

    public void updateReminder(Reminder reminder) {
        // The row is matched on reminder.id; an id with no row changes nothing.
        getWritableDatabase().update("reminders", values(reminder), "id = ?", new String[]{String.valueOf(reminder.id)});
    }

    private static ContentValues values(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put("title", reminder.title);
        values.put("content", reminder.content);
        values.put("date_time", reminder.dateAndTime);
        values.put("repeat_type", reminder.repeatType);
        // forever is stored as 1 or 0, and read turns it back into a boolean by comparing with 1.
        values.put("forever", reminder.forever ? 1 : 0);
        values.put("times", reminder.timesToShow);
        values.put("icon", reminder.icon);
        values.put("colour", reminder.colour);
        return values;
    }

    public Reminder getReminder(long id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM reminders WHERE id = ?", new String[]{String.valueOf(id)})) {
            cursor.moveToFirst();
            return read(cursor);
        }
    }

    /** The active or inactive reminders, soonest first. */
    public List<Reminder> getRemindersByType(int type) {
        List<Reminder> reminders = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Rows come ordered by their stored first due time, not their next occurrence. Each row is
        // sorted into active or inactive against the current time.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM reminders ORDER BY date_time", null)) {
            while (cursor.moveToNext()) {
                Reminder reminder = read(cursor);
                if ((nextTime(reminder, now) != 0 ? ACTIVE : INACTIVE) == type) {
                    reminders.add(reminder);
                }
            }
        }
        return reminders;
    }

    private static Reminder read(Cursor cursor) {
        Reminder reminder = new Reminder();
        reminder.id = cursor.getLong(0);
        reminder.title = cursor.getString(1);
        reminder.content = cursor.getString(2);
        reminder.dateAndTime = cursor.getLong(3);
        reminder.repeatType = cursor.getInt(4);
        reminder.forever = cursor.getInt(5) == 1;
        reminder.timesToShow = cursor.getInt(6);
        reminder.icon = cursor.getInt(7);
        reminder.colour = cursor.getInt(8);
        return reminder;
    }

    /** When the reminder is next due after the given time (epoch milliseconds), or 0 once it is done. */
    public static long nextTime(Reminder reminder, long after) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(reminder.dateAndTime);
        int passed = 0;
        // Steps one repeat unit at a time until the time passes after or the occurrences run out.
        // Example: a daily reminder (repeatType 2) with timesToShow 3, first due at T, asked with
        // after = T + 1.5 days. It steps to T + 1 day (passed 1) and T + 2 days (passed 2), then
        // stops because that is later. Since 2 < 3, T + 2 days is returned. With after = T + 2.5
        // days it steps three times, and the method returns 0.
        while (reminder.repeatType != 0 && (reminder.forever || passed < reminder.timesToShow) && next.getTimeInMillis() <= after) {
            next.add(REPEAT_FIELDS[reminder.repeatType], 1);
            passed++;
        }
        // A one-off reminder skips the loop and is due only while its own time is later than
        // after. A forever one is always due once it has been stepped past after.
        boolean due = next.getTimeInMillis() > after && (reminder.repeatType == 0 || reminder.forever || passed < reminder.timesToShow);
        return due ? next.getTimeInMillis() : 0;
    }
}
