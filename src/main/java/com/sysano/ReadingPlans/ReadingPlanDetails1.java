/*
 * Shows a started or previewed reading plan one day per page in a ViewPager, using the per-day
 * chapter lists and d/M/yyyy dates passed in the launching intent. onCreate reads those extras and
 * the default SharedPreferences, works out today's plan day from the stored start date, builds the
 * day-jump grid and the date-range header, then attaches PlanPagerAdapter and jumps to that day.
 * Each page the pager builds rebinds the activity's page fields and runs setupPlanHeader, which
 * picks the plan length by type and fills the page through updateDayView. The notification time
 * and on/off flag live in the same preferences; picking a time stores it and sets a daily
 * repeating alarm through scheduleReminder. Back navigation closes the day grid and the
 * notification panel before leaving with result code 1.
 */
package com.sysano.ReadingPlans;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.Activity.ReadingPlanDetailsPage;
import com.sysano.alkitabbible.R;
import com.sysano.notification.ReadingPlanNotificationReceiver;

import app.adapters.ChapterAdapter;
import helpers.AppHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Page widgets are held as activity fields. Each page inflation reassigns them, so they point at
 * the most recently built page, which the pager may build for a neighbour rather than the page on
 * screen.
 */
public class ReadingPlanDetails1 extends AppCompatActivity {

    /**
     * Outer list has one entry per plan day and inner entries are "book~chapter" strings. It is
     * replaced by the "isArrayListsCountChap" intent extra, and its size is the pager's page
     * count.
     */
    ArrayList<ArrayList<String>> chaptersPerDay = null;
    /**
     * percentageText, stopButton, dayCountText and planButton come from pager pages; the other
     * views belong to the activity layout.
     */
    public TextView dateText,planNameText,planTitleText,percentageText,stopButton,dayCountText,planButton;
    RelativeLayout prevLayout, nextLayout,mainLayout,notifyToggleLayout;
    /**
     * One d/M/yyyy string per plan day, from the "isArrayListCountDates" extra. It is indexed by
     * 0-based page, and its last entry is the plan's end date.
     */
    ArrayList<String> dates;
    /**
     * A book's position in this array plus one is what openReadingPage sends as "Bindex".
     */
    public String[] bookNames;
    LinearLayout adLayout;
    /**
     * 0-based page index. onCreate seeds it from computeCurrentDay, and each instantiateItem then
     * overwrites it with that page's position.
     */
    public int currentIndex;
    /**
     * Stays 0 until setupPlanHeader matches a plan type, then holds that plan's fixed length in
     * days.
     */
    int totalDays = 0;
    ReadingPlanTextAdapter dayAdapter;
    /**
     * 1-based day most recently drawn by updateDayView.
     */
    int currentDay;
    RelativeLayout dayLayout, viewPagerLayout;
    View gridLayout;
    View notifyLayout;
    ListView dayList;
    ExpandableHeightGridView dayGrid;
    LinearLayout notificationLayout;
    RelativeLayout backgroundLayout;
    /**
     * Current clock time captured in onCreate, used as the time picker's starting value.
     */
    private int hour,minute;
    ImageView planImage;
    Button setTimeButton;
    public TextView timingText;
    private ProgressBar progressBar;
    PlanPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Plan type from the "isStart" extra; it picks the header in setupPlanHeader and is forwarded
     * as "planduration" to ReadingPlanStart.
     */
    String planType;

