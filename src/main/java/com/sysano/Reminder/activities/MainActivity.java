/*
 * Sets up a view pager of TabFragments, one page per tab title, and ties the tab strip to it. Each
 * page learns from its arguments whether to list active or inactive reminders. The action button
 * opens the editor with no id, so it creates a reminder, and the menu's about item opens
 * AboutActivity.
 */
package com.sysano.Reminder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysano.Reminder.fragments.TabFragment;
import com.sysano.alkitabbible.R;

import app.bible.reminder.database.ReminderDatabase;

/**
 * The reminder screens' home: tabs of active and inactive reminders; the button adds one, the
 * menu shows the about screen.
 */
public class MainActivity extends AppCompatActivity {
    PagerSlidingTabStrip pagerSlidingTabStrip;
    Toolbar toolbar;
    ViewPager viewPager;
    FloatingActionButton floatingActionButton;
    LinearLayout tab_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Final so that the adapter's anonymous methods can read it.
        final String[] titles = getResources().getStringArray(R.array.reminder_tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle arguments = new Bundle();
                // Page 0 gets ACTIVE and every other page gets INACTIVE. The type travels in the
                // "TYPE" argument, which stays with the fragment when it is recreated.
                arguments.putInt("TYPE", position == 0 ? ReminderDatabase.ACTIVE : ReminderDatabase.INACTIVE);
                TabFragment fragment = new TabFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows the titles array, so an extra title adds a page, and that
                // page lists INACTIVE.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Must follow setAdapter, because the strip builds its tabs from the pager's adapter.
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    void fabClicked() {
        // No id extra is passed, so the editor starts a new reminder.
        startActivity(new Intent(this, CreateEditActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reminder_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
