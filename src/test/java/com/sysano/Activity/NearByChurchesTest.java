/*
 * Checks the map search address the nearby churches screen loads into its WebView, first with no
 * saved coordinates and then after putting them in the shared preferences.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helpers.AppHelper;

/** Nearby churches: the map search address, with the saved coordinates or without them. */
@RunWith(RobolectricTestRunner.class)
public class NearByChurchesTest {

    /**
     * Builds a new activity per call, so the address reflects the preferences at that moment.
     */
    private static String loadedUrl(Intent intent) {
        NearByChurches churches = Robolectric.buildActivity(NearByChurches.class, intent).setup().get();
        return shadowOf((WebView) churches.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void mapAddressTakesTheSavedCoordinatesOrNone() {
        VisitUsTest.setLocation(true);
        Intent intent = HomeCell.tap(24);
        assertEquals(NearByChurches.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.google.com/maps/search/churches/@", loadedUrl(intent));

        AppHelper.PrefsManager prefs = AppHelper.PrefsManager.getInstance(null);
        prefs.putString("Latitude", "-6.2");
        prefs.putString("Lagtitude", "106.8");
        // The two values are joined as @latitude,longitude,14z: -6.2 and 106.8 give
        // @-6.2,106.8,14z followed by the fixed data part.
        assertEquals("https://www.google.com/maps/search/churches/@-6.2,106.8,14z/data=!3m1!4b1", loadedUrl(intent));
    }
}
