/*
 * Shows the poems of one group as swipeable pages with a circle indicator, under a header bearing
 * the group title. onCreate themes the screen from the saved background color and picks the poem
 * list by the flag extra. It then binds that list to PoemPagerAdapter and the indicator, and
 * requests a banner ad last.
 */
package com.sysano.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.CirclePageIndicator.CirclePageIndicator;
import com.sysano.alkitabbible.R;

import app.bible.adapters.PoemPagerAdapter;
import helpers.AppHelper;

import java.util.ArrayList;

public class ChristianPoetryDetail extends AppCompatActivity {

    /**
     * Shared AppHelper instance, used here only to load the banner.
     */
    AppHelper utils = AppHelper.getInstance();

    /**
     * Same sequence as the list screen but with listAdUnitId; the banner is requested without
     * waiting for initialization to finish.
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

            utils.loadBannerAd(this, AppHelper.listAdUnitId, adContainerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.christianpoetry_detail_layout);


        try {

            final TextView backIcon =(TextView)findViewById(R.id.title_icon) ;

            ViewPager mViewPager=(ViewPager)findViewById(R.id.poemsViewpager);

            backIcon.setText("H");
            backIcon.setTypeface(AppHelper.appBasicsTypeface);

            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes only this detail screen, returning to the poem list beneath it.
                    finish();

                }
            });

            TextView lTitleTxt=(TextView)findViewById(R.id.l_title);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

            // Same key and default as ChristianPoetry, so both screens show the same color.
            String curBackGroundColor = settings.getString("BG_CLR_CODE", "#6163d2");
            ConstraintLayout appLayoutbg =(ConstraintLayout)findViewById(R.id.cdfullayout);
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


            // Without extras, getExtras() is null and this throws; the catch then skips the pager,
            // indicator and ad.
            String title = getIntent().getExtras().getString("title");
            // A missing flag reads as 0, which selects the God's Glories list.
            int flag = getIntent().getExtras().getInt("flag");

            ArrayList<String> poemsList = null;
            lTitleTxt.setText(title);
            // The mapping 0, 1, 2 must match the title order in ChristianPoetry. A flag outside 0
            // to 2 leaves poemsList null. The lists are static and filled by
            // ChristianPoetry.onCreate, so this reads whatever they hold at this moment; after a
            // process restart they are null and the list sent with the intent is shown.
            if(flag==0)
                poemsList=ChristianPoetry.godsGloriesDescriptions;
            else if(flag==1)
                poemsList=ChristianPoetry.kingAndBrideDescriptions;
            else if(flag==2)
                poemsList=ChristianPoetry.gloryDescriptions;
            if (poemsList == null)
                poemsList = getIntent().getExtras().getStringArrayList("poems");

            lTitleTxt.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
            // Whichever list was chosen, static or from the intent, is what the pager adapter
            // shows.
            PoemPagerAdapter adapter=new PoemPagerAdapter(this,poemsList);
            mViewPager.setAdapter(adapter);

            CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
            // Binds to the pager after its adapter is set.
            indicator.setViewPager(mViewPager);
            // Requested last, so an exception above leaves the screen without a banner.
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
