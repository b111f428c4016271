package com.sysano.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A day of a reading plan: shows the day's chapter in the reader (the extras Bindex, Bspos and
 * flag_verse the plan screens send are the reader's) and records today as the day the plan was
 * last opened, which the reading-plan reminder reads.
 */
public class ReadingPlanDetailsPage extends BibleDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("lastdayofplanopen", new SimpleDateFormat("d/M/yyyy").format(new Date())).apply();
    }
}
