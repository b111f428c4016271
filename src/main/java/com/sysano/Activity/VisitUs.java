/*
 * Shows a fixed web page inside a WebView and a banner ad, with the bar colours taken from the
 * theme colour saved in default shared preferences. onCreate builds the whole screen: it styles
 * the title and back button, sets up the WebView and its progress bar, and shows a dialog if no
 * location provider is enabled. It then loads the page and calls loadAd. The progress bar field is
 * shared between onCreate and the WebView clients that hide or show it, and the back key walks the
 * WebView's page history before it closes the activity.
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

public class VisitUs extends AppCompatActivity {
    private WebView webView;
    /**
     * Stays null until onCreate finds the view, which is why the final page-finished client checks
     * it before hiding it.
     */
    private ProgressBar progressBar = null;
    AppHelper adHelper = AppHelper.getInstance();

    private void loadAd() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // The listener is empty, so the banner request below is made at once and does not wait
            // for initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adHelper.loadBannerAd(this, AppHelper.footerAdUnitId, adContainerView);

        } catch (Exception e) {
            // If the container is missing or the ad call throws, the error is only printed and the
            // screen works without a banner.
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception in this block is logged under "SSSS" and skips the rest of it, including
        // the location check and the page load.
        try {
            setContentView(R.layout.visitus_layout);
            TextView ml_title1 = findViewById(R.id.ml_title1);
            ml_title1.setTypeface((AppHelper.fontType == 0) ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
            TextView backIcon = findViewById(R.id.forum_backimg);
            backIcon.setText("H");
            backIcon.setTypeface(AppHelper.appBasicsTypeface);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The colour defaults to "#6163d2" when no colour is saved. A value that
            // Color.parseColor cannot read throws, and the outer catch handles it.
            String themeColor = prefs.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout fullLayout = findViewById(R.id.nbcFulllayout);

            fullLayout.setBackgroundColor(Color.parseColor(themeColor));
            // The status bar colour exists only from API 21. The inner try keeps a failure here
            // from stopping the WebView setup.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(themeColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressBar = findViewById(R.id.progress_bar);
            webView = findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setSaveFormData(false);
            // JavaScript is on and zoom starts off. Zoom is switched on again after the URL is
            // loaded.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            progressBar.setVisibility(View.VISIBLE);
            // This client shows the bar when a page starts and hides it when the page finishes.
            webView.setWebViewClient(new ProgressWebViewClient());
            LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            boolean network_enabled = false;

            // Each provider is checked in its own try, so if one check throws, the other still
            // counts. A provider whose check threw stays false, which means disabled.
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

            // The dialog appears only when both providers are off. show() does not block, so the
            // page load below still runs.
            if (!gps_enabled && !network_enabled) {
                // notify user
                AlertDialog.Builder dialog = new AlertDialog.Builder(VisitUs.this);
                dialog.setMessage(this.getResources().getString(R.string.gps_network_not_enabled));
                dialog.setPositiveButton(this.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Opens the system location settings screen on top of this activity.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        VisitUs.this.startActivity(myIntent);
                    }
                });
                dialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
                dialog.show();
            }

            webView.loadUrl("https://www.visit.example");
            // Turns zoom back on together with the built-in zoom controls, which overrides the
            // setSupportZoom(false) above.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);


        } catch (Exception err) {
            Log.d("SSSS", err.toString());
        }

        // Replaces ProgressWebViewClient. From here on the bar is only hidden when a page finishes
        // and is no longer shown when a page starts.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


        // Runs whether or not the setup block threw.
        loadAd();
    }


    /**
     * Shows the progress bar while a page is loading.
     */
    private class ProgressWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the back key is pressed and there is WebView history, it goes back one page and returns
     * true so the event is consumed. Otherwise the default handling applies.
     */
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
}
