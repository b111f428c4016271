/*
 * Shows the review of a finished quiz. The level and player name from the launching intent form
 * the title. The three lists passed in fill a ReviewAdapter, and the back control closes the
 * screen.
 */
package com.sysano.quiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

/**
 * The answers of the quiz just played: each question with its right answer and the one chosen.
 */
public class AnswersActivity extends AppCompatActivity {
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answers);
        // Uses the same background colour preference and default as the home screen.
        findViewById(R.id.answers_layout).setBackgroundColor(Color.parseColor(
                PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2")));
        // The title reads "Level <n>  <name>", with n taken from "level2ans" (0 when absent). The
        // three lists "qs_list", "ans_list" and "select_ans" reach ReviewAdapter in that order;
        // the casts are unchecked, and a missing extra arrives as null.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.answers_title)).setText("Level " + intent.getIntExtra("level2ans", 0)
                + "  " + intent.getStringExtra("username2ans"));
        ((ListView) findViewById(R.id.answers_list)).setAdapter(new ReviewAdapter(this,
                (ArrayList<String>) intent.getSerializableExtra("qs_list"),
                (ArrayList<String>) intent.getSerializableExtra("ans_list"),
                (ArrayList<String>) intent.getSerializableExtra("select_ans")));
        TextView back = (TextView) findViewById(R.id.answers_back);
        // The single letter is drawn in AppHelper's typeface, so what shows is that font's glyph
        // for it.
        back.setText("H");
        back.setTypeface(AppHelper.appBasicsTypeface);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
