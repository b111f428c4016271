/*
 * The home screen. On create it picks the verse of the day from the Bible database and shows it.
 * It also writes the verse to the history, stores the notification time and starts AlarmService.
 * Each grid cell position maps to a screen in openScreen; the chapter picker is started for a
 * result that onActivityResult turns into a reader at the picked place. onResume reapplies the
 * background colour preference.
 */
package com.sysano.alkitabbible;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import app.adapters.HomeGridAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

/**
 * The home screen: the verse of the day and the menu grid, each cell starting its screen.
 */
public class Homepage extends AppCompatActivity {
    /** The verse of the day: its text, its reference, and its book, chapter and verse numbers. */
    public static String verseOfDayText;
    /**
     * These are static, so they outlive this activity instance; loadVerseOfTheDay rewrites them
     * every time onCreate runs.
     */
    public static String verseOfDayReference;
    public static int verseOfDayBook;
    public static int verseOfDayChapter;
    public static int verseOfDayVerse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        BibleDatabase db = new BibleDatabase(this);
        loadVerseOfTheDay(db);
        // The verse card is passed as the shared element of the scene transition, under the
        // transition name given, when the popup opens.
        findViewById(R.id.verseOfDayLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(com.sysano.PopupActivity.PopupActivity.createIntent(Homepage.this, "morph_type_button"),
                        android.app.ActivityOptions.makeSceneTransitionAnimation(Homepage.this, v, "morph_view_transition_verseofday").toBundle());
            }
        });
        // Takes the "notificationtime" preference, or "06:00" when none is saved, and hands it to
        // the database before AlarmService is started.
        db.insertLocalNotification(PreferenceManager.getDefaultSharedPreferences(this).getString("notificationtime", "06:00"));
        startService(new Intent(this, AlarmService.class));

        GridView grid = (GridView) findViewById(R.id.homeGrid);
        // The adapter gets the icon and name arrays. A tapped position goes straight to
        // openScreen's switch, so the order of these arrays must match cases 0 to 25 there.
        grid.setAdapter(new HomeGridAdapter(this,
                getResources().getStringArray(R.array.home_icons),
                getResources().getStringArray(R.array.home_names)));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openScreen(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so a colour changed elsewhere shows on return.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        // invalidateViews redraws the grid cells.
        String bgColorCode = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");
        findViewById(R.id.homeLayout).setBackgroundColor(Color.parseColor(bgColorCode));
        ((GridView) findViewById(R.id.homeGrid)).invalidateViews();
    }

    /** The picker's Select (result 1) leaves its pick in its statics: the reader opens there. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 25 is the request code openScreen uses for the picker, and 1 is the result that carries
        // a pick. The book id goes out as a String under "Bindex", the same form openScreen uses
        // for the reader.
        if (requestCode == 25 && resultCode == 1) {
            startActivity(new Intent(this, com.sysano.Activity.BibleDetailActivity.class)
                    .putExtra("Bindex", String.valueOf(com.sysano.Activity.ChapterSelectActivity.bookId))
                    .putExtra("Bspos", com.sysano.Activity.ChapterSelectActivity.chapter)
                    .putExtra("flag_verse", com.sysano.Activity.ChapterSelectActivity.selectedIndex));
        }
    }

    /**
     * Takes the verse of the day from the Bible database: a book and chapter that change with the
     * day of the year, verse 1.
     */
    private void loadVerseOfTheDay(BibleDatabase db) {
        // The day of the year runs from 1 to 366, so the book is always 1 to 66. For example, day
        // 70 gives 70 % 66 + 1 = book 5. If that book has 34 chapters, 70 % 34 + 1 = chapter 3.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        verseOfDayBook = day % 66 + 1;
        verseOfDayChapter = day % db.getChapterNumbers(verseOfDayBook).size() + 1;
        // The "Version" column supplies the verse number used in the reference, and "nkj" supplies
        // the text.
        Cursor cursor = db.getVersesForChapter(verseOfDayBook, verseOfDayChapter, 1);
        verseOfDayVerse = cursor.getInt(cursor.getColumnIndex("Version"));
        verseOfDayText = cursor.getString(cursor.getColumnIndex("nkj"));
        cursor.close();
        // R.array.Book is indexed from 0, hence verseOfDayBook - 1; the reference reads like
        // "<book name> 3:1".
        verseOfDayReference = getResources().getStringArray(R.array.Book)[verseOfDayBook - 1] + " " + verseOfDayChapter + ":" + verseOfDayVerse;
        // The label is built as "id~book~chapter~verse". A verse id of 100 at book 5, chapter 3,
        // verse 1 gives "100~5~3~1".
        AppHelper.label = db.getVerseIdByLocation(verseOfDayBook, verseOfDayChapter, verseOfDayVerse) + "~" + verseOfDayBook + "~" + verseOfDayChapter + "~" + verseOfDayVerse;
        // A history entry is added every time onCreate runs, dated with the device locale's month
        // name in the form "dd MMMM yyyy".
        db.addVerseHistory(verseOfDayText, verseOfDayReference, new java.text.SimpleDateFormat("dd MMMM yyyy").format(Calendar.getInstance().getTime()));

        ((TextView) findViewById(R.id.verseOfDayText)).setText(Html.fromHtml(verseOfDayText));
        ((TextView) findViewById(R.id.verseOfDayRef)).setText(verseOfDayReference);
    }

    /**
     * Positions outside 0 to 25 leave screen null, and nothing is started.
     */
    private void openScreen(int position) {
        Class<?> screen = null;
        switch (position) {
            case 0: screen = com.sysano.Activity.BibleDetailActivity.class; break;
            case 1: screen = com.sysano.Activity.BooksListPage.class; break;
            case 2: screen = com.sysano.Activity.SearchActivity.class; break;
            case 3: screen = com.sysano.ReadingPlans.ReadingPlan.class; break;
            case 4: screen = com.sysano.quiz.QuizSplashActivity.class; break;
            case 5: screen = com.sysano.Activity.Bookmark.class; break;
            case 6: screen = com.sysano.Activity.Highlight.class; break;
            case 7: screen = com.sysano.Activity.NotesActivity.class; break;
            case 8: screen = com.sysano.Activity.WordSearch.class; break;
            case 9: screen = com.sysano.Activity.AudioBibleActivity.class; break;
            case 10: screen = com.sysano.Activity.DailyReadingActivity.class; break;
            case 11: screen = com.sysano.Activity.PraisesActivity.class; break;
            case 12: screen = com.sysano.Activity.Quotes.class; break;
            case 13: screen = com.sysano.Activity.PopularVerse.class; break;
            case 14: screen = com.sysano.Activity.ChristianPoetry.class; break;
            case 15: screen = com.sysano.Activity.WordSearchHistory.class; break;
            case 16: screen = com.sysano.Activity.VerseHistoryActivity.class; break;
            case 17: screen = com.sysano.Activity.BibleDictionary.class; break;
            case 18: screen = com.sysano.Activity.ReminderActivity.class; break;
            case 19: screen = com.sysano.Reminder.activities.MainActivity.class; break;
            case 20: screen = com.sysano.Activity.CalendarActivity.class; break;
            case 21: screen = com.sysano.Activity.SettingsActivity.class; break;
            case 22: screen = com.sysano.Activity.AboutUs.class; break;
            case 23: screen = com.sysano.Activity.VisitUs.class; break;
            case 24: screen = com.sysano.Activity.NearByChurches.class; break;
            case 25: screen = com.sysano.Activity.ChapterSelectActivity.class; break;
        }
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            if (position == 0) {
                // The reader opens where it was left (its 0-based book and page), else at book 1, chapter 1.
                android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // The saved values are 0-based. A saved book 4 and chapter 2 open the reader with
                // "Bindex" "5" and "Bspos" 3.
                intent.putExtra("Bindex", String.valueOf(prefs.getInt("con_biblebook", 0) + 1))
                        .putExtra("Bspos", prefs.getInt("con_bibleschapter", 0) + 1);
            }
            if (position == 25) {
                // The picker opens at book 1, chapter 1 (its "chap" counts from 0).
                intent.putExtra("book", 1).putExtra("chap", 0);
                // Started for a result under 25, which onActivityResult checks. The return keeps
                // the plain startActivity below from opening the picker a second time.
                startActivityForResult(intent, 25);
                return;
            }
            startActivity(intent);
        }
    }
}
