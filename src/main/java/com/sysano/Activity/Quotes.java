/*
 * Lists quote categories and their descriptions from the local quote database in a vertical
 * RecyclerView. The screen is tinted with the saved background colour and has a banner ad.
 * onCreate copies every cursor row into two parallel lists, closes the cursor, hands the lists to
 * QuotesAdapter and finally requests the ad.
 */
package com.sysano.Activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.sysano.alkitabbible.R;

import app.adapters.QuotesAdapter;
import app.bible.database.BibleDatabase;
import app.bible.database.QuoteDatabase;
import helpers.AppHelper;

import java.io.IOException;
import java.util.ArrayList;

public class Quotes extends AppCompatActivity {

    RecyclerView recyclerView;
    QuotesAdapter adapter;
    private AppHelper adHelper = AppHelper.getInstance();
    /**
     * Runs createDatabase before openDatabase, then returns the getCategories cursor. An
     * IOException becomes an Error, which catch(Exception) does not catch. Other failures are
     * printed and the method returns null.
     */
    private Cursor queryQuotes() {
        Cursor cursor = null;
        try {
            QuoteDatabase myDbHelper = new QuoteDatabase(this);
            try {
                myDbHelper.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            try {
                myDbHelper.openDatabase();
            } catch (SQLException sqle) {
                // The rethrown SQLException is caught by the outer catch, so the caller receives
                // null.
                throw sqle;
            }
            cursor = myDbHelper.getCategories();
            myDbHelper.close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }
    /**
     * Same as the praises screen but with menuAdUnitId. The banner is requested without waiting
     * for SDK initialization.
     */
    private void loadAd() {
        try {
            // Gets the ad view defined in the layout.
            FrameLayout adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adHelper.loadBannerAd(Quotes.this, AppHelper.menuAdUnitId, adContainerView);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_layout);
        try {
            final BibleDatabase myDb = new BibleDatabase(this);

            TextView backImg = (TextView) findViewById(R.id.backImg);
            RelativeLayout addLayOut = (RelativeLayout) findViewById(R.id.qfullayout);
            AppBarLayout appB = findViewById(R.id.AppBarLayout1);
            TextView titleTV = findViewById(R.id.titleTV);
            Typeface typeface = null;
            // A fontType of 0 picks the coda typeface and any other value picks the century
            // typeface.
            if(AppHelper.fontType == 0){
                typeface = AppHelper.codaTypeface;
            }else{
                typeface = AppHelper.centuryTypeface;
            }
            titleTV.setTypeface(typeface);
            recyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);

            backImg.setText("H");
            backImg.setTypeface(AppHelper.appBasicsTypeface);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Defaults to "#6163d2" when no colour has been saved.
            String savedColorString = prefs.getString("BG_CLR_CODE", "#6163d2");
            addLayOut.setBackgroundColor(Color.parseColor(savedColorString));
            appB.setBackgroundColor(Color.parseColor(savedColorString));
            try {
                // setStatusBarColor exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();

                    // change the color
                    window.setStatusBarColor(Color.parseColor(savedColorString));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A null cursor throws at getCount below. The outer catch then leaves the list without
            // an adapter and skips the ad.
            Cursor cursor = queryQuotes();
            ArrayList<String> categories = new ArrayList<String>();
            ArrayList<String> description = new ArrayList<String>();

            Log.d("Praises Count", ""+cursor.getCount());
            // Each row adds one category and one description, so index i of both lists always
            // describes the same row.
            if(cursor.moveToFirst()) {
                do {
                    String category = cursor.getString(cursor.getColumnIndex("Category"));
                    categories.add(category);
                    String desc = cursor.getString(cursor.getColumnIndex("Description"));

                    description.add(desc);
                } while(cursor.moveToNext());
            }
            // The cursor is closed once the rows are copied, so the adapter relies only on the two
            // lists.
            cursor.close();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new QuotesAdapter(this, categories,description);
            recyclerView.setAdapter(adapter);

            // The ad is requested only after the list has been populated without error.
            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
