/*
 * Plain data holder with public fields, written and read column by column by ReminderDatabase.
 */
package app.bible.reminder.model;

/**
 * One reminder of the reminder screens: what it says, when it is first due (epoch milliseconds),
 * how it repeats (an index into R.array.reminder_repeat, 0 = once), whether it repeats forever or
 * only timesToShow times, and its icon (index into R.array.reminder_icons) and colour.
 */
public class Reminder {
    /**
     * Row key that getReminder and updateReminder match on.
     */
    public long id;
    public String title;
    public String content;
    public long dateAndTime;
    public int repeatType;
    public boolean forever;
    public int timesToShow;
    public int icon;
    public int colour;
}
