/*
 * Builds on the reader screen. super.onCreate sets the reader up from the intent, then this adds a
 * heading and a row of chapter links to its top layout. Each link restarts this page with a copy
 * of the current intent, changing only the selected position, book number and chapter. Plan title,
 * day and date therefore carry over.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysano.ReadingPlans.FlowLayout;
import com.sysano.alkitabbible.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * A day of a reading plan: shows the day's chapter in the reader (the extras Bindex, Bspos and
 * flag_verse the plan screens send are the reader's) under the plan title, "Day N" and the date,
 * and the day's chapters, the open one in bold, each opening this page on itself. It records
 * today as the day the plan was last opened, which the reading-plan reminder reads.
 */
public class ReadingPlanDetailsPage extends BibleDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as day/month/year text without zero padding.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("lastdayofplanopen", new SimpleDateFormat("d/M/yyyy").format(new Date())).apply();

        LinearLayout top = findViewById(R.id.topLayout1);
        TextView day = new TextView(this);
        day.setTextColor(Color.WHITE);
        day.setPadding(5, 5, 5, 5);
        day.setText(getIntent().getStringExtra("readingplantitle") + "\n" + getString(R.string.Day) + " "
                + getIntent().getIntExtra("currentDay", 0) + "  " + getIntent().getStringExtra("Bdate"));
        top.addView(day);
        FlowLayout chapters = new FlowLayout(this, null);
        // The list must be present, and each entry needs both a book part and a chapter part.
        ArrayList<String> entries = (ArrayList<String>) getIntent().getSerializableExtra("detailpagebookschap");
        final String[] books = getResources().getStringArray(R.array.BookHin);
        for (int i = 0; i < entries.size(); i++) {
            // entries are "book~chapter", as the plan screens send them
            final String[] entry = entries.get(i).split("~");
            final int position = i;
            TextView chapter = new TextView(this);
            chapter.setTextColor(Color.WHITE);
            chapter.setPadding(5, 5, 5, 5);
            chapter.setText(entry[0] + " " + entry[1]);
            // The entry at readingplanselectbookpos is shown in bold. Without that extra the
            // default -1 matches no entry.
            if (i == getIntent().getIntExtra("readingplanselectbookpos", -1)) {
                chapter.setTypeface(null, Typeface.BOLD);
            }
            chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bindex is the 1-based position of the book name in R.array.BookHin, as a
                    // string; a name not in the array gives 0. Bspos is the chapter number parsed
                    // from the entry.
                    startActivity(new Intent(getIntent()).putExtra("readingplanselectbookpos", position)
                            .putExtra("Bindex", String.valueOf(Arrays.asList(books).indexOf(entry[0]) + 1))
                            .putExtra("Bspos", Integer.parseInt(entry[1])));
                    // Finishing here replaces this page instead of stacking a new one on each tap.
                    finish();
                }
            });
            chapters.addView(chapter);
        }
        top.addView(chapters);
    }
}
