/*
 * Searches the Bible database for text, either in every book or in the one book chosen in a
 * spinner, and lists the matches. onCreate calls setupViews, which themes the screen, fills the
 * book spinner and wires the search button. If the intent carries a "wordsearchhistory" extra,
 * setupViews also starts a search for it at once. Each search runs as a SearchTask on AsyncTask's
 * serial executor: doInBackground queries BibleDatabase using selectedBook, and onPostExecute
 * collects the bookmarked verse texts, fills the RecyclerView through WordSearchAdapter, saves the
 * query to search history and shows the result count. selectedBook, searchInput and searchResults
 * are activity fields shared between the UI code and the task.
 */
package com.sysano.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.sysano.TyperTextview.Typewriter;
import com.sysano.alkitabbible.R;

import app.adapters.ColoredArrayAdapter;
import app.adapters.WordSearchAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class WordSearch extends AppCompatActivity {
    RelativeLayout wordSearchLayout;
    Spinner bookSpinner;
    /**
     * This is a spinner position: 0 stands for the "Semua Buku" entry, meaning all books. A value
     * p above 0 is the book at bookArray[p - 1].
     */
    int selectedBook;
    RecyclerView resultList;
    String[] bookArray;
    List<String> bookNames;
    EditText searchInput;
    TextView searchButton;
    String searchText;

    /**
     * Set to false whenever a book is selected and to true once a search has finished.
     */
    boolean searchCompleted;
    ArrayList<ArrayList<String>> lastResults;

    WordSearchAdapter resultAdapter;
    ArrayList<ArrayList<String>> searchResults;
    /**
     * Static, so it is shared by every instance of this activity. It becomes true after the first
     * touch on the book spinner.
     */
    public static boolean spinnerTouched;

    AppHelper adHelper = AppHelper.getInstance();
    private BibleDatabase dbHelper;

    private void setupViews() {
        try {
            wordSearchLayout = findViewById(R.id.wordsearch);
            TextView backbtn = findViewById(R.id.backImg);
            AppBarLayout appbar = findViewById(R.id.AppBarLayout1);
            bookSpinner = findViewById(R.id.searchspinner_book);
            searchButton = findViewById(R.id.searchbtn);
            resultList = findViewById(R.id.list);
            TextView title = findViewById(R.id.titleTV);
            title.setTypeface((AppHelper.fontType == 0) ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String themeColor = prefs.getString("BG_CLR_CODE", "#6163d2");
            wordSearchLayout.setBackgroundColor(Color.parseColor(themeColor));
            appbar.setBackgroundColor(Color.parseColor(themeColor));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(themeColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            backbtn.setText("H");
            backbtn.setTypeface(AppHelper.appBasicsTypeface);
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            searchButton.setText("E");
            searchButton.setTypeface(AppHelper.appBasicsTypeface);

            // The list is the "Semua Buku" entry followed by every R.array.Book entry, so each
            // book's spinner position is its array index plus one.
            bookNames = new Vector<>();
            bookNames.add("Semua Buku");
            bookArray = getResources().getStringArray(R.array.Book);
            for (int d = 0; d < bookArray.length; d++) {
                bookNames.add(bookArray[d]);
            }
            bookSpinner.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    spinnerTouched = true;
                    // Returning false lets the spinner go on handling the touch as usual.
                    return false;
                }
            });

            bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long arg3) {

                    try {
                        selectedBook = position;
                        searchCompleted = false;
                        // Runs for every selection, including the first one made when the adapter
                        // is attached. loadChapters returns at once for position 0.
                        loadChapters(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            ArrayAdapter<String> spinnerAdapterBooks = new ColoredArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, bookNames);
            spinnerAdapterBooks.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            bookSpinner.setAdapter(spinnerAdapterBooks);
            // searchInput is assigned only when this runs, 1100 ms later, unless the history-extra
            // branch below assigns it first. Until then a click on the search button hits a null
            // field, and the click handler's catch swallows the error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchInput = findViewById(R.id.autotext);
                    searchInput.setTypeface((AppHelper.fontType == 0) ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
                }
            }, 1100);
            dbHelper = new BibleDatabase(this);


            searchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        String searchText = searchInput.getText().toString();
                        // replaceAll treats these as regular expressions, but they contain no
                        // special characters, so each is removed literally. The last two are
                        // removed only together with their surrounding spaces.
                        searchText = searchText.replaceAll("<br>", "");
                        searchText = searchText.replaceAll(" </b> ", "");
                        searchText = searchText.replaceAll(" <i></i> ", "");
                        // equalsIgnoreCase(null) is always false, so the length test alone
                        // decides. For example, input of just "<br>" becomes empty and starts no
                        // search.
                        if (searchText.length() > 0 && !searchText.equalsIgnoreCase("") && !searchText.equalsIgnoreCase(null)) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The serial executor runs searches one at a time in the order
                                // they were submitted.
                                new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, searchText);
                            } else {
                                new SearchTask().execute(searchText);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getExtras() returns null when the activity is started without extras. The resulting
            // exception is caught and printed, and no automatic search runs.
            String search = getIntent().getExtras().getString("wordsearchhistory");
            if (search.length() > 0 && !search.equalsIgnoreCase("") && !search.equalsIgnoreCase(null)) {
                searchInput = findViewById(R.id.autotext);
                searchInput.setText(search);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, search);
                } else {
                    new SearchTask().execute(search);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadAd() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            adHelper.loadBannerAd(this, AppHelper.detailAdUnitId, adContainerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChapters(int bookNumber) {
        if (bookNumber == 0) {
            return;
        }
        try {
            // Builds one label per chapter row, from 1 up to the cursor's row count. For example,
            // 3 rows give the chapter string followed by " 1", " 2" and " 3".
            Cursor c = dbHelper.getChapters(bookNumber);
            List<String> chapters = new Vector<>();
            String chapterName = getString(R.string.chapter_english);
            for (int i = 1; i <= c.getCount(); i++) {
                chapters.add(chapterName + " " + i);
            }
            c.close();
            ColoredArrayAdapter spinnerAdapterchapters = new ColoredArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, chapters);
            spinnerAdapterchapters.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the "nkj" column from every row of every bookmark cursor and closes each cursor. It
     * then shows the given results through a new WordSearchAdapter.
     */
    public void showResults(ArrayList<ArrayList<String>> searchResults, String searchText) {
        try {
            ArrayList<String> bookmarks = new ArrayList<>();
            List<Cursor> bookmarkCursors = dbHelper.getBookmarkCursors();
            Cursor c;

            try {
                for (int d = 0; d < bookmarkCursors.size(); d++) {
                    c = bookmarkCursors.get(d);
                    if (c.moveToFirst()) {
                        do {
                            String verse = c.getString(c.getColumnIndex("nkj"));
                            verse.replace("<br>", "");

                            bookmarks.add(verse);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            } catch (Exception e) {
                // If reading a cursor fails, collection stops and the bookmarks gathered so far
                // are still passed to the adapter.
                e.printStackTrace();
            }

            resultList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            resultAdapter = new WordSearchAdapter(this, searchResults, bookmarks, searchText);
            resultList.setAdapter(resultAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.wordsearch_layout);
            setupViews();
            loadAd();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Takes the search text as its only parameter and returns the list-of-lists result from
     * BibleDatabase, or null if the query returns null.
     */
    private class SearchTask extends AsyncTask<String, Integer, ArrayList<ArrayList<String>>> {

        ProgressDialog progressDialog;

        @Override
        protected ArrayList<ArrayList<String>> doInBackground(String... params) {

            android.util.Log.d("DoINBackGround", "On doInBackground...");

            // selectedBook is read on the background thread at the moment the task runs, not when
            // the button was clicked.
            if (selectedBook != 0) {
                // The result is written to the shared searchResults field as well as returned.
                searchResults = dbHelper.searchBibleByBook(params[0], selectedBook);

            } else {
                searchResults = dbHelper.searchAllBooks(params[0]);

            }

            return searchResults;
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<String>> result) {

            if (progressDialog != null) {
                // Dismisses the dialog shown in onPreExecute before the list is updated.
                progressDialog.dismiss();
            }

            lastResults = result;

            ArrayList<String> bookmarks = new ArrayList<>();
            // Same bookmark collection as in showResults, repeated here so each search gets the
            // current bookmarks.
            List<Cursor> bookmarkCursors = dbHelper.getBookmarkCursors();
            Cursor c;

            try {
                for (int d = 0; d < bookmarkCursors.size(); d++) {
                    c = bookmarkCursors.get(d);
                    if (c.moveToFirst()) {
                        do {
                            String verse = c.getString(c.getColumnIndex("nkj"));
                            verse.replace("<br>", "");

                            bookmarks.add(verse);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Reads the text now showing in the box rather than the text the task searched for.
            // This value is what the adapter and the saved history receive.
            searchText = searchInput.getText().toString();

            searchCompleted = true;
            // With no results (or a failed search, null), only the keyboard is hidden, and the
            // previous list stays on screen.
            if (result == null || result.size() == 0) {
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } else {

                try {
                    resultList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    resultAdapter = new WordSearchAdapter(WordSearch.this, result, bookmarks, searchText);
                    resultList.setAdapter(resultAdapter);
                    try {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "dd-MMM-yyyy");
                        String currentDateTimeString = sdf.format(cal
                                .getTime());
                        // The date is the current day formatted as day, abbreviated month and
                        // four-digit year in the default locale. The search text is passed for
                        // both of the first two arguments.
                        dbHelper.addSearchHistory(searchText, searchText, currentDateTimeString);
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }

                    try {
                        // The count shown is the size of the first inner list. For example, if
                        // that list holds 12 entries, the text reads "Search results found : 12".
                        ArrayList<String> bookNamesFound = result.get(0);
                        Typewriter showResult = findViewById(R.id.showResult);
                        RelativeLayout showCard = findViewById(R.id.showCard);
                        int resultCount = bookNamesFound.size();
                        showCard.setVisibility(View.VISIBLE);
                        // Draws the text one character every 40 ms.
                        showResult.setCharacterDelay(40);
                        showResult.animateText("Search results found :" + " " + resultCount);
                        showResult.setTypeface((AppHelper.fontType == 0) ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }

                    // The keyboard is hidden on this path as well as on the no-result path.
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            android.util.Log.d("You are in progress" + values[0], null);
        }

        @Override
        protected void onPreExecute() {

            // The dialog can be dismissed with back, but that does not cancel the running task.
            progressDialog = new ProgressDialog(WordSearch.this);
            progressDialog.setTitle("Please wait..");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();

        }
    }
}