    AppHelper adHelper = AppHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.activity_reading_plan_details);
        adLayout = findViewById(R.id.linear_ad);


        progressBar = findViewById(R.id.progressBar);
        notifyLayout = findViewById(R.id.inflateReadingPlanNotifyLayout);
        mainLayout = findViewById(R.id.loginhomeLayout1);
        notifyToggleLayout = findViewById(R.id.loginhomeLayout2);

        dateText = findViewById(R.id.tv_plan_date);
        planNameText = findViewById(R.id.tv_plan_name);
        planTitleText = findViewById(R.id.ml_title1);
        planImage  = findViewById(R.id.planImg);
        viewPager = findViewById(R.id.readingPlanViewpager);
        timingText = findViewById(R.id.tv_timing);
        ImageView notifyAlarmIcon = findViewById(R.id.notify_alarm);
        notificationLayout = findViewById(R.id.notification_layout);
        gridLayout = findViewById(R.id.inflateGrid);
        backgroundLayout = findViewById(R.id.plan_relativelayout);
        RelativeLayout actionBarLayout = (RelativeLayout) findViewById(R.id.support_actionbar);
        RelativeLayout belowActionBarLayout = (RelativeLayout) findViewById(R.id.rl_below_actionbar);
        setTimeButton = findViewById(R.id.ReadingPalnSettimeTV);

        TextView title = (TextView) findViewById(R.id.title_icon);
        title.setText("H");

        title.setTypeface(AppHelper.appBasicsTypeface);
        // Closes the screen directly with finish, so unlike onBackPressed no result code is set.
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });


        // Must follow the lookup of backgroundLayout, which it colours.
        applyBackgroundColor();


        try{
            // A tap on the push-alert row only hides the day grid; the row is visible whenever it
            // can be tapped.
            final LinearLayout pushAlertLayout = (LinearLayout) findViewById(R.id.pushalertlayout);
            pushAlertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(pushAlertLayout.getVisibility()==View.VISIBLE)
                    {
                        gridLayout.setVisibility(View.GONE);
                    }
                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Toggles the notification panel and disables mainLayout while the panel is open, so the
        // two states stay paired.
        notifyToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(notifyLayout.getVisibility()==View.VISIBLE)
                {
                    notifyLayout.setVisibility(View.GONE);
                    mainLayout.setEnabled(true);
                }
                else {
                    notifyLayout.setVisibility(View.VISIBLE);
                    mainLayout.setEnabled(false);
                }

            }
        });


        // *************** create the reading plan database helper ***************
        try {
            // Built only for what its constructor does; the instance is not kept. A failure is
            // logged, and the screen goes on without it.
            new ReadingPlanDatabaseHelper(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Starts empty so it is never null before the intent extra replaces it below.
            chaptersPerDay = new ArrayList<>();

            // Opens the plan list with request code 1.
            planImage.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){

                    Intent intent2 = new Intent(getApplicationContext(), ReadingPlan.class);
                    startActivityForResult(intent2,1);
                }
            });

            // Seeds the picker with the time the screen opened, not the stored reminder time.
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);

            // ----- show notification time -----
            String time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("readingplannotificationtime", "06:00");
            // Writing the value back stores the "06:00" default on first run, so the key exists
            // for later reads.
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor1.putString("readingplannotificationtime", time);
            editor1.commit();

            // Stored times are 24-hour "HH:mm", as written by showTimePicker through formatTime.
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("HH:mm");
            Date time24 = null;
            try {
                time24 = simpleDateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat format12 = new SimpleDateFormat("hh:mm aa");
            // If the stored time failed to parse, time24 is null and format throws. The outer
            // catch then skips all the remaining setup, including the pager. For example, "18:30"
            // shows as "06:30 PM", with the AM/PM marker in the default locale.
            String formattedTime = format12.format(time24);
            timingText.setText(formattedTime);
            setTimeButton.setText(formattedTime);

            // Swaps the alarm icon's drawable, toggles the notification panel like
            // notifyToggleLayout, and also hides the day grid if it is open.
            notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    notifyAlarmIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_icon_selector));
                    if(notifyLayout.getVisibility()==View.VISIBLE)
                    {
                        notifyLayout.setVisibility(View.GONE);
                        mainLayout.setEnabled(true);
                    }
                    else {
                        notifyLayout.setVisibility(View.VISIBLE);
                        mainLayout.setEnabled(false);
                    }
                    if(gridLayout.getVisibility()==View.VISIBLE)
                    {
                        gridLayout.setVisibility(View.GONE);
                    }
                }
            });

            // ---- get toggle button state ----
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Reminders count as on when the flag has never been saved.
            boolean isChecked = prefs.getBoolean("readingnotify", true);
            ToggleButton toggle = findViewById(R.id.readingplantimeTgleBtn);
            // A click listener is used, so the programmatic setChecked on the next line does not
            // run toggleListener.
            toggle.setOnClickListener(toggleListener);
            toggle.setChecked(isChecked);

            //------- VIEW ONCLICKS --------

            setTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The panel is hidden as soon as the picker opens; the new time is applied in
                    // the picker's callback.
                    showTimePicker();
                    notifyLayout.setVisibility(View.GONE);


                }
            });


            // The time label is visible only while reminders are on.
            if(prefs.getBoolean("readingnotify",true)){
                timingText.setVisibility(View.VISIBLE);
            }else {
                timingText.setVisibility(View.GONE);
            }

            bookNames = getResources().getStringArray(R.array.BookHin);
            // Unchecked casts of the intent extras. If either extra is missing, dates.size() below
            // throws and the outer catch skips the grid, header and pager setup.
            chaptersPerDay = (ArrayList<ArrayList<String>>) getIntent().getSerializableExtra("isArrayListsCountChap");
            dates = (ArrayList<String>) getIntent().getSerializableExtra("isArrayListCountDates");

            // One grid cell per date entry.
            int numDays = dates.size();

            // 1-based plan day, or 0 if the stored start date could not be parsed.
            int day = computeCurrentDay();

            setupDayGrid(gridLayout, numDays, day);

            // Day 0 leaves currentIndex at 0, so the first page shows. Day 4 gives index 3, the
            // fourth page.
            if (day != 0) {
                currentIndex = day - 1;
            }

            try {
                Date currentTime = new Date();
                // Shown in English form when the plan has not started, for example "4 Mar 2024".
                String today = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(currentTime);
                String endDate = dates.get(dates.size() - 1);

                // Plan dates are reformatted to English "d MMM yyyy" because formatDate splits on
                // spaces and matches English month abbreviations. For example, "31/12/2024"
                // becomes "31 Dec 2024".
                SimpleDateFormat planDateFormat = new SimpleDateFormat("d/M/yyyy");
                SimpleDateFormat displayFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
                Date end = null;
                try {
                    end = planDateFormat.parse(endDate);
                    endDate = displayFormat.format(end);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // With a null end date, a started plan throws inside formatDate and the catch
                    // below leaves dateText unchanged. An unstarted plan shows "null" as the end.
                    endDate = null;
                }
                // A started plan shows its stored start date; otherwise the range begins today.
                Boolean isStart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart", false);
                if (isStart) {

                    // Falls back to today's d/M/yyyy date when no start date has been stored.
                    String storedStart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate", new SimpleDateFormat("d/M/yyyy").format(currentTime));
                    if (storedStart != null) {
                        String startText = null;
                        try {
                            Date start = new SimpleDateFormat("d/M/yyyy").parse(storedStart);
                            startText = displayFormat.format(start);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A start date that failed to parse leaves startText null, and formatDate
                        // then throws into the catch below.
                        String startDate = formatDate(startText);
                        String endText = formatDate(endDate);
                        // Both ends carry localized month names, for example "1 <March> 2024 - 31
                        // <December> 2024".
                        startDate = startDate + " - " + endText;
                        dateText.setText(startDate);
                    }

                } else {
                    dateText.setText(today + " - " + endDate);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // Same view as the lookup near the top of onCreate.
                viewPager = findViewById(R.id.readingPlanViewpager);

                pagerAdapter = new PlanPagerAdapter(getApplicationContext(), chaptersPerDay, currentIndex, totalDays, bookNames);
                // Pages are built by the pager through instantiateItem, and each one runs
                // setupPlanHeader, which is where totalDays gets its value.
                viewPager.setAdapter(pagerAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

        // Both icons go through onBackPressed, so open panels close before the screen does.
        ImageView backImage = findViewById(R.id.forum_backimg);
        ImageView dashboard = findViewById(R.id.forum_dashboard);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadAds();
        // Runs even if setup above failed. The pager then opens on page 0, or on the page for
        // today's plan day, for example page 3 for day 4.
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Persists the reminder flag with commit and shows or hides the time label and the
     * notification panel to match. Only the stored flag and these views change here.
     */
    View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only for the reminder toggle, matched by view id.
            if (v.getId() == R.id.readingplantimeTgleBtn) {
                try {

                    if (((ToggleButton) v).isChecked()) {
                        timingText.setVisibility(View.VISIBLE);
                        notifyLayout.setVisibility(View.VISIBLE);

                        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor1.putBoolean("readingnotify", true);
                        editor1.commit();
                        onResume();
                    } else {
                        timingText.setVisibility(View.GONE);
                        notifyLayout.setVisibility(View.GONE);

                        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor1.putBoolean("readingnotify", false);
                        editor1.commit();
                        onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // ****************** showtimepicker ************************
    private void showTimePicker() {
        try {
            // The final false makes the dialog use a 12-hour clock; the callback still receives a
            // 0–23 hour.
            TimePickerDialog dialog = new TimePickerDialog(ReadingPlanDetails1.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour24, int minute24) {

                    // Zero-padded form for storage, for example 7 and 5 give "07:05". The unpadded
                    // "7:5" on the next line is only parsed for display.
                    String storedTime = formatTime(hour24, minute24);
                    String time = hour24 + ":" + minute24;

                    java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("HH:mm");
                    Date time24 = null;
                    try {
                        time24 = simpleDateFormat.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // For example, 19:05 parses and formats as "07:05 PM".
                    SimpleDateFormat format12 = new SimpleDateFormat("hh:mm aa");
                    String formattedTime = format12.format(time24);

                    SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    // Stored padded so the "HH:mm" parse in onCreate reads it back on the next
                    // visit.
                    editor1.putString("readingplannotificationtime", storedTime);
                    editor1.commit();

                    // Replaces any earlier daily alarm with one at the new time, then updates both
                    // time labels.
                    scheduleReminder(ReadingPlanDetails1.this, hour24, minute24);
                    timingText.setText(formattedTime);
                    setTimeButton.setText(formattedTime);
                }
            }, hour, minute, false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // ------ APPLY BACKGROUND COLOR TO APPLICATION ------

    private void applyBackgroundColor() {

        // A stored colour string that Color.parseColor rejects throws into the outer catch,
        // leaving the layout's own background.
        try {
            SharedPreferences prefs2= PreferenceManager.getDefaultSharedPreferences(this);
            String BG_CLR_CODE=prefs2.getString("BG_CLR_CODE", "#6163d2");
            backgroundLayout.setBackgroundColor(Color.parseColor(BG_CLR_CODE));
            try {
                // setStatusBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(BG_CLR_CODE));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Serves one page per entry of pages. Each page wires its own buttons but stores its widgets
     * in the activity's shared fields.
     */
    public class PlanPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        Context context;
        ArrayList<ArrayList<String>> pages;

        public PlanPagerAdapter(Context context, ArrayList<ArrayList<String>> pages, int index, int totalDays, String[] bookNames) {

            this.context = context;
            this.pages = pages;
        }

        /**
         * Assumes the root of reading_plan_listview_layout is a RelativeLayout, as
         * isViewFromObject does too.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);

        }

        @Override
        public int getCount() {
            // The page count follows the chapter lists, not totalDays or the dates list.
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // Not attached here; the view is added to the pager only after its setup at the end of
            // this method.
            View viewLayout = inflater.inflate(R.layout.reading_plan_listview_layout, container, false);
            try {

                // These assignments point the activity's page fields at this page's views before
                // setupPlanHeader fills them.
                dayGrid = viewLayout.findViewById(R.id.listview);
                dayList = viewLayout.findViewById(R.id.listview1);
                percentageText = viewLayout.findViewById(R.id.tv_percentage);
                stopButton = viewLayout.findViewById(R.id.btn_stop);
                planButton = viewLayout.findViewById(R.id.btn_plan);
                prevLayout = viewLayout.findViewById(R.id.prev_rlayout);
                nextLayout = viewLayout.findViewById(R.id.next_rlayout);
                dayLayout = viewLayout.findViewById(R.id.layoutDay);
                viewPagerLayout = viewLayout.findViewById(R.id.viewpagerlayout);
                TextView next = viewLayout.findViewById(R.id.next);
                TextView prev = viewLayout.findViewById(R.id.prev);


                next.setText("I");
                next.setTypeface(AppHelper.appBasicsTypeface);
                prev.setText("H");
                prev.setTypeface(AppHelper.appBasicsTypeface);

                dayCountText = viewLayout.findViewById(R.id.tv_count_days);
                // Must be set before setupPlanHeader, which draws the day at currentIndex, so page
                // p shows day p+1.
                currentIndex = position;
                setupPlanHeader();

                // Tapping the day label opens or closes the jump-to-day grid.
                dayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if (gridLayout.getVisibility() == View.VISIBLE) {
                                gridLayout.setVisibility(View.GONE);
                            } else {

                                gridLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Opens ReadingPlanStart with this plan's type. The progress bar is shown and
                // hidden again within the same click.
                planButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            Intent in = new Intent(ReadingPlanDetails1.this, ReadingPlanStart.class);
                            in.putExtra("planduration", planType);
                            startActivity(in);

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // On page 0 this asks for page -1, which ViewPager clamps to 0. The next button
                // likewise clamps at the last page.
                prevLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int prev = viewPager.getCurrentItem() - 1;
                        goToPreviousPage(prev);

                    }

                });

                nextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int next = viewPager.getCurrentItem() + 1;
                        goToNextPage(next);
                    }
                });

                stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReadingPlanDetails1.this);
                            alertDialogBuilder.setMessage("Are you sure you want to stop reading this plan?");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });
                            // Clears the plan-started flag before navigating. onBackPressed closes
                            // an open grid or panel first, and otherwise leaves with result 1.
                            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    editor1.putBoolean("planstart", false);
                                    editor1.commit();
                                    onBackPressed();
                                    dialog.cancel();
                                    // Recolours the stop button of the last page built, which may
                                    // not be the page on screen.
                                    stopButton.setTextColor(Color.BLACK);

                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            ((ViewPager) container).addView(viewLayout);

            return viewLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view returned by instantiateItem is the pager's key object, so identity
            // comparison is enough.
            return view == ((RelativeLayout) object);
        }
    }

    private String formatTime(int hour, int minute) {
        String hh = null;
        String mm = null;
        try {
            // Pads to two digits, for example 5 becomes "05" and 18 stays "18", so (18, 5) returns
            // "18:05".
            hh = String.format("%02d", hour);
            mm = String.format("%02d", minute);
            hh = String.format(hh, hour);
            mm = String.format(mm, minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hh + ":" + mm;
    }


    /**
     * position selects the entry within chapters. The progress bar is hidden again only once a reading
     * page is started.
     */
    public void openPlanEntry(String title, ArrayList<String> chapters, int position) {
        // Shows the progress bar before opening the reading page.
        try {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String chapter;
            // entries are stored as "book~chapter"
            String[] parts = chapters.get(position).split("~");
            // An entry without "~" leaves chapter null, so the reading page is opened without a
            // chapter position.
            String bookName = parts[0];
            // Empty book names and the literal text "null" are skipped, and nothing is opened.
            if (bookName != null && !bookName.equalsIgnoreCase("") && !bookName.equalsIgnoreCase("null")) {
                if (parts.length > 1) {
                    chapter = parts[1];
                } else {
                    chapter = null;
                }
                openReadingPage(bookName, chapter, chapters, position);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the innermost open layer first: the day grid, then the notification panel. Only when
     * both are closed does it return result code 1 with an empty intent and leave.
     */
    @Override
    public void onBackPressed() {
        try {
            if (gridLayout.getVisibility() == View.VISIBLE) {
                gridLayout.setVisibility(View.GONE);
            } else if (notifyLayout.getVisibility() == View.VISIBLE) {
                notifyLayout.setVisibility(View.GONE);
                mainLayout.setEnabled(true);

            } else {
                Intent intent = new Intent();
                setResult(1, intent);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // turns "d MMM yyyy" into the same date with a localized month name
    private String formatDate(String date) {
        String localized = null;

        // Expects exactly three space-separated parts. A shorter string throws
        // ArrayIndexOutOfBoundsException to the caller, and an unknown month abbreviation returns
        // null. For example, "4 Mar 2024" becomes "4 " + the March string + " 2024".
        String[] parts = date.split(" ");
        if (parts[1].equals("Jan")) {
            localized = parts[0] + " " + getResources().getString(R.string.January) + " " + parts[2];
        } else if (parts[1].equals("Feb")) {
            localized = parts[0] + " " + getResources().getString(R.string.February) + " " + parts[2];
        } else if (parts[1].equals("Mar")) {
            localized = parts[0] + " " + getResources().getString(R.string.March) + " " + parts[2];
        } else if (parts[1].equals("Apr")) {
            localized = parts[0] + " " + getResources().getString(R.string.April) + " " + parts[2];
        } else if (parts[1].equals("May")) {
            localized = parts[0] + " " + getResources().getString(R.string.May) + " " + parts[2];
        } else if (parts[1].equals("Jun")) {
            localized = parts[0] + " " + getResources().getString(R.string.June) + " " + parts[2];
        } else if (parts[1].equals("Jul")) {
            localized = parts[0] + " " + getResources().getString(R.string.July) + " " + parts[2];
        } else if (parts[1].equals("Aug")) {
            localized = parts[0] + " " + getResources().getString(R.string.August) + " " + parts[2];
        } else if (parts[1].equals("Sep")) {
            localized = parts[0] + " " + getResources().getString(R.string.September) + " " + parts[2];
        } else if (parts[1].equals("Oct")) {
            localized = parts[0] + " " + getResources().getString(R.string.October) + " " + parts[2];
        } else if (parts[1].equals("Nov")) {
            localized = parts[0] + " " + getResources().getString(R.string.November) + " " + parts[2];
        } else if (parts[1].equals("Dec")) {
            localized = parts[0] + " " + getResources().getString(R.string.December) + " " + parts[2];
        }

        return localized;

    }

    // day of the plan counted from 1 since the stored start date, 0 on error
    private int computeCurrentDay() {
        // Both dates go through the same d/M/yyyy format, so both are local midnights, whole days
        // apart give or take a daylight-saving hour, which rounding absorbs. For example, a start of 1/3/2024 read on 4/3/2024 gives 3
        // days and returns 4. A start of today, or one in the future, returns 1. Any parse failure
        // returns 0.
        int pos;
        try {
            Date currentTime = new Date();
            String today = new SimpleDateFormat("d/M/yyyy").format(currentTime);
            // With no stored start date, today is used and the result is day 1.
            String startDate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate", today);

            SimpleDateFormat myFormat = new SimpleDateFormat("d/M/yyyy");
            Date date1 = null;
            Date date2 = null;
            date1 = myFormat.parse(today);
            date2 = myFormat.parse(startDate);

            long diff = date1.getTime() - date2.getTime();
            long diffDays = diff / 1000 / 60 / 60 / 24;
            // Rounded rather than truncated, so a difference of 23 or 25 hours still counts as one
            // day.
            long days = Math.round(diff / 86400000.0);

            Log.e("HERE", "HERE: " + Long.toString(days));

            pos = (int) days;
            // Zero or negative differences both map to day 1.
            if (pos > 0) {
                pos = pos + 1;
            } else {
                pos = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            pos = 0;
        }
        return pos;
    }


    private void goToNextPage(int index) {
        // setCurrentItem clamps an index outside 0 to count-1.
        viewPager.setCurrentItem(index);

    }

    private void goToPreviousPage(int index) {
        viewPager.setCurrentItem(index);

    }

    // ****************** set the plan header ******************

    private void setupPlanHeader() {

        try {


            // A missing extra leaves planType null; the equalsIgnoreCase call below then throws
            // into the outer catch, and the header and day view stay empty.
            planType = getIntent().getStringExtra("isStart");
            // Each branch below sets the title, the length label and totalDays, then draws the
            // page with that fixed length. Matching ignores case, and an unknown type changes
            // nothing.
            if (chaptersPerDay != null) {
                if (planType.equalsIgnoreCase("CanonicalTwoYear")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.CanonicalPlan));
                        planNameText.setText(getResources().getString(R.string.Twoyearplan));
                        totalDays = 730;
                        updateDayView(chaptersPerDay, currentIndex, 730);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("CanonicalOneYear")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.CanonicalPlan));
                        planNameText.setText(getResources().getString(R.string.Oneyearplan));
                        totalDays = 364;
                        updateDayView(chaptersPerDay, currentIndex, 364);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("CanonicalDays")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.CanonicalPlan));
                        planNameText.setText(getResources().getString(R.string.plan260days));
                        totalDays = 260;
                        updateDayView(chaptersPerDay, currentIndex, 260);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (planType.equalsIgnoreCase("Chronological")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.ChronologicalPlan));
                        planNameText.setText(getResources().getString(R.string.Oneyearplan));
                        totalDays = 365;
                        updateDayView(chaptersPerDay, currentIndex, 365);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (planType.equalsIgnoreCase("Historical")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.HistoricalPlan));
                        planNameText.setText(getResources().getString(R.string.Oneyearplan));
                        totalDays = 365;
                        updateDayView(chaptersPerDay, currentIndex, 365);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (planType.equalsIgnoreCase("Psalms")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.PslamsPlan));
                        planNameText.setText(getResources().getString(R.string.plan50days));
                        // For example, "Psalms" gives totalDays 50, and page 9 reads "10 / 50".
                        totalDays = 50;
                        updateDayView(chaptersPerDay, currentIndex, 50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (planType.equalsIgnoreCase("Matthew")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.MatthewPlan));
                        planNameText.setText(getResources().getString(R.string.plan10days));
                        totalDays = 10;
                        updateDayView(chaptersPerDay, currentIndex, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (planType.equalsIgnoreCase("John")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.JohnPlan));
                        planNameText.setText(getResources().getString(R.string.plan10days));
                        totalDays = 10;
                        updateDayView(chaptersPerDay, currentIndex, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (planType.equalsIgnoreCase("Romans")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.RomansPlan));
                        planNameText.setText(getResources().getString(R.string.plan8days));
                        totalDays = 8;
                        updateDayView(chaptersPerDay, currentIndex, 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("Proverbs")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.ProverbsPlan));
                        planNameText.setText(getResources().getString(R.string.plan15days));
                        totalDays = 15;
                        updateDayView(chaptersPerDay, currentIndex, 15);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("Genesis")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.GenesisPlan));
                        planNameText.setText(getResources().getString(R.string.plan20days));
                        totalDays = 20;
                        updateDayView(chaptersPerDay, currentIndex, 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("Luke")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.LukePlan));
                        planNameText.setText(getResources().getString(R.string.plan10days));
                        totalDays = 10;
                        updateDayView(chaptersPerDay, currentIndex, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("1 Corinthians")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.corinthians1plan));
                        planNameText.setText(getResources().getString(R.string.plan8days));
                        totalDays = 8;
                        updateDayView(chaptersPerDay, currentIndex, 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("Isaiah")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.IsaiahPlan));
                        planNameText.setText(getResources().getString(R.string.plan30days));
                        totalDays = 30;
                        updateDayView(chaptersPerDay, currentIndex, 30);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (planType.equalsIgnoreCase("Acts")) {
                    try {
                        planTitleText.setText(getResources().getString(R.string.ActsPlan));
                        planNameText.setText(getResources().getString(R.string.plan10days));
                        totalDays = 10;
                        updateDayView(chaptersPerDay, currentIndex, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ******************** OPEN READING PLAN PAGE *******************

    private void openReadingPage(String bookName, String chapter, ArrayList<String> chapters, int pos) {
        if (bookName != null && !bookName.equalsIgnoreCase("") && !bookName.equalsIgnoreCase("null")) {
            String bookindex = null;
            int len = bookNames.length;
            // No break, so the last matching name wins. No match leaves bookindex null, which is
            // still sent. A match at array index 0 sends "1".
            for (int i = 0; i < len; i++) {
                if (bookNames[i].equalsIgnoreCase(bookName)) {
                    bookindex = String.valueOf(i + 1);
                }
            }

            Intent intent = new Intent(getApplicationContext(), ReadingPlanDetailsPage.class);
            Bundle bundle = new Bundle();

            bundle.putString("Bindex", bookindex);
            String title = planTitleText.getText().toString();

            bundle.putString("readingplantitle", title);
            bundle.putInt("readingplanselectbookpos", pos);


            // Uses the visible page's date rather than currentIndex, which may point at a
            // neighbouring page.
            bundle.putString("Bdate", dates.get(viewPager.getCurrentItem()));

            if (chapter != null) {
                // A non-numeric chapter throws NumberFormatException, which openPlanEntry catches;
                // nothing is started and the progress bar stays visible.
                bundle.putInt("Bspos", Integer.parseInt(chapter));
            }

            // The receiving page gets -1 as "flag_verse".
            bundle.putInt("flag_verse",-1);
            intent.putExtra("detailpagebookschap", chapters);
            // Converts the 0-based page to a 1-based day number.
            int currentday = viewPager.getCurrentItem() + 1;
            bundle.putInt("currentDay", currentday);
            startActivity(intent.putExtras(bundle));
            // Hides the progress bar shown by openPlanEntry once the reading page has been
            // started.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

        }

    }


    /**
     * index is the 0-based page. planDays is the fixed plan length set in setupPlanHeader, not the
     * size of chaptersPerDay.
     */
    private void updateDayView(ArrayList<ArrayList<String>> chaptersPerDay, int index, int planDays) {

        // Page index 0 is day 1.
        currentDay = index + 1;
        dayCountText.setText(getResources().getString(R.string.Day) + "  " + currentDay);
        // Throws IndexOutOfBoundsException when the index is past the dates list; the caller's
        // catch then leaves the page unfilled.
        String date = dates.get(currentDay - 1);
        int day;
        try {
            day = Integer.parseInt(String.valueOf(currentDay));
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }

        // Worked example: day 73 of a 365-day plan gives 7300 / 365 = 20.0. When planDays is 0,
        // the double division yields Infinity instead of throwing.
        double percentage = ((double) day) * 100;

        long roundedPercentage;
        try {
            roundedPercentage = Math.round(percentage);
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }
        double percent = ((double) roundedPercentage) / ((double) planDays);
        try {
            String p = new DecimalFormat("0.0").format(percent);
            // For example, "73 / 365  " followed by the localized days-completed text.
            percentageText.setText(currentDay + " " + "/" + " " + planDays + "  " + getResources().getString(R.string.dayscompleted));
            // Lets the grid grow to its full height.
            dayGrid.setExpanded(true);
            // A new adapter is built for each draw, reading this day's list out of chaptersPerDay.
            dayAdapter = new ReadingPlanTextAdapter(this, chaptersPerDay, index, planDays, bookNames);
            dayAdapter.notifyDataSetChanged();

            // a single reading is shown as a list, several as a grid
            if (dayAdapter.dayItems.size() == 1) {
                dayGrid.setVisibility(View.GONE);
                dayList.setVisibility(View.VISIBLE);
                dayList.setAdapter(dayAdapter);

            } else {
                dayGrid.setVisibility(View.VISIBLE);
                dayList.setVisibility(View.GONE);
                dayGrid.setAdapter(dayAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadAds() {
        try{
            // Ad failures are caught and logged, so they never block the plan screen.
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // The completion callback is empty and the banner request is made right away, without
            // waiting for initialization.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }});
            adHelper.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainerView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * container is the grid panel that a day tap hides. numDays is the number of plan days.
     */
    private void setupDayGrid(final View container, int numDays, int planDay) {
        try {
            // The grid and its label are in the activity layout, not in a pager page.
            GridView gridView = findViewById(R.id.grid_view);
            TextView scrollText = findViewById(R.id.goto_day);

            // The adapter gets the number of days and the current plan day.
            gridView.setAdapter(new ChapterAdapter(this, numDays, planDay));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Tapping the day already shown only closes the grid.
                        if (viewPager.getCurrentItem() != position) {
                            container.setVisibility(View.GONE);
                            // The day views belong to the page inflated last, whose day is
                            // currentIndex, so that page keeps its own day; the tapped day's
                            // page fills itself. position is 0-based and is the page index.
                            updateDayView(chaptersPerDay, currentIndex, totalDays);
                            viewPager.setCurrentItem(position);
                        } else {
                            container.setVisibility(View.GONE);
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


    /** Sets the daily reading-plan reminder at the given time; also called when a plan starts. */
    static void scheduleReminder(Context context, int hour24, int minute24) {
        try {
            // schedule the daily reading plan reminder
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour24);
            calendar.set(Calendar.MINUTE, minute24);
            calendar.set(Calendar.SECOND, 0);
            Intent intent = new Intent(context, ReadingPlanNotificationReceiver.class);
            // A fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
            // call replaces the previous alarm rather than adding another. FLAG_IMMUTABLE is
            // required from API 31.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at wall-clock time, and INTERVAL_DAY repeats it every 24
            // hours.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
