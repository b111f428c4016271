/*
 * Shows per-quiz scores as an expandable list. The quiz names come from the intent extra
 * "all_names", and each name has a comma-separated score string in the default SharedPreferences.
 * computeStatistics turns each string into three parallel entries, a list of level labels, a list
 * of scores and a cleared summary, which ExpandableStatsAdapter displays with every group
 * expanded. The background and status bar take a colour code from preferences, a banner ad is
 * loaded, and both back controls finish the activity.
 */
package com.sysano.quiz;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;
import helpers.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;

@TargetApi(11)
public class Statistics extends AppCompatActivity {

	/**
	 * These three lists gain one entry per quiz, in quizNames order, and go to the adapter
	 * unchanged.
	 */
	private ArrayList<Object> levelLabels = new ArrayList<Object>();
	private ArrayList<Object> levelScores = new ArrayList<Object>();
	private ArrayList<String> summaries = new ArrayList<String>();
	ArrayList<String> quizNames;
	AppHelper adManager = AppHelper.getInstance();

	private void applyBackgroundColor() {
		try {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Color.parseColor throws on a malformed code, and the outer catch then leaves the
			// layout's own background.
			String color_code = sharedPrefs.getString("BG_CLR_CODE", "#6163d2");

			RelativeLayout main_layout=(RelativeLayout)findViewById(R.id.fullLayout);
			main_layout.setBackgroundColor(Color.parseColor(color_code));
			try {
				// Only the status bar call sits in the inner try, so its failure cannot undo the
				// background already set.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(Color.parseColor(color_code));
				}
			}catch(Exception e) {
				e.printStackTrace();
			}

		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void computeStatistics(){
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			for (int i = 0; i < quizNames.size(); i++) {
				float noOfLevel;
				float noOfLevelsCompleted = 0;
				float total;

				ArrayList<String> levels = new ArrayList<String>();
				ArrayList<String> scores = new ArrayList<String>();
				ArrayList<String> cumulative = new ArrayList<String>();
				String cleared = "0/0";
				String quizName = quizNames.get(i);
				int count = 0;
				int noOfPass = 0;
				// A quiz with no stored value has no levels yet.
				String points = prefs.getString(quizName, "");

				// The limit -1 keeps trailing empty fields, so each level position is still
				// counted; the first field is skipped and is not a level.
				String[] pointsArray = points.split("\\,", -1);
				String[] scoreFields = Arrays.copyOfRange(pointsArray, 1, pointsArray.length);
				noOfLevel = 0;
				total = 0;
				// Example: fields after the first of 7, empty and 4 give "Level 1" 7/10 and "Level
				// 3" 4/10. Only 7 reaches the pass mark of 5, so cleared is "1/2", total is 11 and
				// the share is 55.
				for (String field : scoreFields) {
					count++;
					if (!field.equals("")) {
						levels.add("Level " + count);
						scores.add(field + "/10");
						// A field that is not a number throws here, and the outer catch ends the
						// whole loop, so later quizzes get no entries.
						int score = Integer.parseInt(field);
						if (5 <= score) {
							noOfPass++;
						}
						noOfLevel++;
						cleared = noOfPass + "/" + (int) noOfLevel;
						noOfLevelsCompleted = levels.size();
						total += score;
						cumulative.add(total + "");
					}
				}
				// Share of the maximum score (10 points per level), rounded
				float finalScore = Math.round(total / (noOfLevelsCompleted * 10) * 100);
				// With no scored level the share is 0/0, which is NaN, and Math.round turns it
				// into 0; the figure is only logged.
				Log.d("Presentage Test", finalScore + "");
				levelScores.add(scores);
				levelLabels.add(levels);
				// cleared stays "0/0" when no level has a score.
				summaries.add(cleared + " (Levels cleared)");
			}
			}catch(Exception e){
				e.printStackTrace();
			}
	}

	private void initAds(){
		try {
			FrameLayout frame_layout = (FrameLayout) findViewById(R.id.ad_view_container);
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});
			// AppHelper loads the banner into ad_view_container without waiting for initialization
			// to complete.
			adManager.loadBannerAd(this, AppHelper.bannerAdUnitId, frame_layout);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.statistics);
			ExpandableListView elv = (ExpandableListView) findViewById(R.id.list);
			elv.setDividerHeight(2);
			elv.setGroupIndicator(null);
			elv.setClickable(true);
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_bottom);
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.expandable_layout);
			TextView tvNoOfLevelsCleared = (TextView) findViewById(R.id.level_tv);
			// Read before computeStatistics. If the extra is missing, quizNames is null,
			// computeStatistics fails inside its catch, and no adapter is set.
			quizNames = (ArrayList<String>) getIntent().getSerializableExtra("all_names");
			computeStatistics();
			try {
				if (quizNames != null) {
					ExpandableStatsAdapter adapter = new ExpandableStatsAdapter(quizNames, levelLabels,
							levelScores, summaries);
					adapter.setInflater((LayoutInflater) getSystemService(Statistics.this.LAYOUT_INFLATER_SERVICE), Statistics.this);
					elv.setAdapter(adapter);
					// Expanding every group shows all level rows as soon as the screen opens.
					for (int i = 0; i < quizNames.size(); i++)
						elv.expandGroup(i);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			TextView tvBack = (TextView) findViewById(R.id.scoreback_tv);
			ImageView ivBack = (ImageView) findViewById(R.id.back_btn);
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Statistics.this.finish();
				}
			});
			ivBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Statistics.this.finish();
				}
			});
			applyBackgroundColor();
			initAds();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
