/*
 * Binds a MainActivity's view fields to views found under a given root view, sends floating action
 * button clicks to the activity, and clears those links on unbind. All lookups happen once in the
 * constructor, and each throws if its view is missing or has the wrong type. unbind may run only
 * once.
 */
package com.sysano.Reminder.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysano.alkitabbible.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * Kept separately so unbind can still detach the click listener after the activity's field is
     * nulled.
     */
    private View fabView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // One lookup serves both the field and the click handler, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.fab_button, "field 'floatingActionButton' and method 'fabClicked'");
        target.floatingActionButton = Utils.castView(view, R.id.fab_button, "field 'floatingActionButton'", FloatingActionButton.class);
        fabView = view;
        // The debouncing listener filters rapid repeat clicks before fabClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.fabClicked();
            }
        });
        target.tab_header = Utils.findRequiredViewAsType(source, R.id.tab_header, "field 'tab_header'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pagerSlidingTabStrip = null;
        target.toolbar = null;
        target.viewPager = null;
        target.floatingActionButton = null;
        target.tab_header = null;
        // Removing the listener drops the anonymous listener's hold on the activity.
        fabView.setOnClickListener(null);
        fabView = null;
    }

}
