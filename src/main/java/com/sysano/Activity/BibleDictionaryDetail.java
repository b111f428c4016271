/*
 * Lists the dictionary entries for one section, chosen earlier in BibleDictionary.selectedSection.
 * onCreate creates the DictionaryDatabase, styles the screen with the saved color, then calls
 * loadWords, followed by loadAd. loadWords gets a cursor from queryWords, keeps only the rows
 * whose 1-based position falls in the section's range, and hands the word and description lists to
 * a DictionaryQuoteAdapter. section is read once, so the list is not rebuilt if selectedSection
 * changes later.
 */
package com.sysano.Activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

import app.adapters.DictionaryQuoteAdapter;
import app.bible.database.DictionaryDatabase;
import helpers.AppHelper;

import java.io.IOException;
import java.util.ArrayList;

public class BibleDictionaryDetail extends AppCompatActivity {

	RecyclerView recyclerView;
	/**
	 * Index of the section to show, 0 to 24. It is copied from BibleDictionary.selectedSection in
	 * onCreate and read by loadWords.
	 */
	public int section;
	private DictionaryDatabase mDatabase;
	private AppHelper helper;

	public BibleDictionaryDetail() {
		helper = AppHelper.getInstance();
	}

	/**
	 * Copies the database into place if needed, opens it and returns the words cursor. An
	 * IOException becomes an Error, which no catch (Exception) here or in the callers stops. Any
	 * Exception, including the rethrown SQLException, is printed and null is returned.
	 */
	private Cursor queryWords() {
		Cursor cursor = null;

		try {
			try {
				mDatabase.createDatabase();
			} catch (IOException e) {
				throw new Error("Unable to create database");
			}
			try {
				mDatabase.openDatabase();
			} catch (SQLException e) {
				throw e;
			}
			cursor = mDatabase.getWords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	private void loadWords() {
		try {
			Cursor cursor = queryWords();
			ArrayList<String> titles = new ArrayList<String>();
			ArrayList<String> content = new ArrayList<String>();

			// A null cursor from queryWords throws here, and the catch below then leaves the list
			// without an adapter.
			Log.d("Praises Count", "" + cursor.getCount());

			// 1-based position of the current row in the cursor's order. The ranges below depend
			// on getWords returning rows in a stable order.
			int num = 1;
			if (cursor.moveToFirst()) {
				do {
					// ZDESCR and ZWORD must be columns of the getWords cursor, since
					// getColumnIndex gives -1 for an unknown name.
					String descTxt = cursor.getString(cursor
							.getColumnIndex("ZDESCR"));
					String wordTxt = cursor.getString(cursor
							.getColumnIndex("ZWORD"));

					// Each section shows a fixed range of row numbers
					if (section == 0) {
						// The ranges are half-open and contiguous, each ending where the next
						// starts. For example, section 0 keeps rows 1 to 414, and section 1 keeps
						// rows 415 to 836, which is 422 rows.
						if (num >= 1 && num < 415) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 1) {
						if (num >= 415 && num < 837) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 2) {
						if (num >= 837 && num < 1428) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 3) {
						if (num >= 1428 && num < 1867) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 4) {
						if (num >= 1867 && num < 2158) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 5) {
						if (num >= 2158 && num < 2516) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 6) {
						if (num >= 2516 && num < 2718) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 7) {
						if (num >= 2718 && num < 2989) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 8) {
						if (num >= 2989 && num < 3167) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 9) {
						if (num >= 3167 && num < 3215) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 10) {
						if (num >= 3215 && num < 3258) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 11) {
						if (num >= 3258 && num < 3485) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 12) {
						if (num >= 3485 && num < 3741) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 13) {
						if (num >= 3741 && num < 3851) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 14) {
						if (num >= 3851 && num < 4007) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 15) {
						if (num >= 4007 && num < 4473) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 16) {
						if (num >= 4473 && num < 4502) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 17) {
						if (num >= 4502 && num < 4868) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 18) {
						if (num >= 4868 && num < 5683) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 19) {
						if (num >= 5683 && num < 6023) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 20) {
						if (num >= 6023 && num < 6154) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 21) {
						if (num >= 6154 && num < 6247) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 22) {
						if (num >= 6247 && num < 6551) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 23) {
						if (num >= 6551 && num < 6578) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					} else if (section == 24) {
						// The last range holds only rows 6578 to 6580. Rows from 6581 on are never
						// shown, and any section outside 0 to 24 leaves both lists empty.
						if (num >= 6578 && num < 6581) {
							content.add(descTxt);
							titles.add(wordTxt);
						}
					}

					// Counted for every row, whether kept or not, so positions always match the
					// cursor's order.
					num++;
				} while (cursor.moveToNext());
			}
			cursor.close();

			// titles and content grow together, so index i in both lists comes from the same row.
			DictionaryQuoteAdapter adapter = new DictionaryQuoteAdapter(this,
					titles, content);
			recyclerView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary_detail_layout);

		try {
			// Created first because queryWords, reached through loadWords, uses it.
			mDatabase = new DictionaryDatabase(this);

			TextView backImg = findViewById(R.id.backImg);
			TextView header = findViewById(R.id.titleTV);
			if (AppHelper.fontType == 0) {
				header.setTypeface(AppHelper.codaTypeface);
			} else {
				header.setTypeface(AppHelper.centuryTypeface);
			}
			recyclerView = findViewById(R.id.searchRecyclerView);

			// Read once here; loadWords, called below, filters by this value.
			section = BibleDictionary.selectedSection;

			SharedPreferences sharedpreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			String colCode = sharedpreferences.getString("BG_CLR_CODE",
					"#6163d2");
			RelativeLayout fulllayout = findViewById(R.id.dicdetaillayout);
			AppBarLayout appbarlayoutActionBar = findViewById(R.id.AppBarLayout1);
			// The app bar and the whole layout take the same saved color, defaulting to #6163d2. A
			// value that Color.parseColor rejects throws and skips the rest of the setup.
			appbarlayoutActionBar
					.setBackgroundColor(Color.parseColor(colCode));
			fulllayout.setBackgroundColor(Color.parseColor(colCode));

			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.setStatusBarColor(Color.parseColor(colCode));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			backImg.setText("H");
			backImg.setTypeface(AppHelper.appBasicsTypeface);
			backImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// The layout manager is set before loadWords attaches the adapter.
			recyclerView.setLayoutManager(new LinearLayoutManager(this));

			loadWords();
			loadAd();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same steps as AboutUs.loadAd but with listAdUnitId; the banner request does not wait for
	 * initialization to finish.
	 */
	private void loadAd() {
		try {
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {

				}
			});
			helper.loadBannerAd(this, AppHelper.listAdUnitId, adContainerView);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
