/*
 * Opens the calendar from home cell 20 and pages the CalendarView to the month of the first event
 * listed in a string resource. It then checks that the event's day cell is selected while day 2 is
 * not. dayCell searches the view tree depth-first for the first TextView with the given text, and
 * turn clicks a month arrow found by its content description.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

/** The church calendar: event days highlighted on their month, paging back and forward. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    private static TextView dayCell(View view, String day) {
        // Returns null when nothing matches, so a missing day fails at the caller with a
        // NullPointerException.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(day)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void turn(CalendarView calendar, String arrow) {
        ArrayList<View> found = new ArrayList<>();
        // The arrows are matched by content description, "previous" or "next", and the first match
        // is clicked.
        calendar.findViewsWithText(found, arrow, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void eventDaysShowHighlightedOnTheirMonth() {
        Intent intent = HomeCell.tap(20);
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        CalendarView calendar = activity.findViewById(R.id.calendarView);

        // The first event string, read by the number the screen reads it by.
        String[] date = RuntimeEnvironment.getApplication().getString(2131820687).split("~~~")[0].split("-");
        // Months are counted as year * 12 + zero-based month, so pages compare as single numbers:
        // a date 25-12-2021 gives 2021 * 12 + 11 = 24263.
        int month = Integer.parseInt(date[2]) * 12 + Integer.parseInt(date[1]) - 1;
        Calendar page = calendar.getCurrentPageDate();
        // Pages backward while the shown month is later than the target and forward while it is
        // earlier, until the two match.
        while (page.get(Calendar.YEAR) * 12 + page.get(Calendar.MONTH) != month) {
            turn(calendar, page.get(Calendar.YEAR) * 12 + page.get(Calendar.MONTH) > month ? "previous" : "next");
            page = calendar.getCurrentPageDate();
        }
        assertTrue(dayCell(calendar, date[0]).isSelected());
        assertFalse(dayCell(calendar, "2").isSelected());

        turn(calendar, "next");
        // One page on, the zero-based month is the next one, and (month + 1) % 12 turns December's
        // 11 into 0.
        assertEquals((month + 1) % 12, calendar.getCurrentPageDate().get(Calendar.MONTH));
    }
}
