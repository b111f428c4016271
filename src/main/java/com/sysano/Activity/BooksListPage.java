/*
 * Lists the books of one testament with their chapter counts and switches testaments through two
 * tabs. showTestament slices R.array.Book, counts each book's chapters with a database query and
 * rebuilds the adapter. The tap handler turns the row position back into a book number using the
 * static testament flag, then starts the reader with that number as a string and chapter 1.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.alkitabbible.R;

import java.util.Arrays;

import app.adapters.BookListAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

/**
 * The books of the Old or the New Testament with their chapter counts; a tap opens the reader at
 * the first chapter of that book.
 */
public class BooksListPage extends AppCompatActivity {
    /** Which testament the list shows; BookListAdapter numbers its rows from it. */
    public static boolean isOldTestament = true;
    /**
     * Kept as a field because showTestament replaces its adapter on every tab switch.
     */
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_layout);
        String colorCode = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");
        findViewById(R.id.booksHeader).setBackgroundColor(Color.parseColor(colorCode));
        TextView back = (TextView) findViewById(R.id.booksBack);
        back.setTypeface(AppHelper.appBasicsTypeface);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.oldTestamentTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTestament(true);
            }
        });
        findViewById(R.id.newTestamentTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTestament(false);
            }
        });
        list = (ListView) findViewById(R.id.booksList);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BooksListPage.this, BibleDetailActivity.class);
                // Book numbers run 1-based across the whole Bible. Row 0 of the old list is book
                // 1, and row 0 of the new list is book 40, so row 2 there is book 42. The number
                // is sent as a String and the chapter as an int.
                intent.putExtra("Bindex", "" + (isOldTestament ? position + 1 : position + 40));
                intent.putExtra("Bspos", 1);
                startActivity(intent);
            }
        });
        // Opens on the Old Testament each time the screen is created, whatever the static flag
        // held before.
        showTestament(true);
    }

    /** Books 1-39 or 40-66 of R.array.Book, each with its number of chapters. */
    private void showTestament(boolean old) {
        isOldTestament = old;
        // Only the tab of the shown testament is marked activated.
        findViewById(R.id.oldTestamentTab).setActivated(old);
        findViewById(R.id.newTestamentTab).setActivated(!old);
        String[] books = getResources().getStringArray(R.array.Book);
        // The first 39 names are taken as the Old Testament and the rest as the New, so
        // R.array.Book must list the books in the order the book numbers use.
        String[] names = old ? Arrays.copyOfRange(books, 0, 39) : Arrays.copyOfRange(books, 39, books.length);
        String[] chapters = new String[names.length];
        BibleDatabase database = new BibleDatabase(this);
        for (int i = 0; i < names.length; i++) {
            // One query per book. The chapter count is the number of rows returned, and each
            // cursor is closed before the next query.
            Cursor chapterRows = database.getChapters(old ? i + 1 : i + 40);
            chapters[i] = chapterRows.getCount() + " " + getString(R.string.books_chapters);
            chapterRows.close();
        }
        database.close();
        list.setAdapter(new BookListAdapter(this, R.layout.booklist_adapter_layout, names, chapters, 0, chapters));
    }
}
