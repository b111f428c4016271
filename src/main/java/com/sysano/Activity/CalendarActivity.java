/*
 * Shows a month calendar painted with the stored background colour and highlights event days. The
 * days are read from a run of consecutive string resources. onCreate styles the layout, header,
 * status bar and title, then parses the day-month-year at the start of each resource string into a
 * Calendar. The resulting list goes to setHighlightedDays. The previous-page and forward-page
 * listeners each log the device's current date when the user turns a page.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity
{

    /**
     * Calendar view found in onCreate and used by the page-change listeners.
     */
    CalendarView calendarView;
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.calendar_layout);
            Calendar currentCal = Calendar.getInstance();
            calendarView=findViewById(R.id.calendarView);
            TextView titleIcon=findViewById(R.id.title_icon);
            TextView titleText=findViewById(R.id.l_title);
            titleIcon.setText("H");
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
            // The stored background colour falls back to #6163d2 when none is saved, and it is
            // used for the layout, calendar body, header and status bar.
            String colorcode=preference.getString("BG_CLR_CODE","#6163d2");
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.calendarFullayout);
            layout.setBackgroundColor(Color.parseColor(colorcode));
            calendarView.setBackgroundColor(Color.parseColor(colorcode));
            calendarView.setHeaderColor(Color.parseColor(colorcode));
            calendarView.setHeaderLabelColor(getResources().getColor(R.color.white));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Window window = this.getWindow();
                    window.setStatusBarColor(Color.parseColor(colorcode));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The title uses the first of the two typefaces when the font choice is 0, and the
            // other one for any other value.
            titleText.setTypeface(AppHelper.fontType==0?AppHelper.codaTypeface:AppHelper.centuryTypeface);
            titleIcon.setTypeface(AppHelper.appBasicsTypeface);


            // Tapping the title icon closes the screen.
            titleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });

            ArrayList<String> config = new  ArrayList<>();

            List<Calendar> calendars = new ArrayList<>();
            // One Calendar is reused for every entry and cloned before it is stored. Without the
            // clone, every list element would be the same object holding the last date set.
            Calendar calendar1 = Calendar.getInstance();
              // Event strings follow one another in the resources; each starts with "day-month-year~~~"
              for (int i = 1; i <= 47; i++) {

                  try {
                      // Resource ids are computed from a fixed base plus i, so entry i is read
                      // from the id i places after that base.
                      int resId = 2131820686 + i;
                    // The part before "~~~" is the date text, and it is split on "-" into day,
                    // month and year.
                    String[] myarray = getResources().getString(resId).split("~~~");
                    String date = myarray[0];

                    String[] dateArr = date.split("-");
                    int month = Integer.parseInt(dateArr[1]);
                    int day = Integer.parseInt(dateArr[0]);
                    int year = Integer.parseInt(dateArr[2]);

                    config.add(date);
                    calendar1.set(Calendar.YEAR, year);
                    // Calendar months count from 0, so a month written as 3 is stored as 2.
                    calendar1.set(Calendar.MONTH, month-1);
                    calendar1.set(Calendar.DAY_OF_MONTH, day);
                    calendars.add((Calendar) calendar1.clone());
                  } catch (Exception e) {
                      e.printStackTrace();
                      // The first missing or malformed entry stops the scan, so only the dates
                      // before it are highlighted. For example, a failure at i = 10 leaves 9
                      // dates.
                      break;
                  }
              }


            // The days collected in the loop are the ones the calendar highlights.
            calendarView.setHighlightedDays(calendars);
            calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                calendarView.getCurrentPageDate();
                // Each page turn logs the device's current time, not the page's date. The result
                // of getCurrentPageDate above is not kept.
                Date newDate = Calendar.getInstance().getTime();
                System.out.println("Current time => " + newDate);
                // "dd-M-yyyy" pads the day to two digits but not the month, so day 5 of month 3
                // prints as "05-3-" followed by the four-digit year.
                SimpleDateFormat  dateformatDate = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
                String formateddate=dateformatDate.format(newDate);
                    Log.d("Date",""+formateddate);
                }
            });
            calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    calendarView.getCurrentPageDate();
                    Date newDate = Calendar.getInstance().getTime();
                    System.out.println("Current time => " + newDate);
                    SimpleDateFormat  dateformatDate = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
                    String formateddate=dateformatDate.format(newDate);
                    // The forward listener formats and logs the same value as the previous-page
                    // listener.
                    Log.d("Date",""+formateddate);               }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
