/*
 * Shows the dictionary sections from R.array.dictionary_sections in a grid, on a background
 * coloured from the BG_CLR_CODE preference. The tapped position goes into a static field rather
 * than an intent extra. The detail screen reads it after it starts, and it stays set until the
 * next tap.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.ChapterGridAdapter2;
import helpers.AppHelper;

/**
 * The Bible dictionary's letter sections. A tap keeps the section in selectedSection, which
 * BibleDictionaryDetail reads, and opens that screen.
 */
public class BibleDictionary extends AppCompatActivity {
    /**
     * Zero-based position within R.array.dictionary_sections.
     */
    public static int selectedSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bible_dictionary_layout);
        // Falls back to the default colour string when the preference is unset. Color.parseColor
        // throws on a stored value it cannot parse.
        String colCode = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");
        findViewById(R.id.dictionaryLayout).setBackgroundColor(Color.parseColor(colCode));

        TextView backImg = findViewById(R.id.backImg);
        backImg.setText("H");
        // The back label is drawn with appBasicsTypeface rather than the text font.
        backImg.setTypeface(AppHelper.appBasicsTypeface);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView grid = findViewById(R.id.dictionaryGrid);
        grid.setAdapter(new ChapterGridAdapter2(this,
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.dictionary_sections)))));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSection = position;
                startActivity(new Intent(BibleDictionary.this, BibleDictionaryDetail.class));
            }
        });
    }
}
