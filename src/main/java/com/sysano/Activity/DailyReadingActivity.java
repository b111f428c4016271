/*
 * Lists the saved daily verses, each shown as its verse text with a label of book name and
 * chapter:verse, in reverse of the order the database returns them. onCreate opens the database,
 * wires the header icons and the list, then calls loadVerses. If a selection was handed over
 * through AppHelper.label, loadVerses first stores that verse, then rebuilds the lists and the
 * adapter. A tap maps the row to a daily-verse id and opens BibleDetailActivity at that verse,
 * while a long press asks for confirmation, deletes that entry and calls loadVerses again. The
 * state they share is the static dbHelper, the text and label lists, and the static AppHelper
 * fields.
 */
package com.sysano.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

import app.adapters.VerseNotificationAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

public
  class
DailyReadingActivity extends AppCompatActivity
{
    /**
     * Static, so every instance of this activity shares it; each onCreate replaces it with a new
     * BibleDatabase, and if construction throws, the previous value or null stays and later calls
     * fail.
     */
    private static BibleDatabase dbHelper;
    Cursor cursor;

    VerseNotificationAdapter adapter;
    String chapterText, verseText, bookName;
    int selectedBook, selectedChapter, selectedVerse;
    ListView listView;
    /**
     * verseTexts and referenceLabels are filled in database order; displayVerses holds verseTexts
     * reversed, and that is what the adapter shows.
     */
    ArrayList<String> verseTexts;
    ArrayList<String> displayVerses;
    ArrayList<String> referenceLabels;
    /**
     * pendingSelection is copied from AppHelper.label in onCreate; a non-empty value makes
     * loadVerses store that verse as a new daily verse before listing.
     */
    String selectedReference = "", pendingSelection = "";

    /**
     * verseId must be a decimal string, such as one from getDailyVerseIdsDescending, because the
     * Yes handler parses it with Integer.parseInt; No only closes the dialog.
     */
    private void confirmDelete
    (String verseId) 
    {
        AlertDialog.Builder alertDialogBuilder =
          new AlertDialog.
                Builder(DailyReadingActivity.this);

        alertDialogBuilder.setMessage("Are you sure want to delete dailyverse?");

        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dbHelper.deleteDailyVerse(Integer.parseInt(verseId));
                // Both the shared label and the local copy are cleared before reloading, so
                // loadVerses takes the plain listing branch and does not add the old selection
                // again.
                AppHelper.label = "";
                pendingSelection = "";
                loadVerses();
                dialog.cancel();

            }
        }).

                setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog alertD = alertDialogBuilder.create();

        alertD.show();
    }

    /**
     * Each stored row of [book, chapter, verse] strings yields one label and the matching verse
     * text. The final block reverses both lists so the last stored entry appears at the top, then
     * sets a new adapter.
     */
    private void loadVerses()
    {
        try {

            // Any failure here, such as a non-numeric field, jumps to the outer catch and leaves
            // the lists as far as they were filled.
            ArrayList<ArrayList<String>> dailyVerses = dbHelper.getDailyVerses();
            verseTexts = new ArrayList<>();
            referenceLabels = new ArrayList<>();
            for (int i=0 ; i<dailyVerses.size() ; i++ ) {
                ArrayList<String> values = dailyVerses.get(i);
                String book = values.get(0);
                String chapter = values.get(1);
                String verse = values.get(2);

                int bookIndex = Integer.parseInt(book);
                int chapterNumber = Integer.parseInt(chapter);
                int verseNumber = Integer.parseInt(verse);

                Resources res = getApplicationContext().getResources();
                // The stored book number is 1-based, so book 1 maps to books[0]; for book 43,
                // chapter 3, verse 16 the label is books[42] + " 3:16".
                String[] books = res.getStringArray(R.array.Book);

                referenceLabels.add(books[bookIndex - 1] + " " + chapterNumber + ":" + verseNumber);
                // Each row the cursor returns adds one text entry; a failure while reading the
                // cursor is swallowed and only that row's text is missed.
                cursor = dbHelper.getVersesForChapter(bookIndex, chapterNumber, verseNumber);
                try
                { if (cursor.moveToFirst()) {

            do {
                String versetxt = cursor.getString(cursor.getColumnIndex("nkj"));
                // Text comes from the nkj column with every <br> tag removed.
                versetxt = versetxt.replace("<br>", "");
                verseTexts.add(versetxt);
                 } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
               }
             }

                            // A limit of -1 keeps trailing empty parts, so "5~1~2~3" yields four
                            // parts and an empty string yields one.
                            String[] split =pendingSelection.split("~",-1);
                            // The pending selection is '~'-separated; parts 1..3 hold book, chapter and verse.

                            if (pendingSelection.equalsIgnoreCase("")) {
                                try { displayVerses = new ArrayList<>();
                                    for (int i = verseTexts.size()-1; i >= 0 ; i--) {
                                        displayVerses.add(verseTexts.get(i));

                                    }
                                    ArrayList<String> codeVer = new ArrayList<>();
                                    for (int i=referenceLabels.size()-1;i>=0;i--)
                                    {
                                        codeVer.add(referenceLabels.get(i));
                                    }
                                    adapter = new VerseNotificationAdapter(
                                            this, displayVerses, codeVer);
                                    listView.setAdapter(adapter);
                                    // selectedVerse keeps the last value set from a pending
                                    // selection; this adapter is replaced again by the final block
                                    // below.
                                    listView.setSelection(selectedVerse-1);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With fewer than four parts, the reads below throw
                                // ArrayIndexOutOfBoundsException, which the outer catch logs, and
                                // no verse is added.
                                if (split.length > 0) {
                                    String getVerseId = split[0];
                                    String getBookId = split[1];
                                    String getChapterId = split[2];
                                    String getVerseNumber = split[3];

                                    selectedBook = Integer.valueOf(getBookId);
                                    selectedChapter = Integer.valueOf(getChapterId);
                                    selectedVerse = Integer.valueOf(getVerseNumber);
                                    // Both become "book:chapter" built from the raw ids, e.g.
                                    // "1:2" for "5~1~2~3".
                                    AppHelper.title = getBookId + ":" + getChapterId;
                                    selectedReference = getBookId + ":" + getChapterId;


                                    // The new entry is stored before the rows are re-read, so it
                                    // appears in the rebuilt lists; pendingSelection is not
                                    // cleared here.
                                    dbHelper.addDailyVerse(selectedBook, selectedChapter, selectedVerse);
                                    AppHelper.getCurrentDate();
                                    dbHelper.getVerseIdByCursor(selectedBook, selectedChapter, selectedVerse);

                                    // Runs the same row-to-label-and-text loop as above on the
                                    // fresh rows, and its lists replace the earlier ones.
                                    ArrayList<ArrayList<String>> updatedVerses = dbHelper.getDailyVerses();
                                    ArrayList<String> codeVerses = new ArrayList<>();

                                    verseTexts = new ArrayList<>();
                                    referenceLabels = new ArrayList<>();
                                    for (int i=0 ; i<updatedVerses.size() ; i++ ) {
                                        ArrayList<String> values = updatedVerses.get(i);
                                        String book = values.get(0);
                                        String chapter = values.get(1);
                                        String verse = values.get(2);

                                        int bookIndex = Integer.parseInt(book);
                                        int chapterNumber = Integer.parseInt(chapter);
                                        int verseNumber = Integer.parseInt(verse);

                                        Resources res = getApplicationContext().getResources();
                                        String[] books = res.getStringArray(R.array.Book);

                                        referenceLabels.add(books[bookIndex - 1] + " " + chapterNumber + ":" + verseNumber);
                                        cursor = dbHelper.getVersesForChapter(bookIndex, chapterNumber, verseNumber);
                                        try
                                        { if (cursor.moveToFirst()) {

                                            do {
                                                String versetxt = cursor.getString(cursor.getColumnIndex("nkj"));
                                                versetxt = versetxt.replace("<br>", "");
                                                verseTexts.add(versetxt);
                                            } while (cursor.moveToNext());
                                        }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
        }catch(Exception e){
        // Logs the failure and falls through to the final block, which still shows whatever lists
        // were built.
        e.printStackTrace();
        }

    // Runs in both branches and after a caught failure; if verseTexts is still null, the loop
    // throws and the current adapter stays.
    try {
        displayVerses = new ArrayList<>();
        // Iterating from the end puts the last database row first, e.g. texts [a, b, c] display as
        // [c, b, a]; labels are reversed the same way so each row keeps its label.
        for (int i = verseTexts.size()-1; i >= 0 ; i--) {
            displayVerses.add(verseTexts.get(i));

        }
        ArrayList<String> codeVer = new ArrayList<>();
        for (int i=referenceLabels.size()-1;i>=0;i--)
        {
            codeVer.add(referenceLabels.get(i));
        }
        adapter = new VerseNotificationAdapter(
                this, displayVerses, codeVer);
         listView.setAdapter(adapter);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    /**
     * Only delegates to the default back handling; the dash_board icon calls it too.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reading);

        try
        {
            dbHelper = new BibleDatabase(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // The second SDK check below repeats the first, so mActionBar is only dereferenced once
        // getActionBar has been called. Under the app's theme there is no action bar (null).
        android.app.ActionBar mActionBar = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)

        {

            mActionBar = getActionBar();

        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)

        {

            if (mActionBar != null) mActionBar.hide();

        }

        final ImageView title = (ImageView) findViewById(R.id.title_icon);
        final ImageView dash_board = (ImageView) findViewById(R.id.dash_board);
        listView = (ListView)findViewById(R.id.list_reading);

        title.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v){

                // The title icon opens Homepage and finishes this screen, so pressing back from
                // Homepage does not return here.
                Intent in = new Intent(getApplicationContext(),Homepage.class);
                startActivity(in);
                finish();
            }
        });



        dash_board.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();
            }

        });

        try
        {
            // getExtras returns null when no extras were passed; the resulting exception is caught
            // and logged, and the flag is not read anywhere else.
            Bundle bundle = getIntent().getExtras();
            boolean dailyflag = bundle.getBoolean("dailyflag");
        } catch (Exception e) { e.printStackTrace(); }

        // Must be copied before loadVerses, which treats a non-empty value as a verse to add, in
        // the form id~book~chapter~verse.
        pendingSelection = AppHelper.label;

        loadVerses();
        List<String> id1 = dbHelper.getDailyVerseList();
        List<String> listID = new ArrayList<>();
        // Reversed to match the displayed row order. A click reads the ids afresh instead, since
        // this list is not refreshed when loadVerses runs again after a delete.
        for (int i = id1.size()-1;i>=0;i--)
        {
            listID.add(id1.get(i));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // Ids are fetched on every tap in descending order, so position 0 maps to the
                    // highest id, which should match the top row after the reversal in loadVerses.
                    String value = dbHelper.getDailyVerseIdsDescending().get(position);
                    int ID = Integer.parseInt(value);
                    Cursor cursor = dbHelper.getDailyVerse(ID);
                    // If the cursor has several rows, the last one wins; with none, the fields
                    // keep values from an earlier tap or stay null, and the parse below throws.
                    if(cursor.moveToFirst())
                    {
                        do {
                            bookName = cursor.getString(cursor.getColumnIndex("Book"));
                            chapterText = cursor.getString(cursor
                                    .getColumnIndex("chapter"));
                            verseText = cursor.getString(cursor
                                    .getColumnIndex("verse"));
                        }
                        while(cursor.moveToNext());
                    }

                    Intent intent = new Intent(DailyReadingActivity.this,
                            BibleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The book is passed as a string, while chapter and verse must parse as ints.
                    // A parse failure is caught and no activity starts. The reader counts the
                    // verse from 0.
                    bundle.putString("Bindex", "" + bookName);
                    bundle.putInt("Bspos",Integer.parseInt(chapterText));
                    bundle.putInt("flag_verse",Integer.parseInt(verseText) - 1);
                    bundle.putBoolean("verseofday_check",true);
                    startActivity(intent.putExtras(bundle));
                }
                catch(Exception e)
                {
                     e.printStackTrace();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int pos, long id) {

                // Fetched fresh on every long press, like the tap handler, so the mapping follows
                // the rows left after earlier deletes.
                List<String> id1 = dbHelper.getDailyVerseIdsDescending();
                String[] listID = id1.toArray(new String[id1.size()]);
                String verseID = id1.get(pos);
                String verse = (String) arg0.getItemAtPosition(pos);
                confirmDelete(verseID);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });


    }
}
