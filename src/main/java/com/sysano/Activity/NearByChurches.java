/*
 * Shows a web page of church search results around the saved location, with a back button, theme
 * colour and banner ad. onCreate styles the screen and configures the WebView. When neither GPS
 * nor network location is on, it also shows a dialog offering the location settings. It then loads
 * a maps search URL built from the saved latitude and longitude, or one without coordinates when
 * no latitude is saved. A progress bar covers page loads, and the back key steps through WebView
 * history before leaving the screen.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class NearByChurches extends AppCompatActivity {

    /**
     * Set visible in onCreate and hidden when a page finishes loading.
     */
    private ProgressBar progressBar = null;
    private WebView webView;
    AppHelper appHelper = AppHelper.getInstance();


    /**
     * Same steps as the highlights screen, but loads the menu ad unit into ad_view_container.
     */
    private void initAds() {
        try {
            // Retrieve the FrameLayout where we will add the BottomBanner.
            FrameLayout adViewContainer = findViewById(R.id.ad_view_container);

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            appHelper.loadBannerAd(this, AppHelper.menuAdUnitId, adViewContainer);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Suppresses the lint warning for the setJavaScriptEnabled(true) call below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.church_layout);
            final TextView mlTitle = (TextView) findViewById(R.id.ml_title1);
            //set font type
            if (AppHelper.fontType == 0)
                mlTitle.setTypeface(AppHelper.codaTypeface);
            else
                mlTitle.setTypeface(AppHelper.centuryTypeface);

            final TextView back = (TextView) findViewById(R.id.forum_backimg);
            back.setText("H");
            back.setTypeface(AppHelper.appBasicsTypeface);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            String bgpref = settings.getString("BG_CLR_CODE", "#6163d2");

            final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.nbcFulllayout);
            parentLayout.setBackgroundColor(Color.parseColor(bgpref));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getWindow()
                            .setStatusBarColor(Color.parseColor(bgpref));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            webView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            progressBar.setVisibility(View.VISIBLE);
            // This client is replaced after the try block by one that only hides the progress bar.
            webView.setWebViewClient(new PageLoadClient());
            boolean gps_enabled = false;
            boolean network_enabled = false;
            LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Each provider is checked in its own try, so one failure leaves the other result
            // intact. Both flags start false, so a failed check counts as disabled.
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!gps_enabled && !network_enabled) {
                // notify user
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                // The dialog does not hold up the page load below; the page is requested whether
                // or not location is on.
                dialog.setMessage(getResources().getString(R.string.gps_network_not_enabled));
                dialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                });
                dialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
                dialog.show();
            }


            // The longitude is read from the Lagtitude key and the latitude from Latitude; both
            // default to empty.
            String longitude = AppHelper.PrefsManager.getInstance(this)
                    .getStringWithDefault("Lagtitude", "");

            String latitude = AppHelper.PrefsManager.getInstance(this)
                    .getStringWithDefault("Latitude", "");

            // Only the latitude is checked. With latitude "1.3" and longitude "103.8", the URL
            // contains "@1.3,103.8,14z".
            if (!latitude.equalsIgnoreCase("")) {
                String churchURL = "https://www.google.com/maps/search/churches/@" + latitude + "," + longitude + ",14z/data=!3m1!4b1";
                webView.loadUrl(churchURL);
                // Zoom is switched back on after setSupportZoom(false) above, and built-in zoom
                // controls are added.
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
            } else {
                String churchURL = "https://www.google.com/maps/search/churches/@";
                webView.loadUrl(churchURL);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);

            }


        } catch (Exception e) {
            // Any setup error is logged under the tag SSSS, and onCreate goes on to set the client
            // and load ads.
            Log.d("SSSS", e.toString());
        }

        // From here on this client handles page events, so a page start no longer shows the bar; a
        // finished page hides it if the bar exists.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });

        initAds();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the progress bar when a page starts and hides it when it finishes; it is the first
     * client set in onCreate.
     */
    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
        }

    }

}
