/*
 * Lists the saved word-search history and offers a button that clears all of it, with the screen
 * coloured from the theme colour saved in default shared preferences. onCreate reads the history
 * rows from BibleDatabase once and splits each row into two parallel lists of dates and search
 * words. WordSearchHistoryAdapter shows these lists. The clear button deletes every stored entry
 * and then shows an empty adapter, and loadAd adds a banner at the end of setup.
 */
package com.sysano.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;

import app.adapters.WordSearchHistoryAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.util.ArrayList;

public class WordSearchHistory extends AppCompatActivity {
	RecyclerView historyList;
	WordSearchHistoryAdapter historyAdapter;
	/**
	 * Opened once in onCreate and used both for the first read and by the clear button.
	 */
	private BibleDatabase database;

	private AppHelper adHelper = AppHelper.getInstance();

	private void loadAd() {
	    try {
	        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // The listener is empty, so the banner request goes out without waiting for
            // initialization.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adHelper.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainerView);
        } catch (Exception e) {
	        e.printStackTrace();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotes_layout);
		try {
			database = new BibleDatabase(this);
			TextView backButton = findViewById(R.id.backImg);
			TextView titleTV = findViewById(R.id.titleTV);
			LiveButton delete = findViewById(R.id.clearBtn);
			delete.setVisibility(View.VISIBLE);
			titleTV.setText("Riwayat pencarian kata");
			historyList = findViewById(R.id.searchRecyclerView);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String themeColor = prefs.getString("BG_CLR_CODE", "#6163d2");
			// Prefixes the stored colour with alpha E6. The default "#6163d2" becomes "#E66163d2".
			// This works only for a six-digit colour; any other form makes parseColor throw, and
			// the outer catch then skips the rest of the setup.
			delete.setBackgroundColor(Color.parseColor("#E6" + themeColor.replace("#", "")));
			delete.setShadowColor(Color.parseColor("#FFFFFF"));
			RelativeLayout fullBibleMenuBG = findViewById(R.id.qfullayout);
			AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout1);
			fullBibleMenuBG.setBackgroundColor(Color.parseColor(themeColor));
			appBarLayout.setBackgroundColor(Color.parseColor(themeColor));
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(Color.parseColor(themeColor));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}


			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(Color.parseColor(themeColor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			backButton.setText("H");
			backButton.setTypeface(AppHelper.appBasicsTypeface);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// Entries with the same index in these two lists belong to the same history row.
			ArrayList<String> dates = new ArrayList<>();
			ArrayList<String> searchWords = new ArrayList<>();
			// In each row, index 0 is the date and index 1 is the search text.
			ArrayList<ArrayList<String>> history = database.getSearchHistory();
			for(int f = 0; f < history.size(); f++)
			{
				dates.add(history.get(f).get(0));
				searchWords.add(history.get(f).get(1));
			}


			delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// Re-reads the history at click time and deletes every entry. The search text
					// is passed as both of the last two arguments.
					try {
						ArrayList<String> dates = new ArrayList<>();
						ArrayList<String> searchWords = new ArrayList<>();
						ArrayList<ArrayList<String>> history = database.getSearchHistory();
						for(int f = 0; f < history.size(); f++)
						{
							dates.add(history.get(f).get(0));
							searchWords.add(history.get(f).get(1));
						}
						for(int g = 0; g < dates.size(); g ++)
						{
							// Each row is deleted by its own date and text, one call per row.
							database.deleteSearchHistory(dates.get(g),searchWords.get(g),searchWords.get(g));
						}
						// An empty adapter is attached after deletion, so the list empties without
						// the database being read again.
						dates.clear();
						searchWords.clear();
						historyAdapter = new WordSearchHistoryAdapter(WordSearchHistory.this, dates,searchWords);
						historyList.setAdapter(historyAdapter);
					}catch (Exception err){err.printStackTrace();}
				}
			});


			// Any failure earlier in this try skips this point, which leaves the list without an
			// adapter and no banner loaded.
			historyList.setLayoutManager(new LinearLayoutManager(this));
			historyAdapter = new WordSearchHistoryAdapter(this, dates,searchWords);
			historyList.setAdapter(historyAdapter);
			loadAd();
		}catch (Exception err){err.printStackTrace();}
	}
}
