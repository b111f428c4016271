/*
 * Stand-in for the page-change listener of com.applandeo:material-calendar-view, which no
 * registry here serves. Written from its callers: told when the calendar turns a month page.
 */
package com.applandeo.materialcalendarview.listeners;

public interface OnCalendarPageChangeListener {
    void onChange();
}
