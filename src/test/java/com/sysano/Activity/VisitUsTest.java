/*
 * Opens Visit Us from home cell 23 and checks the page address loaded into its web view. With GPS
 * and network location off, a dialog appears whose positive button starts the system location
 * settings. With both on, a second launch shows no dialog.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.sysano.alkitabbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Visit us: the page loads, and with location off the dialog offers the location settings. */
@RunWith(RobolectricTestRunner.class)
public class VisitUsTest {

    /**
     * Package-private and static so other tests can reuse it. Both providers are switched
     * together, so neither can leave location reported as on.
     */
    static void setLocation(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    @Test
    public void pageLoadsAndLocationOffOffersItsSettings() {
        setLocation(false);
        Intent intent = HomeCell.tap(23);
        assertEquals(VisitUs.class.getName(), intent.getComponent().getClassName());
        VisitUs visit = Robolectric.buildActivity(VisitUs.class, intent).setup().get();
        assertEquals("https://www.visit.example", shadowOf((WebView) visit.findViewById(R.id.webview)).getLastLoadedUrl());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's result is posted, so the looper runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(visit).getNextStartedActivity().getAction());

        // Clearing the shadow's remembered dialog makes the null check below see only the second
        // launch.
        ShadowAlertDialog.reset();
        setLocation(true);
        Robolectric.buildActivity(VisitUs.class, intent).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
