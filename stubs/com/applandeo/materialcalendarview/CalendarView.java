/*
 * Stand-in for the month calendar view of com.applandeo:material-calendar-view, which no registry
 * here serves. Written from its callers: a header with the month and arrows to the previous and
 * next month, and a grid of the month's days, the highlighted ones marked (selected, on white).
 */
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends LinearLayout {
    private final Calendar page = Calendar.getInstance();
    private final LinearLayout header;
    private final TextView previous;
    private final TextView label;
    private final TextView forward;
    private final GridLayout days;
    private List<Calendar> highlighted = new ArrayList<>();
    private OnCalendarPageChangeListener previousListener;
    private OnCalendarPageChangeListener forwardListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        page.set(Calendar.DAY_OF_MONTH, 1);
        header = new LinearLayout(context);
        previous = headerText("<", "previous");
        label = headerText("", null);
        forward = headerText(">", "next");
        header.addView(previous);
        header.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(forward);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        days = new GridLayout(context);
        days.setColumnCount(7);
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(-1, previousListener);
            }
        });
        forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(1, forwardListener);
            }
        });
        showPage();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private TextView headerText(String text, String description) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setContentDescription(description);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setMinWidth(dp(48));
        view.setTextColor(Color.WHITE);
        return view;
    }

    /**
     * Months turn here only through the arrow taps, one month per tap, after which the matching
     * listener is called. The library's view also turns months by swiping its pager, which this
     * stub lacks.
     */
    private void turn(int months, OnCalendarPageChangeListener listener) {
        page.add(Calendar.MONTH, months);
        showPage();
        if (listener != null) {
            listener.onChange();
        }
    }

    private void showPage() {
        label.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(page.getTime()));
        days.removeAllViews();
        String[] names = {"S", "M", "T", "W", "T", "F", "S"};
        for (String name : names) {
            addCell(name, false);
        }
        for (int i = Calendar.SUNDAY; i < page.get(Calendar.DAY_OF_WEEK); i++) {
            addCell("", false);
        }
        for (int day = 1; day <= page.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            addCell(String.valueOf(day), isHighlighted(day));
        }
    }

    private boolean isHighlighted(int day) {
        for (Calendar c : highlighted) {
            if (c.get(Calendar.YEAR) == page.get(Calendar.YEAR) && c.get(Calendar.MONTH) == page.get(Calendar.MONTH)
                    && c.get(Calendar.DAY_OF_MONTH) == day) {
                return true;
            }
        }
        return false;
    }

    private void addCell(String text, boolean marked) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(marked ? Color.parseColor("#222222") : Color.WHITE);
        if (marked) {
            cell.setBackgroundColor(Color.WHITE);
        }
        cell.setSelected(marked);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = dp(40);
        days.addView(cell, params);
    }

    public void setHeaderColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setHeaderLabelColor(int color) {
        previous.setTextColor(color);
        label.setTextColor(color);
        forward.setTextColor(color);
    }

    public void setHighlightedDays(List<Calendar> calendars) {
        highlighted = calendars;
        showPage();
    }

    public void setOnPreviousPageChangeListener(OnCalendarPageChangeListener listener) {
        previousListener = listener;
    }

    public void setOnForwardPageChangeListener(OnCalendarPageChangeListener listener) {
        forwardListener = listener;
    }

    public Calendar getCurrentPageDate() {
        return (Calendar) page.clone();
    }
}
