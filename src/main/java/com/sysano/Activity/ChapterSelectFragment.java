/*
 * Drives a three-step book, chapter and verse picker in a ViewPager, one fragment per step, with
 * all state in ChapterSelectActivity's static fields. pick writes the choice, works out from the
 * database what the next tab needs (chapter count, verse numbers), then moves the pager. onResume
 * rebuilds the grid from those fields and checks the current pick, so each tab reflects the
 * choices made on earlier tabs.
 */
package com.sysano.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bible.database.BibleDatabase;

/**
 * One tab of ChapterSelectActivity: 0 the books, 1 the chapters of the picked book, 2 the verses of
 * the picked chapter. A tap stores the pick in ChapterSelectActivity's statics and moves on to the
 * next tab; a verse is stored 0-based in selectedIndex.
 */
public class ChapterSelectFragment extends Fragment {
    private GridView grid;

    /**
     * The tab number is a fragment argument, so it survives re-creation of the fragment.
     */
    public static ChapterSelectFragment newInstance(int tab) {
        ChapterSelectFragment fragment = new ChapterSelectFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridView) inflater.inflate(R.layout.chapter_select_grid, container, false);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        return grid;
    }

    /** Runs when the tab comes on screen, so it lists what the picks so far lead to. */
    @Override
    public void onResume() {
        super.onResume();
        int tab = getArguments().getInt("tab");
        // Tab 2 shows the verse numbers computed by the last book or chapter pick. The other tabs
        // replace this default.
        List<String> items = ChapterSelectActivity.verseNumbers;
        if (tab == 0) {
            items = Arrays.asList(getResources().getStringArray(R.array.Book));
        } else if (tab == 1) {
            items = numbers(ChapterSelectActivity.chapterCount);
        }
        // Book names get two columns and numbers get five.
        grid.setNumColumns(tab == 0 ? 2 : 5);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.chapter_select_item, items));
        // Checked positions are 0-based, so chapter 5 is checked at position 4.
        grid.setItemChecked(tab == 0 ? ChapterSelectActivity.bookIndex
                : tab == 1 ? ChapterSelectActivity.chapter - 1 : ChapterSelectActivity.selectedIndex, true);
    }

    private void pick(int position) {
        int tab = getArguments().getInt("tab");
        // A verse pick only records the position and stays on the verse tab.
        if (tab == 2) {
            ChapterSelectActivity.selectedIndex = position;
            return;
        }
        BibleDatabase database = new BibleDatabase(getActivity());
        if (tab == 0) {
            ChapterSelectActivity.bookIndex = position;
            ChapterSelectActivity.bookId = position + 1;
            Cursor chapterRows = database.getChapters(position + 1);
            ChapterSelectActivity.chapterCount = chapterRows.getCount();
            chapterRows.close();
        }
        // Picking a book resets the chapter to 1. Picking a chapter uses the tapped position, so
        // position 4 gives chapter 5. Either way the verse list is reloaded for that chapter and
        // the verse pick is cleared.
        ChapterSelectActivity.chapter = tab == 0 ? 1 : position + 1;
        Cursor verseRows = database.getVersesForChapter(ChapterSelectActivity.bookId, ChapterSelectActivity.chapter, -1);
        ChapterSelectActivity.verseNumbers = numbers(verseRows.getCount());
        verseRows.close();
        ChapterSelectActivity.selectedIndex = -1;
        database.close();
        ((ViewPager) getActivity().findViewById(R.id.viewpager)).setCurrentItem(tab + 1);
    }

    private static ArrayList<String> numbers(int count) {
        ArrayList<String> numbers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            numbers.add("" + i);
        }
        return numbers;
    }
}
