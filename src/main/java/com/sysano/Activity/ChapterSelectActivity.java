/*
 * Shows a three-tab pager (book, chapter, verse) for picking a passage, opened with the book,
 * chapter and starting tab as intent extras. onCreate reads those extras and works out the
 * zero-based book index and the one-based chapter. It takes the chapter count and the verse labels
 * from BibleDatabase and stores them all in public static fields before building the pager. A page
 * listener keeps the header text view in step with the selected tab. Select and the system back
 * key finish with result code 1, while the cancel, back and dashboard buttons finish without
 * setting a result.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysano.alkitabbible.R;

import app.bible.database.BibleDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChapterSelectActivity extends AppCompatActivity {

   RelativeLayout cancelLayout, actionBarLayout;
    BibleDatabase bibleDb;
    String[] bookNames;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ChapterPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    public static int selectedIndex = -1;
    LinearLayout adLayout;
    /**
     * These statics are overwritten on every onCreate and any class can read them without an
     * instance; bookId and bookIndex come from the same "book" extra, but only bookIndex is
     * shifted to zero-based for the name array.
     */
    public static int bookId;
    public static int bookIndex;
    public static int chapterCount;
    public static int chapter;
    public static TextView levelTextView, chapterTextView;
    /**
     * One label per verse of the current chapter, rebuilt in onCreate.
     */
    public static ArrayList<String> verseNumbers;

    /**
     * Binds the adapter before any fragment is added; if this throws, pagerAdapter stays null and
     * the addFragment calls in onCreate fall into its outer catch.
     */
    private void setupAdapter(ViewPager viewPager) {
        try {
            pagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent resultValue = new Intent();
            // Result code 1 matches the select button, so the caller gets the same result from
            // back and from select.
            setResult(1, resultValue);
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.allbookschapter_layout);
        try {
            // If the database cannot be opened, bibleDb stays null and the later getChapters call
            // throws into the outer catch, skipping the rest of setup.
            try {
                bibleDb = new BibleDatabase(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ImageView backButton = (ImageView) findViewById(R.id.qsback_btn);
            ImageView dashboardButton = (ImageView) findViewById(R.id.dash_board);
            cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
            actionBarLayout = (RelativeLayout) findViewById(R.id.ActionbarRelativeLayout);

            TextView selectButton = (TextView) findViewById(R.id.selectTV);
            TextView cancelHeader = (TextView) findViewById(R.id.cancelTV);
            TextView cancelButton = (TextView) findViewById(R.id.cancelBtn);
            levelTextView = (TextView) findViewById(R.id.level_tv);
            chapterTextView = (TextView) findViewById(R.id.chapTV11);
            selectButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent resultValue = new Intent();
                    ChapterSelectActivity.this.setResult(1, resultValue);
                    ChapterSelectActivity.this.finish();
                }
            });
            // Cancel finishes without setResult, so the caller receives the default cancelled
            // result, not code 1.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            // A missing extras bundle throws here and, through the outer catch, leaves the screen
            // unwired.
            Bundle bundle = getIntent().getExtras();
            bookId = bundle.getInt("book", -1);
            bookIndex = bundle.getInt("book", -1);
            chapter = bundle.getInt("chap", -1);
            int position = bundle.getInt("flag", -1);
            // Written to default preferences with commit, which writes synchronously; -1 is stored
            // when the extra is absent.
            int pagerLastPosition= bundle.getInt("pagerLastPosition",-1);
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("pagerLastPosition",pagerLastPosition);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The incoming chap value is zero-based: chap 0 becomes chapter 1, and that one-based
            // number is both shown in the header and passed to getVersesForChapter. Likewise book
            // 1 gives bookIndex 0, the first entry of R.array.Book.
            chapter += 1;
            bookIndex= bookIndex-1;
            bookNames = getResources().getStringArray(R.array.Book);
            // A missing book extra leaves bookIndex at -2, so this lookup throws and the outer
            // catch skips the remaining setup.
            String set=bookNames[bookIndex];
            levelTextView.setText(set + " " + chapter);
            chapterTextView.setText("Chapter " + chapter);
            chapterTextView.setVisibility(View.GONE);
            Cursor chapterRows = bibleDb.getChapters(bookId);

            chapterCount = chapterRows.getCount();
            chapterRows.close();
            Cursor cursor = bibleDb.getVersesForChapter(bookId, chapter, -1);

            verseNumbers = new ArrayList<>();
            // One label, "1" to "n", for each row returned by getVersesForChapter. An empty
            // cursor leaves the list empty.
            for (int i = 1; i <= cursor.getCount(); i++) {
                verseNumbers.add(i + "");
            }
            cursor.close();
            backButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View paramView) {
                            ChapterSelectActivity.this.finish();
                        }
                    });
            dashboardButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    ChapterSelectActivity.this.finish();
                }
            });

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupAdapter(viewPager);
            // The order of these calls fixes the tab positions 0, 1 and 2 that onPageSelected
            // tests.
            pagerAdapter.addFragment(ChapterSelectFragment.newInstance(0), "Book");
            pagerAdapter.addFragment(ChapterSelectFragment.newInstance(1), "Chapter");
            pagerAdapter.addFragment(ChapterSelectFragment.newInstance(2), "Verse");
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // The listener is registered after this jump, so opening on a tab does not call
            // onPageSelected and the header keeps the book-and-chapter text set above; a missing
            // flag (-1) is clamped by ViewPager to the first tab.
            viewPager.setCurrentItem(position);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Header shows nothing on tab 0, the book on tab 1 and book plus chapter on tab 2
                @Override
                public void onPageSelected(int i) {
                    try {
                        if (i == 0) {
                            levelTextView.setVisibility(View.GONE);

                        } else if (i == 1) {
                            levelTextView.setVisibility(View.VISIBLE);
                            levelTextView.setText(bookNames[bookIndex]);
                        } else if (i == 2) {
                            levelTextView.setVisibility(View.VISIBLE);
                            levelTextView.setText(bookNames[bookIndex] + " " + chapter);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            });

            adLayout=(LinearLayout)findViewById(R.id.linear_ad);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by tab position; addFragment
     * appends to both so they stay the same length.
     */
    public class ChapterPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public ChapterPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible fragment is resumed; the others are held at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
            // Tells the already attached pager and tab layout that the count grew, since fragments
            // are added after setAdapter.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance held in the list, so each tab keeps the fragment built in
            // onCreate.
            return fragments.get(position);
        }
    }

}
