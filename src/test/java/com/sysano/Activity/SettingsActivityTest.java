/*
 * Covers the settings screen: font-size steps and their 10–30 bounds, reset to defaults, and the
 * font and background popups started from it. State passes through the default SharedPreferences
 * and the static fields AppHelper.fontSize, AppHelper.fontType and SettingsActivity.fontText, so
 * the checks read all of them. A colour chosen in the popup must also reach an open home screen
 * once it resumes.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sysano.Bg_Color_Popup.Bg_Color_Popup;
import com.sysano.FontStyle.FontStyle;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import helpers.AppHelper;

/** Settings: font size, reset, and its font and background popups. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Starts settings from the intent that home cell 21 produces.
     */
    private SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class, HomeCell.tap(21)).setup().get();
    }

    /**
     * Works only for views whose background is a ColorDrawable; any other drawable would throw
     * ClassCastException.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Clicks a view that plays the zoom animation first, and returns the screen it starts. */
    private static Intent clickAndFollow(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        // Running the looper for a second lets the zoom animation end and the start that follows
        // it take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void fontSizeStepsWithinTenToThirtyAndResetRestoresSizeAndColour() {
        // Seeding 29 lets two increases test the cap: 29 becomes 30, and 30 stays 30.
        prefs.edit().putInt("fontSize", 29).putInt("BG_CLR", 5).putString("BG_CLR_CODE", "#666699").commit();
        SettingsActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.fsizeTv);
        assertEquals("29", size.getText().toString());

        settings.findViewById(R.id.increaseLayout).performClick();
        settings.findViewById(R.id.increaseLayout).performClick();
        assertEquals("30", size.getText().toString());
        assertEquals(30, prefs.getInt("fontSize", 0));
        assertEquals(30, AppHelper.fontSize);

        // Writes the floor value straight to preferences. Decrease leaves 10, and increase then
        // gives 11, so each step starts from the stored size, not the 30 still on screen.
        prefs.edit().putInt("fontSize", 10).commit();
        settings.findViewById(R.id.decreaseLayout).performClick();
        assertEquals(10, prefs.getInt("fontSize", 0));
        settings.findViewById(R.id.increaseLayout).performClick();
        assertEquals(11, AppHelper.fontSize);

        // Reset returns the size to 16 everywhere, BG_CLR to 0, and the screen's background to its
        // default colour.
        settings.findViewById(R.id.refreshTV).performClick();
        assertEquals("16", size.getText().toString());
        assertEquals(16, prefs.getInt("fontSize", 0));
        assertEquals(16, AppHelper.fontSize);
        assertEquals(0, prefs.getInt("BG_CLR", -1));
        assertEquals(Color.parseColor("#6163d2"), colorOf(settings.findViewById(R.id.settingFullLayout)));

        // Saving through AppHelper and loading again returns 24, so the stored size reaches the
        // static field.
        AppHelper.getInstance().saveFontSize(app, 24, 0);
        AppHelper.getInstance().loadFonts(app);
        assertEquals(24, AppHelper.fontSize);
    }

    @Test
    public void fontPopupSavesTheChosenFont() {
        SettingsActivity settings = openSettings();
        Intent intent = clickAndFollow(settings, R.id.fontTV);
        assertEquals(FontStyle.class.getName(), intent.getComponent().getClassName());

        FontStyle popup = Robolectric.buildActivity(FontStyle.class, intent).setup().get();
        popup.findViewById(R.id.font2Layout).performClick();
        // The default of 0 would hide a missing write, but 1 can only come from the tap on
        // font2Layout.
        assertEquals(1, prefs.getInt("FONT_TYPE", 0));
        assertEquals(1, AppHelper.fontType);
        // The popup updates the static fontText of the settings screen beneath it, as well as its
        // own tick mark.
        assertEquals("Century Gothic", SettingsActivity.fontText.getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.centurytickTV).getVisibility());

        popup.findViewById(R.id.font1Layout).performClick();
        // Here the default is 1, so reading 0 proves the tap on font1Layout stored it.
        assertEquals(0, prefs.getInt("FONT_TYPE", 1));
        assertEquals("Coda", SettingsActivity.fontText.getText().toString());
    }

    @Test
    public void backgroundPopupSavesTheColourAndTheHomeScreenTakesIt() {
        // Home is built first so it is already open when the colour changes. Its later pause and
        // resume is what makes it pick up the new colour.
        ActivityController<Homepage> home = Robolectric.buildActivity(Homepage.class).setup();
        SettingsActivity settings = openSettings();
        Intent intent = clickAndFollow(settings, R.id.bgPopupImg);
        assertEquals(Bg_Color_Popup.class.getName(), intent.getComponent().getClassName());

        Bg_Color_Popup popup = Robolectric.buildActivity(Bg_Color_Popup.class, intent).setup().get();
        GridView grid = popup.findViewById(R.id.gridBGColour);
        // Idling lets the grid lay out its cells; getChildAt(2) is null before that.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(2).performClick();
        assertEquals(2, prefs.getInt("BG_CLR", 0));
        assertEquals("#1d8acf", prefs.getString("BG_CLR_CODE", ""));
        assertEquals(Color.parseColor("#1d8acf"), colorOf(settings.findViewById(R.id.settingFullLayout)));

        // Resuming home must repaint both its own layout and each grid cell's widget30 with the
        // stored colour.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#1d8acf"), colorOf(home.get().findViewById(R.id.homeLayout)));
        GridView cells = home.get().findViewById(R.id.homeGrid);
        assertEquals(Color.parseColor("#1d8acf"), colorOf(cells.getChildAt(0).findViewById(R.id.widget30)));
    }
}
