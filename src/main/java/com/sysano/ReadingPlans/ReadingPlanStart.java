/*
 * Shows one Bible reading plan before it is started. It builds a list of "bookName~chapter"
 * readings for each day from the plan type in the intent, gives each day a date counted from a
 * start date, and lists the days either flat or grouped by calendar month. onCreate fills
 * readingGroups from the plan database, from a split of one book, or from a fixed list of chapter
 * ranges, and then calls buildSchedule, which derives the dates and the month lists that
 * displayListItems groups. The start date, the day lists and the dates are shared fields, so
 * readingGroups must be filled before buildSchedule runs. buildSchedule must in turn run before
 * the header, the saved preferences or the details screen read dates. Starting a plan saves it to
 * the default shared preferences, schedules a reminder and opens ReadingPlanDetails1 with both
 * lists; a result of 1 from that screen closes this one as well.
 */
package com.sysano.ReadingPlans;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.database.BibleDatabase;
import helpers.AppHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.Activity.ReadingPlanDetailsPage;
import com.sysano.alkitabbible.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ReadingPlanStart extends AppCompatActivity {
    Boolean dateChosen;
    /**
     * 1 shows the days as one flat ListView and 0 groups them by month in the ExpandableListView.
     * onStartDateSet reuses this value so that a rebuild keeps the same layout.
     */
    int displayMode;
    /**
     * monthNames, monthNumbers, years and datesNumbers run in parallel, with one entry per
     * calendar month touched by the schedule. buildSchedule fills them and displayListItems reads
     * them by the same index.
     */
    ArrayList<String> monthNames;
    ArrayList<String> monthNumbers;
    public String planType;
    /**
     * This array is 0-based, while every plan here names books by 1-based number and reads
     * bookNames[book - 1].
     */
    public String[] bookNames;
    public BibleDatabase chapterCounter;
    private ReadingPlanDatabaseHelper planDb;
    /**
     * Holds the day currently being built. It is added to readingGroups and then replaced by a new
     * list, so every day is its own list and later additions never change a day already stored.
     */
    ArrayList<String> currentVerses;
    /**
     * Has one list of "bookName~chapter" entries per day, in the same order as dates, so index i
     * of both lists describes the same day.
     */
    ArrayList<ArrayList<String>> readingGroups;
    ReadingPlanGroupAdapter listAdapter;
    ReadingPlanAdapter chapterAdapter;
    ListView listView1;
    /**
     * Maps each month name from groupList to that month's rows, where each row is a date followed
     * by that day's entries.
     */
    HashMap<String, List<String>> map;
    ArrayList<String> groupList;
    /**
     * Holds one "d/M/yyyy" date per reading group, on consecutive days starting at startDate.
     */
    ArrayList<String> dates;
    ArrayList<String> years;
    ArrayList<String> datesNumbers;
    LinearLayout adLayout;
    public TextView TopView;
    public TextView DatesView;
    /**
     * Stored as "d/M/yyyy". onCreate sets it to today or to the saved start date, and the date
     * picker replaces it.
     */
    String startDate = null;
    DatePickerDialog.OnDateSetListener listener;
    LinearLayout linear_edit;
    ImageView editimg;
    private ProgressBar progressBar;
    AppHelper adLoader = AppHelper.getInstance();
    ExpandableListView expListView;

    /**
     * Derives the per-day dates and the per-month lists from startDate and the number of days in
     * readingGroups, and then fills the list that mode selects. Calling it again rebuilds
     * everything from the current startDate.
     */
    private void buildSchedule(ArrayList<ArrayList<String>> readingGroups, int mode) {
        Date getDate;
        Date fDate;
        SimpleDateFormat sdf;
        try {
            // Every call replaces these lists, so a rebuild after a date change does not append to
            // the old schedule. If startDate fails to parse, all of them stay empty and the method
            // returns at once without touching the views.
            dates = new ArrayList<String>();
            monthNames = new ArrayList<String>();
            monthNumbers = new ArrayList<String>();
            years = new ArrayList<String>();
            datesNumbers = new ArrayList<String>();

            //*****calculate days***
            getDate = new SimpleDateFormat("d/M/yyyy").parse(startDate);
            fDate = null;
            sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Each pass formats getDate and parses it back, which drops the time of day, and then
            // adds i days to the start. The first pass uses yyyy-MM-dd and the later passes use
            // d/M/yyyy, and both formats give back the same date. With a start of 20/1/2024 and
            // 365 days, day 0 is 20/1/2024 and day 364 is 18/1/2025. fDate ends as the last day,
            // and sdf ends as d/M/yyyy for the month loop below.
            for (int i = 0; i < readingGroups.size(); i++) {
                String date = sdf.format(getDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(date));
                cal.add(Calendar.DATE, i);
                sdf = new SimpleDateFormat("d/M/yyyy");
                fDate = new Date(cal.getTimeInMillis());
                String formatedDate = sdf.format(fDate);
                dates.add(formatedDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //*****calculate months******
        // After the first month sdf is "MMMM yyyy", so every later month starts on its first day.
        try {
            Calendar cal1 = new GregorianCalendar();
            cal1.setTime(getDate);
            Calendar cal2 = new GregorianCalendar();
            cal2.setTime(fDate);
            int day_count = Integer.parseInt(new SimpleDateFormat("d").format(getDate));
            // Counts the month boundaries from the first day to the last. Both branches below add
            // one, so 20/1/2024 to 18/1/2025 gives 12 * 1 + 0 - 0 + 1 = 13 months, January 2024
            // through January 2025.
            int numberOfMonths = (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12 + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
            // The two branches build the same lists. Whether the start falls on the 1st only
            // decides which branch runs.
            if (day_count != 1) {
                numberOfMonths += 1;
                for (int i = 0; i < numberOfMonths; i++) {
                    // On the first pass sdf is still d/M/yyyy, so month 0 is the exact start date
                    // and its real day of month is recorded. From the second pass on, formatting
                    // and parsing with MMMM yyyy lands on the 1st before the months are added.
                    String date = sdf.format(getDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(sdf.parse(date));
                    cal.add(Calendar.MONTH, i);
                    sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                    SimpleDateFormat sdf_num = new SimpleDateFormat("M");
                    SimpleDateFormat sdf_years = new SimpleDateFormat("yyyy");
                    SimpleDateFormat sdf_days = new SimpleDateFormat("d");
                    Date monthDate = new Date(cal.getTimeInMillis());
                    String formatedDate = sdf.format(monthDate);
                    String numberDate = sdf_num.format(monthDate);
                    String year = sdf_years.format(monthDate);
                    String day = sdf_days.format(monthDate);
                    monthNames.add(formatedDate);
                    monthNumbers.add(numberDate);
                    years.add(year);
                    // Only the first month can begin mid-month. Later months always begin on day
                    // "1", which is what displayListItems expects.
                    if (i == 0)
                        datesNumbers.add(day);
                    else
                        datesNumbers.add("1");
                }
            } else {
                int numberOfMonths1 = numberOfMonths + 1;
                for (int i = 0; i < numberOfMonths1; i++) {
                    String date = sdf.format(getDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(sdf.parse(date));
                    cal.add(Calendar.MONTH, i);
                    sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                    SimpleDateFormat sdf_num = new SimpleDateFormat("M");
                    SimpleDateFormat sdf_years = new SimpleDateFormat("yyyy");
                    SimpleDateFormat sdf_days = new SimpleDateFormat("d");
                    Date monthDate = new Date(cal.getTimeInMillis());
                    String formatedDate = sdf.format(monthDate);
                    String numberDate = sdf_num.format(monthDate);
                    String year = sdf_years.format(monthDate);
                    String day = sdf_days.format(monthDate);
                    monthNames.add(formatedDate);
                    monthNumbers.add(numberDate);
                    years.add(year);
                    if (i == 0)
                        datesNumbers.add(day);
                    else
                        datesNumbers.add("1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // In flat mode each row is the date followed by that day's entries, joined with "-",
            // for example "20/1/2024-Name~1-Name~2". readingGroups.get(i) relies on dates having
            // exactly one entry per group, which the day loop above guarantees.
            if (mode == 1) {
                expListView.setVisibility(View.GONE);
                listView1.setVisibility(View.VISIBLE);
                ArrayList<String> datesstr = new ArrayList<>();
                for (int i = 0; i < dates.size(); i++) {
                    String daystr = dates.get(i);
                    ArrayList<String> arr = readingGroups.get(i);
                    for (int k = 0; k < arr.size(); k++) {
                        daystr = daystr + "-" + arr.get(k);
                    }
                    datesstr.add(daystr);
                }
                listAdapter = new ReadingPlanGroupAdapter(this, datesstr);
                listView1.setAdapter(listAdapter);
            } else {
                expListView.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.GONE);
                // displayListItems must run first, because it fills the groupList and map that the
                // adapter is built from.
                displayListItems(readingGroups, mode);

                chapterAdapter = new ReadingPlanAdapter(this, this, groupList, map, mode);
                expListView.setAdapter(chapterAdapter);
                // Returning false leaves the child click unconsumed, so the list's default
                // handling still runs.
                expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the colour code under "BG_CLR_CODE" (default "#6163d2") and paints the root layout
     * with it, and the status bar as well on API 21 and above. An unparsable code throws and is
     * only printed.
     */
    private void applyThemeColor() {
        try {
            //**set bg color**
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String ColorCode = preferences.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout RootLayout = (RelativeLayout) findViewById(R.id.rlRoot);
            RootLayout.setBackgroundColor(Color.parseColor(ColorCode));
            // The status bar call has its own try, so the root background is still set if this
            // step fails.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(ColorCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns "Jan 5, 2024" into the string resource for January followed by " 5, 2024". The split
     * gives ["Jan", "5,", "2024"], and the comma stays on the day. Any other first word returns
     * null. Callers produce the input with an English-locale MMM pattern, so the three-letter
     * names match.
     */
    private String getMon(String dd) {
        // Input is formatted as "MMM d, yyyy"
        String[] splStr = dd.split(" ");
        String fnStr = splStr[0];

        if (fnStr.equals("Jan")) {
            return getResources().getString(R.string.January) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Feb")) {
            return getResources().getString(R.string.February) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Mar")) {
            return getResources().getString(R.string.March) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Apr")) {
            return getResources().getString(R.string.April) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("May")) {
            return getResources().getString(R.string.May) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Jun")) {
            return getResources().getString(R.string.June) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Jul")) {
            return getResources().getString(R.string.July) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Aug")) {
            return getResources().getString(R.string.August) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Sep")) {
            return getResources().getString(R.string.September) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Oct")) {
            return getResources().getString(R.string.October) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Nov")) {
            return getResources().getString(R.string.November) + " " + splStr[1] + " " + splStr[2];
        } else if (fnStr.equals("Dec")) {
            return getResources().getString(R.string.December) + " " + splStr[1] + " " + splStr[2];
        }
        return null;
    }

    /**
     * Splits a whole book into days of chaptersPerDay chapters each. book is 1-based and indexes
     * bookNames as book - 1, and chaptersPerDay must be positive. Integer division keeps only full days:
     * 16 chapters in pairs give 8 days, and 17 would also give 8 with the last chapter not added.
     * Chapter labels are the values returned by getChapterNumbers, not a counter.
     */
    private void splitBookIntoDays(int book, int chaptersPerDay) {
        String bookName = bookNames[book - 1];
        ArrayList<String> chapterCount = chapterCounter.getChapterNumbers(book);
        int total_readings = chapterCount.size() / chaptersPerDay;
        // flag is the next 1-based position in chapterCount. After day j it equals chaptersPerDay
        // * j + 1. With 2 chapters per day, day 1 takes positions 1 and 2 and day 2 takes
        // positions 3 and 4.
        int flag = 1;
        for (int j = 1; j <= total_readings; j++) {
            int k = chaptersPerDay * j;
            for (; flag <= k; flag++) {
                currentVerses.add(bookName + "~" + chapterCount.get(flag - 1));
            }
            readingGroups.add(currentVerses);
            currentVerses = new ArrayList<>();
            flag = k + 1;
        }

        // Mode 1 lists the days flat. It is stored so that a later date change rebuilds in the
        // same mode.
        displayMode = 1;
        buildSchedule(readingGroups, 1);
    }

    /**
     * Marks PlanType as started in the default shared preferences, storing its start date and the
     * last day of the current dates. With empty dates, get(-1) throws before the editor is opened,
     * so nothing is saved.
     */
    private void customPrefs(String PlanType) {
        try {
            String lastDate = dates.get(dates.size() - 1);
            SharedPreferences Plansharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = Plansharedpref.edit();

            editor.putString("planstartdate", startDate);
            editor.putBoolean("planstart", true);
            editor.putString("planlastdate", lastDate);
            editor.putString("plantypes", PlanType);
            // commit writes synchronously. The saved plan is therefore on disk before the start
            // button goes on to open the details screen.
            editor.commit();

            // The daily reminder at the stored time ("06:00" until one is picked), the same alarm
            // that the time picker on the details screen replaces.
            String[] time = Plansharedpref.getString("readingplannotificationtime", "06:00").split(":");
            ReadingPlanDetails1.scheduleReminder(this, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is "from~to" or a single chapter, and book is the 1-based book number. When from
     * > 0 and from < to the range is inclusive, so "3~5" gives chapters 3, 4 and 5. Otherwise only
     * from is used: "22" (to read as 0) gives chapter 22 alone. A non-numeric part throws and
     * stops before any dates are built.
     */
    private void addDaysFromRanges(ArrayList<String> defaultPlan, int book) {
        try {
            int f, l;
            String bookName = bookNames[book - 1];
            for (int i = 0; i < defaultPlan.size(); i++) {
                String[] s1 = String.valueOf(defaultPlan.get(i)).split("~");
                if (s1.length > 0)
                    f = Integer.parseInt(s1[0]);
                else
                    f = 0;
                if (s1.length > 1)
                    l = Integer.parseInt(s1[1]);
                else
                    l = 0;

                // An equal pair such as "5~5" is not a range and falls to the else branch, which
                // gives chapter 5 once.
                if (f > 0 && f < l) {
                    for (int i0 = f; i0 <= l; i0++) {
                        currentVerses.add(bookName + "~" + i0);
                    }
                    readingGroups.add(currentVerses);
                    currentVerses = new ArrayList<>();
                } else {
                    currentVerses.add(bookName + "~" + f);
                    readingGroups.add(currentVerses);
                    currentVerses = new ArrayList<>();
                }
            }
            // Every entry becomes exactly one day, so ten ranges give a ten-day flat plan.
            displayMode = 1;
            buildSchedule(readingGroups, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a 1-based month to Calendar's 0-based constant and returns the last day of that month
     * in that year. For example, (2024, 2, 1) gives 29 and (2023, 2, 1) gives 28. A month outside
     * 1..12 matches no case and leaves calendarMonth at 0, which is January.
     */
    public int daysInMonth(int year, int month, int day) {

        int[] calendarMonths = {Calendar.JANUARY, Calendar.FEBRUARY, Calendar.MARCH, Calendar.APRIL, Calendar.MAY, Calendar.JUNE,
                Calendar.JULY, Calendar.AUGUST, Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER, Calendar.DECEMBER};
        int calendarMonth = 0;
        switch (month) {
            case 1:
                calendarMonth = calendarMonths[0];
                break;
            case 2:
                calendarMonth = calendarMonths[1];
                break;
            case 3:
                calendarMonth = calendarMonths[2];
                break;
            case 4:
                calendarMonth = calendarMonths[3];
                break;
            case 5:
                calendarMonth = calendarMonths[4];
                break;
            case 6:
                calendarMonth = calendarMonths[5];
                break;
            case 7:
                calendarMonth = calendarMonths[6];
                break;
            case 8:
                calendarMonth = calendarMonths[7];
                break;
            case 9:
                calendarMonth = calendarMonths[8];
                break;
            case 10:
                calendarMonth = calendarMonths[9];
                break;
            case 11:
                calendarMonth = calendarMonths[10];
                break;
            case 12:
                calendarMonth = calendarMonths[11];
                break;
        }

        // The calendar is lenient, so day must be a valid day of that month. Day 31 in a 30-day
        // month rolls into the next month, and the count then comes from that month.
        GregorianCalendar cal = new GregorianCalendar(year, calendarMonth, day);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Needs monthNames, monthNumbers, years and datesNumbers from buildSchedule, all in matching
     * order. The first month holds the days from the start day to the month end inclusive. A start
     * on the 20th of a 31-day month gives 31 - 20 + 1 = 12 days. Later months hold a full month
     * each.
     */
    private void displayListItems(ArrayList<ArrayList<String>> readingGroups, int mode) {
        groupList = new ArrayList<>();
        map = new HashMap<String, List<String>>();
        try {
            // groupList now refers to the same list object as monthNames, so the map keys are
            // "MMMM yyyy" names. Because the year is included, a month is never repeated within a
            // schedule of a year or more.
            groupList = monthNames;// Array of group Items.

            ArrayList<Integer> intArray = new ArrayList<>();
            int c_day = 0;
            for (int i = 0; i < monthNumbers.size(); i++) {
                int cal_day = Integer.parseInt(datesNumbers.get(i));
                int cal_mon = Integer.parseInt(monthNumbers.get(i));
                int cal_yr = Integer.parseInt(years.get(i));

                int count;
                int dd;
                // A first month that starts on the 1st falls to the else branch and gets the full
                // count, exactly like every later month.
                if (i == 0) {
                    if (cal_day != 1) {
                        count = daysInMonth(cal_yr, cal_mon, cal_day);
                        dd = count - cal_day + 1;
                        Log.d("Remaining Days", String.valueOf(count - dd));
                    } else {
                        count = daysInMonth(cal_yr, cal_mon, cal_day);
                        dd = count;
                    }
                } else {
                    count = daysInMonth(cal_yr, cal_mon, cal_day);
                    dd = count;
                }
                intArray.add(dd);
                // c_day adds the full month lengths and total adds the shown counts. Both are only
                // written to the log and do not affect the lists.
                c_day += count;
                Log.d("Count", String.valueOf(c_day));
            }

            int total = 0;
            for (int i = 0; i < intArray.size(); i++) {
                total += intArray.get(i);
            }
            Log.d("Total Count", String.valueOf(total));

            // Walks dates in order, and each month takes up to its day count. The guard stops once
            // dates run out, so the last month holds only the leftover days. A 365-day plan from
            // 20/1/2024 gives 12 days for January, 29 for February and so on, and just 18 for
            // January 2025.
            int dateCount = dates.size(); //used for dates
            int dateIndex = 0;
            for (int i = 0; i < groupList.size(); i++) {
                List<String> child = new ArrayList<>();
                int daysInGroup = intArray.get(i);
                for (int j = 0; j < daysInGroup; j++) {
                    if (dateCount > dateIndex) {
                        String datestr = dates.get(dateIndex);
                        // The same dateIndex reads the day's readings, because dates and
                        // readingGroups share indexes.
                        ArrayList<String> arr = readingGroups.get(dateIndex);
                        for (int k = 0; k < arr.size(); k++) {
                            datestr = datestr + "-" + arr.get(k);
                        }
                        child.add(datestr);
                        dateIndex++;
                    }
                }
                map.put(groupList.get(i), child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole schedule to ReadingPlanDetails1: the day lists and the matching dates as
     * serializable extras, plus the plan name. It uses request code 1, and onActivityResult acts
     * only on result code 1.
     */
    private void openPlanDetails(String planName) {
        Intent intent = new Intent(this, ReadingPlanDetails1.class);
        intent.putExtra("isArrayListsCountChap", readingGroups);
        intent.putExtra("isArrayListCountDates", dates);
        intent.putExtra("isStart", planName);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens ReadingPlanDetailsPage for one entry of a day. It does nothing when bookName is null,
     * empty or the text "null".
     */
    private void openDetailsPage(String bookName, String chapter, ArrayList<String> chapters, int position, String date) {
        if (bookName != null && !bookName.equalsIgnoreCase("") && !bookName.equalsIgnoreCase("null")) {
            String bookIndex = null;
            // The loop does not break, so the last case-insensitive match wins. A name that
            // matches nothing leaves Bindex null.
            for (int i = 0; i < bookNames.length; i++) {
                if (bookNames[i].equalsIgnoreCase(bookName)) {
                    bookIndex = String.valueOf(i + 1);
                }
            }
            int currentDay = 0;
            // currentDay is the 1-based position of date in the schedule, so the third date gives
            // 3. It stays 0 when the date is not found.
            for (int i = 0; i < dates.size(); i++) {
                if (date.equalsIgnoreCase(dates.get(i))) {
                    currentDay = i + 1;
                }
            }
            Intent intent = new Intent(getApplicationContext(), ReadingPlanDetailsPage.class);
            Bundle bundle = new Bundle();
            bundle.putString("Bindex", bookIndex);
            bundle.putString("Bdate", date);
            bundle.putString("readingplantitle", TopView.getText().toString());
            bundle.putInt("readingplanselectbookpos", position);
            if (chapter != null) {
                // chapter must be numeric. A NumberFormatException here propagates to
                // openReadingItem, which catches it, so the page does not open.
                bundle.putInt("Bspos", Integer.parseInt(chapter));
            }
            bundle.putInt("flag_verse", -1);
            bundle.putInt("currentDay", currentDay);
            // The chapter list goes in as its own extra, and putExtras then merges the bundle into
            // the same intent.
            intent.putExtra("detailpagebookschap", chapters);
            startActivity(intent.putExtras(bundle));
        }
    }

    /**
     * Writes "first day - last day" to DatesView, with month names from getMon.
     */
    private void showPlanDates() {
        try {
            Date today = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
            SimpleDateFormat just_dt = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            // Empty dates make get(-1) throw to the outer catch, and the header is left unchanged.
            String last_str = dates.get(dates.size() - 1); //plan type get days last date
            String strDate = sdf.format(today);
            if (last_str != null) {
                try {
                    last_str = just_dt.format(sdf.parse(last_str));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Before a plan is started, the header uses startDate, which is today or the
                // picked date. Once one is started, it uses the saved start date and falls back to
                // today's date. onCreate read startDate from that same preference, so dates
                // matches it.
                if (!sharedpref.getBoolean("planstart", false)) {
                    if (startDate != null) {
                        try {
                            String fm_mon = getMon(just_dt.format(sdf.parse(startDate)));
                            String ed_mon = getMon(last_str);
                            DatesView.setText(fm_mon + "  -  " + ed_mon);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String fmstrDate = sharedpref.getString("planstartdate", strDate);
                    if (fmstrDate != null) {
                        try {
                            fmstrDate = just_dt.format(sdf.parse(fmstrDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String fm_mon = getMon(fmstrDate);
                        String ed_mon = getMon(last_str);
                        DatesView.setText(fm_mon + "   -   " + ed_mon);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises MobileAds with an empty completion callback and then asks the shared AppHelper
     * to load the banner into ad_view_container. Any failure is printed and the screen carries on.
     */
    private void loadAds() {
        try {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adLoader.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the schedule from the same readingGroups, using the picked start date and the
     * plan's current displayMode, and then shows the new first and last day. The new date is only
     * saved when the plan is started, when customPrefs writes startDate.
     */
    private void onStartDateSet(Calendar calendar) {
        startDate = new SimpleDateFormat("d/M/yyyy").format(calendar.getTime());
        buildSchedule(readingGroups, displayMode);
        try {
            // dates was refreshed by the buildSchedule call just above, so its last entry belongs
            // to the new start.
            String last_str = dates.get(dates.size() - 1); //plan type get days last date
            SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
            SimpleDateFormat just_dt = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            try {
                Date fDd = sdf.parse(startDate);
                Date lDd = sdf.parse(last_str);
                String fmDt = just_dt.format(fDd);
                last_str = just_dt.format(lDd);

                String fm_mon = getMon(fmDt);
                String ed_mon = getMon(last_str);

                DatesView.setText(fm_mon + " - " + ed_mon);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens one reading of a day: chapters is that day's list of "bookName~chapter" entries, and
     * position picks one of them. "Name~3" passes chapter "3", while an entry without "~" passes a
     * null chapter, so Bspos is not set. A position out of range, or a non-numeric chapter, is
     * caught here.
     */
    public void openReadingItem(String title, ArrayList<String> chapters, int position, String date) {
        String chapter = null;
        try {
            String[] parts = chapters.get(position).split("~");
            String bookName = parts[0];
            if (bookName != null && !bookName.equalsIgnoreCase("") && !bookName.equalsIgnoreCase("null")) {
                openDetailsPage(bookName, parts.length > 1 ? parts[1] : chapter, chapters, position, date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while progressBar is still null, that is, before onCreate has looked it up.
     */
    public void hideProgress() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same null guard as hideProgress.
     */
    public void showProgress() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result code 1 from the details screen closes this screen too and passes 1 back to its
     * caller, so a chain of screens can close together. requestCode is not checked, and any other
     * result leaves this screen open.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 1) {
                try {
                    setResult(1, new Intent());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_start);
        adLayout = (LinearLayout) findViewById(R.id.linear_ad);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Button startBtn = (Button) findViewById(R.id.btn_start_plan);

        // Created empty here because the plan branches below append to it. The CanonicalDays
        // branch replaces it instead.
        readingGroups = new ArrayList<>();
        bookNames = getResources().getStringArray(R.array.BookHin);

        expListView = (ExpandableListView) findViewById(R.id.listview);
        listView1 = (ListView) findViewById(R.id.listview1);
        TopView = (TextView) findViewById(R.id.ml_title1);
        DatesView = (TextView) findViewById(R.id.tv_plan_from_to_date);
        editimg = (ImageView) findViewById(R.id.edit_img);
        linear_edit = (LinearLayout) findViewById(R.id.edit_layout);
        // The start-date editor is shown by default and hidden further down once a plan is active,
        // so the dates of a started plan cannot be moved.
        linear_edit.setVisibility(View.VISIBLE);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);
        RelativeLayout actionBarLayout = (RelativeLayout) findViewById(R.id.support_actionbar);
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.layout_tv_plan_start_header);
        TextView titleIcon = (TextView) findViewById(R.id.title_icon);
        titleIcon.setText("H");
        titleIcon.setTypeface(AppHelper.appBasicsTypeface);
        titleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindowManager();
        // Must come after setContentView, because it looks up rlRoot.
        applyThemeColor();

        // If opening either database fails, its field stays null. The plan branches that use it
        // then throw into their own catch blocks, and those days are not built.
        try {
            planDb = new ReadingPlanDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            chapterCounter = new BibleDatabase(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
            Date today = new Date();
            SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // With no plan started, the schedule begins today. Otherwise it keeps the saved start
            // date, so an active plan shows its real dates.
            startDate = !sharedpref.getBoolean("planstart", false) ? sdf.format(today)
                    : sharedpref.getString("planstartdate", startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This calendar is shared by the picker's listener and the click handler. It starts at
            // now and keeps the last pick, so the dialog reopens on the chosen date.
            final Calendar calendar = Calendar.getInstance();
            listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    dateChosen = Boolean.TRUE;
                    onStartDateSet(calendar);
                }
            };
            linear_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog dialog = new DatePickerDialog(ReadingPlanStart.this, listener,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Sets the minimum one second before now, so today stays selectable and
                    // earlier days cannot be picked.
                    dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // planType and currentVerses are only set when the intent has extras, so without
                // extras no plan is built and the lists stay empty.
                planType = extras.getString("planduration");
                // A title longer than 15 characters is drawn at 13sp instead of 14sp.
                if (planType.length() > 15) {
                    TopView.setTextSize(13.0F);
                } else {
                    TopView.setTextSize(14.0F);
                }
                currentVerses = new ArrayList<>();
            }
            if (planType != null) {
                String planTitle = getResources().getString(R.string.ReadingPlan);
                // Each branch fills readingGroups with one list per day of "bookName~chapter"
                // entries, sets displayMode and calls buildSchedule. Mode 0 groups days by month.
                if (planType.equalsIgnoreCase("CanonicalTwoYear")) {
                    try {
                        TopView.setText(getResources().getString(R.string.Canonical));
                        int i = 0;
                        // Days 1 to 730 are each queried by their number as text. Every day
                        // appends a group even when the cursor is null or empty, or when all its
                        // rows are skipped, so this plan always has 730 days.
                        while (i < 730) {
                            i++;
                            Cursor cursor = planDb.queryTwoYearPlan("" + i);
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    String book = cursor.getString(cursor.getColumnIndex("Book"));
                                    // Rows whose book is "-", "null" or empty add nothing to the
                                    // day. The day itself is still kept.
                                    if (!book.equalsIgnoreCase("-") && !book.equalsIgnoreCase("null")
                                            && !book.equalsIgnoreCase("")) {
                                        int bookNo = Integer.parseInt(book);
                                        String bookName = bookNames[bookNo - 1];
                                        String fromChapter = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                        String toChapter = cursor.getString(cursor.getColumnIndex("Tochapter"));
                                        if (fromChapter != null && !fromChapter.equalsIgnoreCase("")
                                                && !fromChapter.equalsIgnoreCase("null")) {
                                            String from = fromChapter.replace("\n", "").trim();
                                            if (toChapter != null && !toChapter.equalsIgnoreCase("")
                                                    && !toChapter.equalsIgnoreCase("null")) {
                                                String to = toChapter.replace("\n", "").trim();
                                                int f = Integer.parseInt(from);
                                                int l = Integer.parseInt(to);
                                                // From "3" to "5" gives chapters 3, 4 and 5. An
                                                // equal or reversed pair gives only the from
                                                // chapter.
                                                if (f < l) {
                                                    for (; f <= l; f++) {
                                                        currentVerses.add(bookName + "~" + f);
                                                    }
                                                } else {
                                                    currentVerses.add(bookName + "~" + f);
                                                }
                                            } else {
                                                // With no to chapter, the from chapter is kept as
                                                // its trimmed text and is not parsed.
                                                currentVerses.add(bookName + "~" + from);
                                            }
                                        } else {
                                            // An empty from chapter means the whole book: chapters
                                            // 1 up to the count returned by getChapterNumbers.
                                            ArrayList<String> chapters = chapterCounter.getChapterNumbers(bookNo);
                                            for (int c = 1; c <= chapters.size(); c++) {
                                                currentVerses.add(bookName + "~" + c);
                                            }
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            readingGroups.add(currentVerses);
                            currentVerses = new ArrayList<>();
                        }
                        displayMode = 0;
                        buildSchedule(readingGroups, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("CanonicalOneYear")) {
                    // Each column is a list indexed by row. Column 2 holds the book, columns 3 and
                    // 4 the from and to chapters, and row i is one day, with 364 rows read.
                    ArrayList<ArrayList<String>> columns = planDb.getFiftyTwoWeekPlan();
                    TopView.setText(getResources().getString(R.string.Canonical));
                    try {
                        for (int i = 0; i < 364; i++) {
                            String book = columns.get(2).get(i);
                            // Unlike the two-year plan, a row skipped here adds no day, so the
                            // schedule can have fewer than 364 days.
                            if (!book.equalsIgnoreCase("-") && !book.equalsIgnoreCase("null")
                                    && !book.equalsIgnoreCase("")) {
                                int bookNo = Integer.parseInt(book);
                                String fromChapter = columns.get(3).get(i);
                                String toChapter = columns.get(4).get(i);
                                String bookName = bookNames[bookNo - 1];
                                if (fromChapter != null && !fromChapter.equalsIgnoreCase("")
                                        && !fromChapter.equalsIgnoreCase("null")) {
                                    String from = fromChapter.replace("\n", "").trim();
                                    if (toChapter != null && !toChapter.equalsIgnoreCase("")
                                            && !toChapter.equalsIgnoreCase("null")) {
                                        String to = toChapter.replace("\n", "").trim();
                                        int f = Integer.parseInt(from);
                                        int l = Integer.parseInt(to);
                                        if (f < l) {
                                            for (; f <= l; f++) {
                                                currentVerses.add(bookName + "~" + f);
                                            }
                                        } else {
                                            currentVerses.add(bookName + "~" + f);
                                        }
                                    } else {
                                        currentVerses.add(bookName + "~" + from);
                                    }
                                } else {
                                    ArrayList<String> chapters = chapterCounter.getChapterNumbers(bookNo);
                                    for (int c = 1; c <= chapters.size(); c++) {
                                        currentVerses.add(bookName + "~" + c);
                                    }
                                }
                                readingGroups.add(currentVerses);
                                currentVerses = new ArrayList<>();
                            }
                        }
                        displayMode = 0;
                        buildSchedule(readingGroups, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("CanonicalDays")) {
                    try {
                        TopView.setText(getResources().getString(R.string.Canonical) + " " + planTitle);
                        // Replaces the empty list with the one the database builds, already split
                        // into days.
                        readingGroups = planDb.getFiveDayPlan();
                        displayMode = 0;
                        buildSchedule(readingGroups, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Chronological")) {
                    try {
                        TopView.setText(getResources().getString(R.string.Chronological) + " " + planTitle);
                        int i = 0;
                        // Days 1 to 365, each appended even if it has no rows. Here every Book
                        // value must parse as a number, because no row is filtered out, and the
                        // chapter texts are parsed without trimming.
                        while (i < 365) {
                            i++;
                            Cursor cursor = planDb.queryChronologicalPlan("" + i);
                            if (cursor.moveToFirst()) {
                                do {
                                    int bookNo = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Book")));
                                    String fromChapter = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                    String toChapter = cursor.getString(cursor.getColumnIndex("Tochapter"));
                                    String bookName = bookNames[bookNo - 1];
                                    if (fromChapter != null && !fromChapter.equalsIgnoreCase("null")
                                            && !fromChapter.equalsIgnoreCase("")) {
                                        if (toChapter != null && !toChapter.equalsIgnoreCase("null")
                                                && !toChapter.equalsIgnoreCase("")) {
                                            int f = Integer.parseInt(fromChapter);
                                            int l = Integer.parseInt(toChapter);
                                            if (f < l) {
                                                for (; f <= l; f++) {
                                                    currentVerses.add(bookName + "~" + f);
                                                }
                                            } else {
                                                currentVerses.add(bookName + "~" + f);
                                            }
                                        } else {
                                            // With no to chapter, the from value is stored as it
                                            // came from the cursor.
                                            currentVerses.add(bookName + "~" + fromChapter);
                                        }
                                    } else {
                                        ArrayList<String> chapters = chapterCounter.getChapterNumbers(bookNo);
                                        for (int c = 1; c <= chapters.size(); c++) {
                                            currentVerses.add(bookName + "~" + c);
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            readingGroups.add(currentVerses);
                            currentVerses = new ArrayList<>();
                        }
                        displayMode = 0;
                        buildSchedule(readingGroups, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Historical")) {
                    try {
                        TopView.setText(getResources().getString(R.string.Historical) + " " + planTitle);
                        int i = 0;
                        // Built the same way as the Chronological plan, from its own table.
                        while (i < 365) {
                            i++;
                            Cursor cursor = planDb.queryHistoricalPlan("" + i);
                            if (cursor.moveToFirst()) {
                                do {
                                    int bookNo = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Book")));
                                    String fromChapter = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                    String toChapter = cursor.getString(cursor.getColumnIndex("Tochapter"));
                                    String bookName = bookNames[bookNo - 1];
                                    if (fromChapter != null && !fromChapter.equalsIgnoreCase("null")
                                            && !fromChapter.equalsIgnoreCase("")) {
                                        if (toChapter != null && !toChapter.equalsIgnoreCase("")
                                                && !toChapter.equalsIgnoreCase("null")) {
                                            int f = Integer.parseInt(fromChapter);
                                            int l = Integer.parseInt(toChapter);
                                            if (f < l) {
                                                for (; f <= l; f++) {
                                                    currentVerses.add(bookName + "~" + f);
                                                }
                                            } else {
                                                currentVerses.add(bookName + "~" + f);
                                            }
                                        } else {
                                            currentVerses.add(bookName + "~" + fromChapter);
                                        }
                                    } else {
                                        ArrayList<String> chapters = chapterCounter.getChapterNumbers(bookNo);
                                        for (int c = 1; c <= chapters.size(); c++) {
                                            currentVerses.add(bookName + "~" + c);
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            readingGroups.add(currentVerses);
                            currentVerses = new ArrayList<>();
                        }
                        displayMode = 0;
                        buildSchedule(readingGroups, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Psalms")) {
                    try {
                        TopView.setText(getResources().getString(R.string.pslams) + " " + planTitle);
                        // Book 19 is split three chapters per day, in a flat list.
                        splitBookIntoDays(19, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Matthew")) {
                    try {
                        TopView.setText(getResources().getString(R.string.matthew) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~5");
                        defaultPlan.add("6~8");
                        defaultPlan.add("9~12");
                        defaultPlan.add("13~15");
                        defaultPlan.add("16~19");
                        defaultPlan.add("20~22");
                        defaultPlan.add("23~24");
                        defaultPlan.add("25~26");
                        defaultPlan.add("27~28");
                        // Ten ranges of book 40, which give a ten-day plan.
                        addDaysFromRanges(defaultPlan, 40);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("John")) {
                    try {
                        TopView.setText(getResources().getString(R.string.john) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~4");
                        defaultPlan.add("5~6");
                        defaultPlan.add("7~8");
                        defaultPlan.add("9~10");
                        defaultPlan.add("11~12");
                        defaultPlan.add("13~14");
                        defaultPlan.add("15~16");
                        defaultPlan.add("17~19");
                        defaultPlan.add("20~21");
                        // Ten ranges of book 43, which give a ten-day plan.
                        addDaysFromRanges(defaultPlan, 43);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Romans")) {
                    try {
                        TopView.setText(getResources().getString(R.string.romans) + " " + planTitle);
                        // Book 45 is split two chapters per day. With an odd chapter count, the
                        // last chapter gets no day.
                        splitBookIntoDays(45, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Proverbs")) {
                    try {
                        TopView.setText(getResources().getString(R.string.proverbs) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~4");
                        defaultPlan.add("5~6");
                        defaultPlan.add("7~8");
                        defaultPlan.add("9~10");
                        defaultPlan.add("11~12");
                        defaultPlan.add("13~14");
                        defaultPlan.add("15~16");
                        defaultPlan.add("17~18");
                        defaultPlan.add("19~20");
                        defaultPlan.add("21~22");
                        defaultPlan.add("23~24");
                        defaultPlan.add("25~26");
                        defaultPlan.add("27~28");
                        defaultPlan.add("29~31");
                        // Fifteen ranges of book 20, with the last day holding three chapters.
                        addDaysFromRanges(defaultPlan, 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Genesis")) {
                    try {
                        TopView.setText(getResources().getString(R.string.genesis) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~4");
                        defaultPlan.add("5~6");
                        defaultPlan.add("7~9");
                        defaultPlan.add("10~12");
                        defaultPlan.add("13~14");
                        defaultPlan.add("15~17");
                        defaultPlan.add("18~19");
                        defaultPlan.add("20~22");
                        defaultPlan.add("23~25");
                        defaultPlan.add("26~28");
                        defaultPlan.add("29~31");
                        defaultPlan.add("32~34");
                        defaultPlan.add("35~36");
                        defaultPlan.add("37~38");
                        defaultPlan.add("39~40");
                        defaultPlan.add("41~42");
                        defaultPlan.add("43~45");
                        defaultPlan.add("46~48");
                        defaultPlan.add("49~50");
                        // Twenty ranges of book 1, which give a twenty-day plan.
                        addDaysFromRanges(defaultPlan, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Luke")) {
                    try {
                        TopView.setText(getResources().getString(R.string.luke) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~5");
                        defaultPlan.add("6~8");
                        defaultPlan.add("9~10");
                        defaultPlan.add("11~12");
                        defaultPlan.add("13~16");
                        defaultPlan.add("17~19");
                        defaultPlan.add("20~21");
                        // A lone number is a single-chapter day, here chapter 22.
                        defaultPlan.add("22");
                        defaultPlan.add("23~24");
                        addDaysFromRanges(defaultPlan, 42);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("1 Corinthians")) {
                    try {
                        TopView.setText(getResources().getString(R.string.corinthians) + " " + planTitle);
                        // Book 46 is split two chapters per day, in a flat list.
                        splitBookIntoDays(46, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Isaiah")) {
                    try {
                        TopView.setText(getResources().getString(R.string.isaha) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~4");
                        defaultPlan.add("5~6");
                        defaultPlan.add("7~9");
                        defaultPlan.add("10~12");
                        defaultPlan.add("13~14");
                        defaultPlan.add("15~17");
                        defaultPlan.add("18~19");
                        defaultPlan.add("20~22");
                        defaultPlan.add("23~25");
                        defaultPlan.add("26~28");
                        defaultPlan.add("29~31");
                        defaultPlan.add("32~34");
                        defaultPlan.add("35~36");
                        defaultPlan.add("37~38");
                        defaultPlan.add("39~40");
                        defaultPlan.add("41~42");
                        defaultPlan.add("43~45");
                        defaultPlan.add("46~48");
                        defaultPlan.add("49~50");
                        defaultPlan.add("51");
                        defaultPlan.add("52~53");
                        defaultPlan.add("54~55");
                        defaultPlan.add("56");
                        defaultPlan.add("57~58");
                        defaultPlan.add("59~60");
                        defaultPlan.add("61~62");
                        defaultPlan.add("63");
                        defaultPlan.add("64~65");
                        defaultPlan.add("66");
                        // Thirty entries of book 23, single chapters included, which give a
                        // thirty-day plan.
                        addDaysFromRanges(defaultPlan, 23);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Acts")) {
                    try {
                        TopView.setText(getResources().getString(R.string.acts) + " " + planTitle);
                        ArrayList<String> defaultPlan = new ArrayList<>();
                        defaultPlan.add("1~2");
                        defaultPlan.add("3~5");
                        defaultPlan.add("6~9");
                        defaultPlan.add("10~12");
                        defaultPlan.add("13~14");
                        defaultPlan.add("15~17");
                        defaultPlan.add("18~19");
                        defaultPlan.add("20~22");
                        defaultPlan.add("23~25");
                        defaultPlan.add("26~28");
                        // Ten ranges of book 44, which give a ten-day plan.
                        addDaysFromRanges(defaultPlan, 44);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // An exception that escapes the plan branches ends onCreate here. The header, the
            // start button, the back icons and the ads are then not set up.
            e.printStackTrace();
            return;
        }

        try {
            try {
                // Runs after the plan branches because it reads the last entry of dates.
                showPlanDates();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read once here. The button compares against this value from creation and does not
            // read it again on each click.
            final Boolean planActive = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean("planstart", false);
            if (planActive) {
                linear_edit.setVisibility(View.GONE);
            }
            try {
                startBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String activePlan = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("plantypes", "");
                        // If another plan is active, a toast blocks starting this one. If this
                        // plan is the active one, its details screen opens again. Only when no
                        // plan is active does the plan start. activePlan defaults to "" when
                        // nothing has been saved.
                        if (planActive && !activePlan.equalsIgnoreCase(planType)) {
                            Toast.makeText(getApplicationContext(),
                                    "Another Bible reading plan is active! Please stop the current active plan to start reading this plan.",
                                    Toast.LENGTH_SHORT).show();
                        } else if (planActive) {
                            // The active plan itself opens its progress screen again.
                            openPlanDetails(activePlan);
                        } else {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // The work runs 500 ms later through a Handler on this thread, after
                            // the progress bar has been made visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (planType != null) {
                                            // Each known plan type saves its preferences first and
                                            // then opens the details screen, both under its
                                            // literal spelling. A plan type that matches none of
                                            // these does nothing.
                                            if (planType.equalsIgnoreCase("CanonicalTwoYear")) {
                                                customPrefs("CanonicalTwoYear");
                                                openPlanDetails("CanonicalTwoYear");
                                            } else if (planType.equalsIgnoreCase("CanonicalOneYear")) {
                                                customPrefs("CanonicalOneYear");
                                                openPlanDetails("CanonicalOneYear");
                                            } else if (planType.equalsIgnoreCase("CanonicalDays")) {
                                                customPrefs("CanonicalDays");
                                                openPlanDetails("CanonicalDays");
                                            } else if (planType.equalsIgnoreCase("Chronological")) {
                                                customPrefs("Chronological");
                                                openPlanDetails("Chronological");
                                            } else if (planType.equalsIgnoreCase("Historical")) {
                                                customPrefs("Historical");
                                                openPlanDetails("Historical");
                                            } else if (planType.equalsIgnoreCase("Psalms")) {
                                                customPrefs("Psalms");
                                                openPlanDetails("Psalms");
                                            } else if (planType.equalsIgnoreCase("Matthew")) {
                                                customPrefs("Matthew");
                                                openPlanDetails("Matthew");
                                            } else if (planType.equalsIgnoreCase("John")) {
                                                customPrefs("John");
                                                openPlanDetails("John");
                                            } else if (planType.equalsIgnoreCase("Romans")) {
                                                customPrefs("Romans");
                                                openPlanDetails("Romans");
                                            } else if (planType.equalsIgnoreCase("Proverbs")) {
                                                customPrefs("Proverbs");
                                                openPlanDetails("Proverbs");
                                            } else if (planType.equalsIgnoreCase("Genesis")) {
                                                customPrefs("Genesis");
                                                openPlanDetails("Genesis");
                                            } else if (planType.equalsIgnoreCase("Luke")) {
                                                customPrefs("Luke");
                                                openPlanDetails("Luke");
                                            } else if (planType.equalsIgnoreCase("1 Corinthians")) {
                                                customPrefs("1 Corinthians");
                                                openPlanDetails("1 Corinthians");
                                            } else if (planType.equalsIgnoreCase("Isaiah")) {
                                                customPrefs("Isaiah");
                                                openPlanDetails("Isaiah");
                                            } else if (planType.equalsIgnoreCase("Acts")) {
                                                customPrefs("Acts");
                                                openPlanDetails("Acts");
                                            }
                                        }
                                        // Hidden again whether or not a plan was opened.
                                        if (progressBar.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500L);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageView backImg = (ImageView) findViewById(R.id.forum_backimg);
            ImageView dashboardImg = (ImageView) findViewById(R.id.forum_dashboard);
            // The back and dashboard icons both act as the back button.
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dashboardImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The bar starts hidden and is only shown while the start button's delayed work is
            // pending.
            progressBar.setVisibility(View.GONE);
            loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
