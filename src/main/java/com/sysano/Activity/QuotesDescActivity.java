package com.sysano.Activity;

import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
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

import app.adapters.QuotesDescAdapter;
import app.bible.database.QuoteDatabase;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.io.IOException;
import java.util.ArrayList;

public class QuotesDescActivity extends AppCompatActivity {
    private AppHelper utils = AppHelper.getInstance();
    RecyclerView recyclerView;
    QuotesDescAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Typeface typeface;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_layout);
        try {
            new BibleDatabase(this);
            TextView backImg = (TextView) findViewById(R.id.backImg);
            TextView textView = (TextView) findViewById(R.id.titleTV);
            this.recyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
            backImg.setText("H");
            backImg.setTypeface(AppHelper.appBasicsTypeface);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.qfullayout);
            AppBarLayout appBar = findViewById(R.id.AppBarLayout1);
            String colorCode = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");
            relativeLayout.setBackgroundColor(Color.parseColor(colorCode));
            appBar.setBackgroundColor(Color.parseColor(colorCode));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(colorCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuotesDescActivity.this.finish();
                }
            });
            String category = getIntent().getExtras().getString("quotes");
            textView.setText(category);
            if (AppHelper.fontType == 0) {
                typeface = AppHelper.codaTypeface;
            } else {
                typeface = AppHelper.centuryTypeface;
            }
            textView.setTypeface(typeface);
            Cursor cur = getQuotesCursor();
            ArrayList<String> categories = new ArrayList<>();
            ArrayList<String> Kjv = new ArrayList<>();
            ArrayList<String> Books = new ArrayList<>();
            ArrayList<String> chap = new ArrayList<>();
            ArrayList<String> verse = new ArrayList<>();
            Log.d("Praises Count", "" + cur.getCount());
            if (cur.moveToFirst()) {
                do {
                    categories.add(cur.getString(cur.getColumnIndex("Category")));
                    String kjv = cur.getString(cur.getColumnIndex("KJV"));
                    String books = cur.getString(cur.getColumnIndex("Book"));
                    String chapter = cur.getString(cur.getColumnIndex("Chapter"));
                    String ver = cur.getString(cur.getColumnIndex("Verse"));
                    Kjv.add(kjv);
                    Books.add(books);
                    chap.add(chapter);
                    verse.add(ver);
                } while (cur.moveToNext());
            }
            ArrayList<String> Bookscat = new ArrayList<>();
            ArrayList<String> categorychap = new ArrayList<>();
            ArrayList<String> categoryver = new ArrayList<>();
            ArrayList<String> categoryKjv = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).equalsIgnoreCase(category)) {
                    Bookscat.add(Books.get(i));
                    categorychap.add(chap.get(i));
                    categoryver.add(verse.get(i));
                    categoryKjv.add(Kjv.get(i));
                }
            }
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.adapter = new QuotesDescAdapter(this, categoryKjv, Bookscat, categorychap, categoryver);
            this.recyclerView.setAdapter(this.adapter);
            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd() {
        try {
            FrameLayout adBannerLayout = (FrameLayout) findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            this.utils.loadBannerAd(this, AppHelper.detailAdUnitId, adBannerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Cursor getQuotesCursor() {
        Cursor cursor = null;
        try {
            QuoteDatabase db = new QuoteDatabase(this);
            try {
                db.createDatabase();
                try {
                    db.openDatabase();
                    cursor = db.getQuotes();
                    db.close();
                } catch (SQLException sqle) {
                    throw sqle;
                }
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return cursor;
    }
}
