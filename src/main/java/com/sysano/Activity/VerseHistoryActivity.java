package com.sysano.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import app.adapters.VerseHistoryAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.util.ArrayList;

public class VerseHistoryActivity extends Activity {
    private BibleDatabase database;
    AppHelper utils = AppHelper.getInstance();
    VerseHistoryAdapter adapter;
    ListView listView = null;
    Boolean selectionMode = false;

    ArrayList<String> references, verses, dates;

    private void loadBannerAd() {
        try {
            FrameLayout adBannerLayout = (FrameLayout) findViewById(R.id.ad_view_container);


            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            this.utils.loadBannerAd(this, AppHelper.bannerAdUnitId, adBannerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if(resultCode == 111){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try{
            if (selectionMode) {
                adapter.clearUnderlines();
                adapter.notifyDataSetChanged();
                selectionMode = false;
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_of_verse);
        try {
            listView = (ListView) findViewById(R.id.verseListview);
            ImageView back_img = (ImageView) findViewById(R.id.imgviewback);
            ImageView homepage = (ImageView) findViewById(R.id.mainpage);
            TextView titleImg = (TextView) findViewById(R.id.titleCircleImg);

            RelativeLayout history = (RelativeLayout) findViewById(R.id.vodhfullayoout);

            String clr = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");
            history.setBackgroundColor(Color.parseColor(clr));
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(clr));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Load the rotate animation for the title icon
            RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_animation);

            titleImg.setText("z");
            titleImg.setTypeface(AppHelper.holyTypeface);
            titleImg.setTextColor(Color.YELLOW);
            titleImg.startAnimation(rotate);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            verses = new ArrayList<>();
            references = new ArrayList<>();
            dates = new ArrayList<>();
            database = new BibleDatabase(this);
            ArrayList<ArrayList<String>> historyList = database.getVerseHistory();
            // Rows come back in the order they were saved; the newest is shown first.
            java.util.Collections.reverse(historyList);
            for (int i = 0; i < historyList.size(); i++) {
                dates.add(historyList.get(i).get(0));
                verses.add(historyList.get(i).get(1));
                references.add(historyList.get(i).get(2));
            }

            adapter = new VerseHistoryAdapter(VerseHistoryActivity.this,
                    verses, references, dates);
            listView.setAdapter(adapter);
            try {
                listView.setDivider(null);
                listView.setDividerHeight(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            homepage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        try{
            if (adapter != null) {
                adapter.clearUnderlines();
                adapter.notifyDataSetChanged();
                selectionMode = false;
            }

            if (listView != null) {
                listView.invalidateViews();
            }

            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
