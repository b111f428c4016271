/*
 * Lists eleven fixed verse topics and opens PopularVersesDetail for the one tapped, passing its
 * title and the verse text from a string resource. onCreate themes the screen from the stored
 * background colour and fills two parallel lists of titles and one-letter subtitles for
 * ChristianPoetryAdapter. The click listener maps the tapped position to a resource. The ad banner
 * is loaded last.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import app.adapters.ChristianPoetryAdapter;
import helpers.AppHelper;

import java.util.ArrayList;

public class PopularVerse extends AppCompatActivity {


    /**
     * Shared helper that supplies the fonts, ad unit ids and banner loader used below.
     */
    AppHelper appHelper = AppHelper.getInstance();

    /**
     * Initialises the ads SDK with an empty completion callback and asks the helper for a banner
     * in the container, using the detail ad unit id rather than the banner id the notes and detail
     * screens use.
     */
    private void loadAd(){
        try{
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            appHelper.loadBannerAd(this, appHelper.detailAdUnitId, adContainerView);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set outside the try, so a failure here is not caught by it.
        setContentView(R.layout.popular_verse_layout);
        try {
            ListView list = (ListView) findViewById(android.R.id.list);
            TextView titleText = (TextView) findViewById(R.id.l_title);
            titleText.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);
            try {
                list.setDivider(null);
                list.setDividerHeight(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView title_icon = (TextView) findViewById(R.id.title_icon);
            title_icon.setText("H");
            title_icon.setTypeface(appHelper.appBasicsTypeface);

            // The title icon acts as back: it finishes the activity.
            title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // The default colour applies when nothing is stored under BG_CLR_CODE; the same value
            // tints the status bar on API 21 and later.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String packColorCode = sharedPreferences.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout full = (RelativeLayout) findViewById(R.id.pfullayout);
            full.setBackgroundColor(Color.parseColor(packColorCode));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(packColorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both lists are parallel: index i of each belongs to the same row, and the order must
            // match the position checks in the click listener below.
            ArrayList<String> list_titles = new ArrayList<String>();
            ArrayList<String> list_subtitle = new ArrayList<String>();
            list_titles.add("Baby Verses");
            list_titles.add("Birthday Verses");
            list_titles.add("Eternal Life Verses");
            list_titles.add("Family Values Verses");
            list_titles.add("Family Verses");
            list_titles.add("Forgiveness Verses");
            list_titles.add("Friends Verses");
            list_titles.add("Friendship Verses");
            list_titles.add("Good Verses");
            list_titles.add("Inspiring Verses");
            list_titles.add("Mother Verses");

            list_subtitle.add("P");
            list_subtitle.add("Q");
            list_subtitle.add("k");
            list_subtitle.add("l");
            list_subtitle.add("R");
            list_subtitle.add("m");
            list_subtitle.add("D");
            list_subtitle.add("n");
            list_subtitle.add("o");
            list_subtitle.add("p");
            list_subtitle.add("q");

            // Rows come from the two lists; the final argument is passed to the adapter unchanged.
            ChristianPoetryAdapter adapter = new ChristianPoetryAdapter(this, R.layout.christian_poetry_adapter_layout, list_titles, list_subtitle,2);
            list.setAdapter(adapter);


            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    String verses = null;

                    try {

                        // The position picks the verse resource for the title at that index; a
                        // position outside 0 to 10 leaves verses null, which is still sent.
                        if (pos == 0) {
                            verses = getString(R.string.BabyVerses);
                        } else if (pos == 1) {
                            verses = getString(R.string.BirthdayVerses);
                        } else if (pos == 2) {
                            verses = getString(R.string.EternalLifeVerses);
                        } else if (pos == 3) {
                            verses = getString(R.string.FamilyValuesVerses);
                        } else if (pos == 4) {
                            verses = getString(R.string.FamilyVerses);
                        } else if (pos == 5) {
                            verses = getString(R.string.ForgivenessVerses);
                        } else if (pos == 6) {
                            verses = getString(R.string.FriendsVerses);
                        } else if (pos == 7) {
                            verses = getString(R.string.FriendshipVerses);
                        } else if (pos == 8) {
                            verses = getString(R.string.GoodVerses);
                        } else if (pos == 9) {
                            verses = getString(R.string.InspiringVerses);
                        } else if (pos == 10) {
                            verses = getString(R.string.MotherVerses);
                        }
                        // PopularVersesDetail reads title and verses from these extras; flag
                        // carries the tapped position.
                        Intent i = new Intent(PopularVerse.this, PopularVersesDetail.class);
                        Bundle b = new Bundle();
                        b.putInt("flag", pos);
                        b.putString("title",list_titles.get(pos));
                        b.putString("verses", verses);
                        i.putExtras(b);
                        startActivity(i);
                        // A fade transition replaces the default activity animation.
                        overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
