/*
 * Shows the verses passed in the launching intent as a list, one row per verse, each row taking
 * the next colour from a six-entry palette. onCreate themes the screen, reads the title and verse
 * text, splits the text on double tildes and hands the pieces with their colours to VerseAdapter.
 * shareVerses turns marked-up verse text into plain text and offers it through the system share
 * chooser.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import app.bible.adapters.VerseAdapter;
import helpers.AppHelper;

import java.util.ArrayList;

public class PopularVersesDetail extends AppCompatActivity {

    AppHelper appHelper = AppHelper.getInstance();

    private void loadAd(){
        try{
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            appHelper.loadBannerAd(this, appHelper.bannerAdUnitId, adContainerView);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Strips tildes and the bold, font and small tags, turning both br forms into newlines, then
     * sends the text with ACTION_SEND through a chooser. Tildes go first, so a separator
     * disappears rather than breaking a line: a~~b<br/>c becomes ab, a newline, then c.
     */
    public void shareVerses(String content) {
        try {
            getResources().getStringArray(R.array.Book);
            content = content.replace("~", "");

            content = content.replace("<font><strong><small>", "");
            content = content.replace("</small></strong></font>", "");
            content = content.replace("<br/>", "\n");
            content = content.replace("</b>", "");

            content = content.replace("<br>", "\n");
            content = content.replace("<b>", "");
            content = content.replace("<b/>", "");

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType("text/plain");
            // The subject and the chooser title are both the app name with a fixed suffix.
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " 1.1");
            startActivity(Intent.createChooser(intent, "Share Application" + " "
                    + getResources().getString(R.string.app_name) + " 1.1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popular_verses_detail);
        try {
            ListView list = (ListView) findViewById(android.R.id.list);
            try {
                list.setDivider(null);
                list.setDividerHeight(0);
            } catch (Exception e) {
                e.printStackTrace();
            }


            TextView titleText = (TextView) findViewById(R.id.l_title);
            TextView title_icon = (TextView) findViewById(R.id.title_icon);
            title_icon.setText("H");
            title_icon.setTypeface(appHelper.appBasicsTypeface);

            title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String packColorCode = sharedPreferences.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout full = (RelativeLayout) findViewById(R.id.pdfullayout);
            full.setBackgroundColor(Color.parseColor(packColorCode));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(packColorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Both fall back to an empty string; with no extras at all getExtras returns null, and
            // the outer catch ends setup before the list and ad.
            String title = getIntent().getExtras().getString("title", "");
            String versesData = getIntent().getExtras().getString("verses", "");

            titleText.setText(title);
            titleText.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);

            // Splitting an empty string yields one empty entry, so the list then has one blank
            // row.
            String[] verses = versesData.split("~~");
            int position=0;

            ArrayList<String> colorlist_main = new ArrayList<String>();
            ArrayList<String> colorList_sub = new ArrayList<String>();

            colorlist_main.add("#ff5e8b");
            colorlist_main.add("#40e194");
            colorlist_main.add("#1f6eff");
            colorlist_main.add("#ffc574");
            colorlist_main.add("#9e88ff");
            colorlist_main.add("#a7ba04");

            // Cycle through the colour palette, one colour per verse
            for(int i=0;i<verses.length;i++)
            {
                // position wraps to 0 when it reaches the palette size, so with 8 verses the
                // colour indices are 0,1,2,3,4,5,0,1, and colorList_sub ends with the same length
                // as verses.
                if(colorlist_main.size() > position)
                {
                    colorList_sub.add(colorlist_main.get(position));
                    position++;
                }
                else
                {
                    position=0;
                    colorList_sub.add(colorlist_main.get(position));
                    position++;
                }
            }
            // The adapter pairs each verse with the colour at the same index.
            VerseAdapter adapter = new VerseAdapter(this, verses, colorList_sub);
            list.setAdapter(adapter);

            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
