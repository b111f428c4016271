/*
 * Shows the about screen. It tints the layout and status bar with the color saved under
 * BG_CLR_CODE, draws icon letters with the app's icon typefaces, and wires buttons that rate the
 * app, search the publisher's other apps, share the app as text, send feedback email, open the
 * privacy page and close the screen. onCreate does all of the setup and calls loadAd last, while
 * each private helper builds an Intent only when its button is tapped. Every step catches and
 * prints its own exceptions.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class AboutUs extends AppCompatActivity {

    /**
     * Singleton helper taken once at field initialization; only loadAd uses it, to place the
     * banner.
     */
    AppHelper helper = AppHelper.getInstance();

    private void moreApps() {
        try {
            Intent viewIntent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://search?q=pub:" + "Sample Studio"));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFeedback() {
        try {
            String email = "contact@samplestudio.example";
            // EXTRA_EMAIL needs a String array. Splitting on commas turns a single address into a
            // one-element array and would also accept several comma-separated addresses.
            String[] emails = email.split(",");
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            // The br tags become line breaks once Html.fromHtml converts this text, leaving blank
            // lines below the device line for the user to type into.
            String content = "I am using " + getResources().getString(R.string.app_name) + " 1.1" +
                    " on an " + model + " running android version " + release + "<br><br><br>";
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, emails);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:" + getResources().getString(R.string.app_name) + " 1.1");
            Spanned html;
            // The fromHtml overload with a flags argument exists only from API 24, so older
            // devices take the single-argument form. Flag 0 is the legacy mode, so both paths
            // parse the text the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = Html.fromHtml(content, 0);
            } else {
                html = Html.fromHtml(content);
            }
            sendIntent.putExtra(Intent.EXTRA_TEXT, html);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name) + " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns two string resources into plain text for a text/plain share by stripping markup and
     * turning br tags into newlines. For example, A<br/><br/>B<br/> becomes A, a blank line, then
     * B followed by a trailing newline.
     */
    private void shareApp() {
        try {
            String content = getString(R.string.facebooktxt1) + "<br/>" + "<br/>" +
                    getString(R.string.facebooktxt2) + "<br/>";
            content = content.replace("~", "");
            content = content.replace("<font><strong><small>", "");
            content = content.replace("</small></strong></font>", "");
            // Runs after the font wrappers are removed. Any tag not listed in these replacements
            // stays in the shared text as literal characters.
            content = content.replace("<br/>", "\n");
            content = content.replace("<b/>", "");
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, content);
            share.setType("text/plain");
            startActivity(Intent.createChooser(share,
                    "Share Application " + getResources().getString(R.string.app_name) + " 1.1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Mobile Ads initialization with an empty listener and requests the banner right away,
     * without waiting for initialization to finish. This screen uses detailAdUnitId.
     */
    private void loadAd() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            helper.loadBannerAd(this, AppHelper.detailAdUnitId, adContainerView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below. Everything after this line
        // sits in one try, so an exception skips the rest of the setup, including the click
        // listeners attached later.
        setContentView(R.layout.about_us_layout);

        try {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
            TextView backImg = findViewById(R.id.title_icon);

            TextView iconTv = findViewById(R.id.iconTV);
            TextView religionTv = findViewById(R.id.religionTV);
            TextView privacyTv = findViewById(R.id.privacyTV);
            TextView contentTv = findViewById(R.id.contentTV);
            TextView rateImg = findViewById(R.id.rateAppImg);
            TextView moreAppsImg = findViewById(R.id.rateAppImg1);
            TextView feedbackImg = findViewById(R.id.shareFriend);
            TextView shareImg = findViewById(R.id.share);
            TextView nameTv = findViewById(R.id.NameTV);
            TextView titleTV = findViewById(R.id.l_title);

            // Each single letter is drawn as a glyph of the typeface set on that view just below,
            // so changing either the letter or its typeface changes the icon shown.
            backImg.setText("H");
            religionTv.setText("u");
            privacyTv.setText("O");
            iconTv.setText("i");

            iconTv.setTypeface(AppHelper.appIconsTypeface);
            backImg.setTypeface(AppHelper.appBasicsTypeface);
            religionTv.setTypeface(AppHelper.appBasicsOneTypeface);
            privacyTv.setTypeface(AppHelper.appBasicsTypeface);

            privacyTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.scripturehub.example/bible/privacy-policy.html"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // fontType 0 selects the Coda typeface for these three text views; every other value
            // selects Century.
            if (AppHelper.fontType == 0) {
                nameTv.setTypeface(AppHelper.codaTypeface);
                contentTv.setTypeface(AppHelper.codaTypeface);
                titleTV.setTypeface(AppHelper.codaTypeface);
            } else {
                nameTv.setTypeface(AppHelper.centuryTypeface);
                contentTv.setTypeface(AppHelper.centuryTypeface);
                titleTV.setTypeface(AppHelper.centuryTypeface);
            }

            // Falls back to #6163d2 when no color is saved. A stored string that Color.parseColor
            // rejects throws, and the outer catch then skips every listener set below.
            String colCode = sharedpreferences.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout fulllayout = findViewById(R.id.aboutusFullayout);
            fulllayout.setBackgroundColor(Color.parseColor(colCode));

            // Setting the status bar color needs API 21. Its own try keeps a failure here from
            // skipping the listeners set after it.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(colCode));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            backImg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });

            // Opens the store page for a fixed package id. moreAppsImg instead runs the
            // publisher search.
            rateImg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        Intent viewIntent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id="
                                        + "com.sysano.holybible"));
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            shareImg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        shareApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The view with id shareFriend starts sendFeedback; the view with id share, wired
            // above, is the one that runs shareApp.
            feedbackImg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        sendFeedback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The view with id rateAppImg1 runs the publisher search, not the rating page.
            moreAppsImg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        moreApps();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Html.fromHtml treats the \n and the leading spaces as ordinary whitespace, so only
            // the br tags produce line breaks in the shown text.
            String contentMsg = "Let's chat on Hangouts!\n" +
                    "      \"We are a dynamic team of young experts who are inclined in every way possible to cater to the most bespoke needs, our speciality includes quick responsive apps in " +
                    "versatile domains. We have developed a number of Apps in different domains. At a price which would never make you wince in distress, we bring you a dextrous, efficient and " +
                    "dependable app supply. This is us, but we welcomes you!<br><br> ALKITAB BIBLE 1.0 <br><br>    Website : https://www.scripturehub.example";
            contentTv.setText(Html.fromHtml(contentMsg));

            // Called last, after all views are set up; it is skipped if any earlier step in this
            // try threw.
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
