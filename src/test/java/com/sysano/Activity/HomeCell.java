/*
 * Each call builds a fresh home screen, taps the grid cell at the given adapter position and
 * returns the next started Intent, for a test to build the target activity from.
 */
package com.sysano.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

import org.robolectric.Robolectric;

/** Taps a cell of the home menu and returns the Intent the home screen starts. */
final class HomeCell {
    static Intent tap(int cell) {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        GridView grid = home.findViewById(R.id.homeGrid);
        grid.performItemClick(null, cell, cell);
        return shadowOf(home).getNextStartedActivity();
    }
}
