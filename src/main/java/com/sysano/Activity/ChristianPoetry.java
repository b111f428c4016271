/*
 * Reads every poem row once in onCreate through PoemDatabase, closing the cursor and database
 * before any view is touched. The fixed three-title list is then themed with the saved background
 * color. It is wired so a tap starts ChristianPoetryDetail with the position, title and matching
 * list in its extras. The banner ad is requested last, so a failure earlier in onCreate leaves the
 * screen without one.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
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
import app.bible.database.PoemDatabase;
import helpers.AppHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists three poem groups. All poem rows are read from PoemDatabase, and each row's description is
 * sorted into a static list chosen by its title. ChristianPoetryDetail reads these lists back by
 * index, or the chosen one from its intent once they are gone.
 */
public class ChristianPoetry extends AppCompatActivity {

    /**
     * Created in onCreate before queryPoems runs; queryPoems uses it without a null check.
     */
    PoemDatabase dbHelper;
    AppHelper utils = AppHelper.getInstance();

    /**
     * Replaced by new empty lists on every onCreate, so a later creation of this screen discards
     * what an earlier one read.
     */
    public static ArrayList<String> godsGloriesDescriptions;
    public static ArrayList<String> kingAndBrideDescriptions;
    public static ArrayList<String> gloryDescriptions;


    /**
     * Runs createDatabase, openDatabase and getPoems in that order and returns the cursor. An
     * IOException becomes an Error, which is not an Exception, so it escapes both this method's
     * catch and the one in onCreate. A failed open or query is caught here and gives null, after
     * which moveToFirst in onCreate throws and the rest of onCreate is skipped.
     */
    private Cursor queryPoems() {
        Cursor poemsCursor = null;

        try {

            try {
                dbHelper.createDatabase();
            } catch (IOException ioe) {

                throw new Error("Unable to create database");
            }


            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {

                throw sqle;
            }

            poemsCursor = dbHelper.getPoems();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return poemsCursor;

    }


    /**
     * MobileAds.initialize gets an empty listener, and the banner is requested right away without
     * waiting for it. This screen uses bannerAdUnitId, while the detail screen uses listAdUnitId.
     */
    private void loadAd() {
        try {
            FrameLayout adContainerView =
                    (FrameLayout) findViewById(R.id.ad_view_container);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            utils.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.christian_poetry_layout);


        try {
            dbHelper = new PoemDatabase(this);

            Cursor poemsCursor = queryPoems();


            final ArrayList<String> titles = new ArrayList<>();
            godsGloriesDescriptions=new ArrayList<>();
            kingAndBrideDescriptions=new ArrayList<>();
            gloryDescriptions=new ArrayList<>();

            if (poemsCursor.moveToFirst()) {
                do {
                    // The poems_desc column holds the group title that decides the list, and
                    // Description holds the poem text.
                    String title = poemsCursor.getString(poemsCursor.getColumnIndex("poems_desc"));
                    String desc = poemsCursor.getString(poemsCursor.getColumnIndex("Description"));

                    titles.add(title);
                    // Matching ignores case but needs the exact text. The three checks are
                    // independent, and a row whose title matches none of them is read but kept in
                    // no list.
                    if(title.equalsIgnoreCase("God's Glories"))
                        godsGloriesDescriptions.add(desc);
                    if(title.equalsIgnoreCase("The King and His Bride"))
                        kingAndBrideDescriptions.add(desc);
                    if(title.equalsIgnoreCase("Glory"))
                        gloryDescriptions.add(desc);


                } while (poemsCursor.moveToNext());
            }
            // The cursor is closed before the helper that owns the database.
            poemsCursor.close();
            dbHelper.close();


            ListView listView = (ListView) findViewById(android.R.id.list);

            try {
                listView.setDivider(null);
                listView.setDividerHeight(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView title_icon=(TextView)findViewById(R.id.title_icon);

            TextView l_title=(TextView)findViewById(R.id.l_title);


            // The letter is drawn in appBasicsTypeface and acts as the back control; tapping it
            // finishes this screen.
            title_icon.setText("H");
            title_icon.setTypeface(AppHelper.appBasicsTypeface);


            l_title.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);


            title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            String curBackGroundColor = settings.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout appLayoutbg =(RelativeLayout)findViewById(R.id.cfullayout);
            appLayoutbg.setBackgroundColor(Color.parseColor(curBackGroundColor));

            try {

                // For Lollipop and Above versions only
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();

                    // change the status bar color
                    window.setStatusBarColor(Color.parseColor(curBackGroundColor));

                }

            } catch (Exception e) {

                e.printStackTrace();
            }



            ArrayList<String> listTitles=new ArrayList<>();
            ArrayList<String> smallCaps=new ArrayList<>();

            // This order defines positions 0, 1 and 2, which the click listener and
            // ChristianPoetryDetail map back to the three lists.
            listTitles.add("God's Glories");
            listTitles.add("The King and His Bride");
            listTitles.add("Glory");

            // One letter per title, in the same order, passed to ChristianPoetryAdapter alongside
            // listTitles.
            smallCaps.add("P");
            smallCaps.add("Q");
            smallCaps.add("k");


            ChristianPoetryAdapter adp = new ChristianPoetryAdapter(ChristianPoetry.this,R.layout.christian_poetry_adapter_layout,listTitles,smallCaps,1);
            listView.setAdapter(adp);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    try {

                        Bundle bundle = new Bundle();
                        // The list position is passed as flag. Its poem list goes along for a
                        // detail screen recreated after a process restart, when the lists are null.
                        bundle.putInt("flag", position);
                        // Position 0 picks the God's Glories list, 1 The King and His Bride, and
                        // any other position the Glory list.
                        bundle.putStringArrayList("poems", position == 0 ? godsGloriesDescriptions
                                : position == 1 ? kingAndBrideDescriptions : gloryDescriptions);
                        String title=listTitles.get(position);
                        bundle.putString("title",title);
                        Intent intent = new Intent(ChristianPoetry.this, ChristianPoetryDetail.class);
                        startActivity(intent.putExtras(bundle));
                        // Replaces the default activity animation with a fade for this launch.
                        overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                }
            });

            // Called after all list setup, so an exception above skips the ad.
            loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
