/*
 * Builds the quiz start screen: 100 level buttons with matching "Level NN" labels for a grid, the
 * current player's name, and popups for choosing a player, help pages and purchases. Both onCreate
 * and onResume look up the views, read last_level, last_name and quizlevels from the default
 * shared preferences, and rebuild the buttons and the grid adapter. A level tap goes through
 * levelClickListener, which checks the unlock rule, then startLevel and startQuiz, which load
 * questions, store a QuizSession in the application and open QuestionActivity. Player names
 * persist as one comma-joined string under "names", read by loadNames and written by saveNameList.
 */
package com.sysano.quiz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.BibleApplication;
import com.sysano.alkitabbible.R;
import com.sysano.CirclePageIndicator.CirclePageIndicator;

import helpers.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class QuizSplashActivity extends AppCompatActivity {
	ImageView backImage,scoreboardImage, helpImage,dashboardImage,purchaseImage;
	TextView scoreText, addUserText;
	ImageView addNameButton;
    GridView levelGrid;
    TextView lastPlayerText;
	/**
	 * Rebuilt every time the name popup opens, from names and nameLevels.
	 */
	LevelListAdapter nameAdapter;
	LinearLayout adLayout;
	public View namePopup;
	View helpPopup;
	public View purchasePopup;
	View deletePopup;
	ListView nameListView;
	/**
	 * Parallel lists: nameLevels.get(i) is the string stored under names.get(i) + "Name", or null
	 * when that key is absent.
	 */
	ArrayList<String> names, nameLevels;
	String nameLevel;
	String playerName;
    /**
     * Static, so every instance of this activity shares them. lastLevel is the stored last_level,
     * and a button whose index is at most lastLevel counts as unlocked. selectedLevel is the
     * 1-based level last chosen.
     */
    public static int lastLevel, selectedLevel;
    String[] levelLabels;
	Button buyAllButton,buySetButton;
	/**
	 * 101 slots, but the build loops fill only indexes 0 to 99. Button i gets id 1000+i and tag
	 * i+1, and levelClickListener reads the tag.
	 */
	Button[] levelButtons;
    private Animation openAnimation;
    Animation closeAnimation;
    ProgressDialog progressDialog;
    /**
     * Mirrors the "quizlevels" preference. onCreate, onResume and showBuyDialog refresh it, and
     * levelClickListener reads it to cap the playable levels.
     */
    public static int purchasedLevels;
	LevelButtonAdapter levelAdapter = null;
	LinearLayout purchaseLayout,addUserLayout;
	TextView titleText;
	RelativeLayout rootLayout;

	/**
	 * Singleton used by loadAd to load the banner into the ad container.
	 */
	AppHelper adHelper = AppHelper.getInstance();


	/* Shows the intro pager on the first two visits */
	private void showHelpOnFirstVisits(){
		// Counts calls under "AdimagedetailCount" and writes the new count back on every call,
		// including after the pager stops showing. onCreate and onResume both call this, so a
		// first launch raises the count from 0 to 2 and a second launch finds 3 and skips the
		// pager.
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(QuizSplashActivity.this);
		SharedPreferences.Editor editor = sharedpreferences.edit();

		int visitCount = sharedpreferences.getInt("AdimagedetailCount", 0);
		visitCount = visitCount + 1;

		if (visitCount <= 2 ){
			// Any exception in this block is swallowed, and the counter below is still incremented
			// and saved.
			try {
			// The main controls stay disabled until the close image below is tapped.
			backImage.setEnabled(false);
			dashboardImage.setEnabled(false);
			addNameButton.setEnabled(false);
			levelGrid.setEnabled(false);
			purchaseImage.setEnabled(false);
			helpImage.setEnabled(false);
			scoreboardImage.setEnabled(false);

			// The pager gets four pages, all using the same drawable id.
			int flags[]= new int[4];
			flags[0] = R.drawable.ic_add_alert_white_24dp;
			flags[1] = R.drawable.ic_add_alert_white_24dp;
			flags[2] = R.drawable.ic_add_alert_white_24dp;
			flags[3] = R.drawable.ic_add_alert_white_24dp;


			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			ImageView closeimg = (ImageView) findViewById(R.id.closepager);
			pager.setAdapter(new FlagPagerAdapter(QuizSplashActivity.this, flags));
			helpPopup.setVisibility(View.VISIBLE);

			pager.setCurrentItem(0);

			closeimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Closing the help popup brings the controls back.
					if (helpPopup.getVisibility() == View.VISIBLE) {
						helpPopup.setVisibility(View.GONE);
						backImage.setEnabled(true);
						dashboardImage.setEnabled(true);
						addNameButton.setEnabled(true);
						levelGrid.setEnabled(true);
						scoreboardImage.setEnabled(true);
						helpImage.setEnabled(true);
						purchaseImage.setEnabled(true);
					}
				}
			});

			// The indicator must be attached after the pager has its adapter so it can read the
			// page count.
			CirclePageIndicator pagerindicator = (CirclePageIndicator) findViewById(R.id.indicator);
			pagerindicator.setViewPager(pager);
		} catch (Exception e){}
		}
		editor.putInt("AdimagedetailCount", visitCount);
		editor.commit();

	}
	//Handle help Button
	private void showHelp(){
		// Re-enables everything the intro pager may have disabled, then shows the pager.
		backImage.setEnabled(true);
		dashboardImage.setEnabled(true);
		addNameButton.setEnabled(true);
		levelGrid.setEnabled(true);
		purchaseImage.setEnabled(true);
		helpImage.setEnabled(true);
		scoreboardImage.setEnabled(true);
		// Unlike the first-visit path, this leaves the main controls enabled while the pager
		// shows.
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		ImageView closeimg = (ImageView) findViewById(R.id.closepager);
		pager.setAdapter(new FlagPagerAdapter(this, new int[]{R.drawable.ic_add_alert_white_24dp,
				R.drawable.ic_add_alert_white_24dp, R.drawable.ic_add_alert_white_24dp, R.drawable.ic_add_alert_white_24dp}));
		helpPopup.setVisibility(View.VISIBLE);

		closeimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (helpPopup.getVisibility() == View.VISIBLE) {
					helpPopup.setVisibility(View.GONE);
					backImage.setEnabled(true);
					dashboardImage.setEnabled(true);
					addNameButton.setEnabled(true);
					levelGrid.setEnabled(true);
					scoreboardImage.setEnabled(true);
					helpImage.setEnabled(true);
					purchaseImage.setEnabled(true);
				}
			}
		});

		CirclePageIndicator pagerindicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pagerindicator.setViewPager(pager);
	}

	//Handle purchase Button
	private void onPurchaseClicked(){
		showBuyDialog();
	}

	// Shows the popup for entering or choosing the player name
	private void showNamePopup() {
	     // This local shadows the static lastLevel. It copies the stored last_level into
	     // AppHelper.columnCount, which startLevel overwrites again before a quiz starts.
	     int lastLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("last_level", 0);

        AppHelper.columnCount = lastLevel ;

		namePopup.setVisibility(View.VISIBLE);
		namePopup.startAnimation(openAnimation);

		// Only the first 40 of the 100 level buttons are disabled here. Each close handler below
		// re-enables the same 40.
		for (int i=0;i<40;i++){
			levelButtons[i].setEnabled(false);
		}


		backImage.setEnabled(false);
		dashboardImage.setEnabled(false);
			addNameButton.setEnabled(false);
			levelGrid.setEnabled(false);
			purchaseImage.setEnabled(false);
			helpImage.setEnabled(false);
		scoreboardImage.setEnabled(false);
		final EditText nameInput = (EditText) findViewById(R.id.editText);
        final TextView addButton = (TextView) findViewById(R.id.bAdd);
		final TextView cancelButton = (TextView) findViewById(R.id.cancel_btn);
		final Button closeButton = (Button) findViewById(R.id.close_btn);
        nameListView = (ListView) findViewById(R.id.listView_popup);
		// read the name list
		names = loadNames();
		nameLevels = new ArrayList<String>();
		nameLevel = null;
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		for(int i = 0; i < names.size(); i++ ){
			// Each name's level is stored under "<name>Name". A name without that key adds null,
			// which keeps nameLevels the same length and order as names.
			nameLevel = sharedPreference.getString(names.get(i)+"Name", null);
			nameLevels.add(nameLevel);
		}

		ArrayList <String> checkList = loadNames();
		// Hides the list when any stored entry is empty. For example, a stored "Ann,,Bob" splits
		// into "Ann", "", "Bob", and the list becomes invisible.
		if( checkList.contains("") || checkList.contains(null)){
			nameListView.setVisibility(View.INVISIBLE);
		}
		else{
			nameListView.setVisibility(View.VISIBLE);
		}
		// display the name list
		nameAdapter = new LevelListAdapter(this, names, nameLevels);
		nameListView.setAdapter(nameAdapter);
		nameAdapter.notifyDataSetChanged();

		// Add button listener
        addButton.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(final View v) {
				// Re-reads the stored names on each click instead of using the names field, which
				// was filled when the popup opened.
				ArrayList<String> nList = loadNames();
				playerName = nameInput.getText().toString();
				nameInput.setText("");
				// A blank or whitespace-only entry shows a toast and keeps the popup open. The
				// field was already cleared just above.
				if(playerName!=null && playerName.trim().equalsIgnoreCase("")){
					Toast.makeText(getApplicationContext(), "Enter Name",Toast.LENGTH_LONG).show();
					return;
				}
				if(playerName.length() == 0){
					Toast.makeText(getApplicationContext(), "Enter Name",Toast.LENGTH_LONG).show();
					return;
				}
				else {
					// check if the name exists
					if (!nList.contains(playerName)) {
						// a new name, add it into the name list
						nList.add(0, playerName);

						// update last name
						SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(QuizSplashActivity.this);
						SharedPreferences.Editor editor = preference.edit();
						editor.putString("last_name", playerName);
						editor.commit();
					}
					// save the name list
					saveNameList("names", "", nList);
					nameInput.setText("");

					namePopup.setVisibility(View.GONE);
					namePopup.startAnimation(closeAnimation);
					for (int i=0;i<40;i++){
						levelButtons[i].setEnabled(true);
					}

					backImage.setEnabled(true);
					dashboardImage.setEnabled(true);
					addNameButton.setEnabled(true);
					levelGrid.setEnabled(true);
					purchaseImage.setEnabled(true);
					scoreboardImage.setEnabled(true);
					helpImage.setEnabled(true);

					// playerName is what levelClickListener passes to startLevel, so this name
					// becomes the player for the next level tap.
					lastPlayerText.setText(playerName);
					// Hides the soft keyboard opened by the text field. This runs after the popup
					// is hidden.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

				}
			}
		});

		// Cancel Button Clicklistener
        cancelButton.setOnClickListener(new View.OnClickListener () {
            public void onClick(View v) {
                // when cancel button clicked, it only closes the popup window
                nameInput.setText("");
                namePopup.setVisibility(View.GONE);
                namePopup.startAnimation(closeAnimation);
                for (int i=0;i<40;i++){
                    levelButtons[i].setEnabled(true);
                }

                backImage.setEnabled(true);
                dashboardImage.setEnabled(true);
                addNameButton.setEnabled(true);
                levelGrid.setEnabled(true);
                purchaseImage.setEnabled(true);
				scoreboardImage.setEnabled(true);
				helpImage.setEnabled(true);
				//hide keyboard
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            }
        });
		//Close Popup Button
		closeButton.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				// when close button clicked, it only closes the popup window
				nameInput.setText("");
				namePopup.setVisibility(View.GONE);
				namePopup.startAnimation(closeAnimation);
				for (int i=0;i<40;i++){
					levelButtons[i].setEnabled(true);
				}

				backImage.setEnabled(true);
				dashboardImage.setEnabled(true);
				addNameButton.setEnabled(true);
				levelGrid.setEnabled(true);
				purchaseImage.setEnabled(true);
				scoreboardImage.setEnabled(true);
				helpImage.setEnabled(true);
				//hide keyboard
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			}
		});

		// Selecting a name makes it the current player and moves it to the top of the list
		nameListView.setOnItemClickListener(new AdapterView.OnItemClickListener (){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the freshly loaded list. It matches the adapter because the
				// adapter was built from the same stored list when the popup opened.
				ArrayList<String> nList = loadNames();
				//hide keyboard
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
				String[] nameArr = nList.toArray(new String[nList.size()]);
				String selectedString = nameArr[position];
				Log.d("Select String", selectedString);

			    playerName = selectedString;
				lastPlayerText.setText(playerName);
				// Moves the tapped name to the front. For example, ["Ann","Bob","Guest"] with
				// position 2 becomes ["Guest","Ann","Bob"]. last_name is not updated here.
				String tmp = nList.get(position);
				nList.remove(position);
				nList.add(0, tmp);
				saveNameList("names", "", nList);

				namePopup.setVisibility(View.GONE);
				namePopup.startAnimation(closeAnimation);
				for (int i=0;i<40;i++){
					levelButtons[i].setEnabled(true);
				}

				backImage.setEnabled(true);
				dashboardImage.setEnabled(true);
				addNameButton.setEnabled(true);
				levelGrid.setEnabled(true);
				purchaseImage.setEnabled(true);
				scoreboardImage.setEnabled(true);
				helpImage.setEnabled(true);

			}
		});

		// Long presses go to NameLongClickListener, which receives this activity and the input
		// field.
		nameListView.setOnItemLongClickListener(new NameLongClickListener(this, nameInput));
	}

    private void applyBackgroundColor() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Reads the colour from BG_CLR_CODE, with a fixed hex default when the key is unset. A
            // malformed stored value makes Color.parseColor throw, which the outer catch logs,
            // leaving the background as it was.
            String hexBgColorCode = prefs.getString("BG_CLR_CODE","#6163d2");
            rootLayout.setBackgroundColor(Color.parseColor(hexBgColorCode));

            try {
                // Window.setStatusBarColor exists only from API 21, so older devices keep their
                // status bar colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    getWindow().setStatusBarColor(Color.parseColor(hexBgColorCode));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

	// Read difficulty from shared preferences
	private int getDifficulty() {
		// Reads from the "SETTINGS" preferences file, which is separate from the default
		// preferences used elsewhere in this class.
		SharedPreferences settings = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		return settings.getInt("DIFFICULTY", 2);
	}

	// Read number of rounds from shared preferences.
	private int getNumRounds() {
		SharedPreferences settings = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		return settings.getInt("NUM_ROUNDS", 15);
	}

	/**
	 * Copies or opens the SQLite database through DatabaseHelper, asks it for numRounds questions,
	 * and closes the helper before returning.
	 */
	private List<Question> loadQuestions() {

		int difficulty = getDifficulty();
		int numRounds = getNumRounds();

		DatabaseHelper helper = new DatabaseHelper(this);
		// Load the SQLite database.
		try {
			helper.createDatabase();
		} catch (IOException ioe) {
			// The IOException becomes an Error, which startQuiz's catch of Exception does not
			// catch, so it propagates out of the click handler.
			throw new Error("Unable to create database");
		}
		try {
			helper.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// Load the questions from the database.
		List<Question> questions = helper.getQuestions(numRounds);
		helper.close();
		return questions;
	}

	private void startQuiz(String name) {
		// A null or empty name shows a toast and opens the name popup instead of starting the
		// quiz.
		if (name == null || name.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Your Name",Toast.LENGTH_LONG).show();
			showNamePopup();
			return;
		}

		List<Question> questions = null;
		// The question list is loaded before QuestionActivity starts, so an exception before
		// startActivityForResult is only logged and nothing is launched.
		try {
			questions = loadQuestions();
			QuizSession quiz = new QuizSession();
			quiz.setQuestions(questions);
			quiz.setNumRounds(getNumRounds());

			// Save the quiz instance in the application so it can be accessed by QuestionActivity
			((BibleApplication)getApplication()).setQuiz(quiz);

			// Launch the intent.
			Intent intent = new Intent(this, QuestionActivity.class);
			Bundle extras = new Bundle();
			extras.putString("name", name); // add name to extras
			ArrayList<String> nameList = loadNames();
			intent.putExtra("all_names",nameList);
			intent.putExtras(extras);
			startActivityForResult(intent,1);

			// update last name
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = preference.edit();
			editor.putString("last_name", name);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openStatistics() {
		// Passes the full stored name list under "all_names".
		Intent intent = new Intent(this, Statistics.class);
		ArrayList<String> nameList = loadNames();
		Bundle extras = new Bundle();
		intent.putExtra("all_names",nameList);
		intent.putExtras(extras);
		startActivity(intent);
	}

	private void loadAd() {
		try {
			FrameLayout frame_ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
			// The initialization callback does nothing. The banner request is made right away,
			// without waiting for it.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus status) {}
			});
			// loadAd runs from both onCreate and onResume, so a new banner load is requested on
			// every resume.
			adHelper.loadBannerAd(this,AppHelper.bannerAdUnitId, frame_ad_view_container);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Helper methods
	//SAVE AFTER ADDING NEW NAME TO THE POPUP LIST
	protected void saveNameList(String key , String name , ArrayList <String> exNames) {
		// Joins the entries after the name prefix, each followed by a comma. For example, prefix
		// "" and ["Ann","Guest"] store "Ann,Guest,", which loadNames reads back as the same two
		// names because String.split drops trailing empty strings.
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		if (exNames != null) {
			try {
				for (int x = 0; x <= exNames.size(); x++) {
					name = name + exNames.get(x) + ",";
				}
			}catch (Exception e){}
		}
			try {
				// Commits under the given key even when exNames is null, in which case only the
				// prefix is stored.
				SharedPreferences.Editor editor = preference.edit();
				editor.putString(key, name);
				editor.commit();
			} catch (Exception e) {
			}
		}
	// START LEVEL
public void startLevel(int level, String name) {
	try {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Sets AppHelper.columnCount to the larger of the stored last_level and the requested
		// level. For example, last_level 3 with level 5 gives 5, and with level 2 gives 3.
		AppHelper.columnCount = prefs.getInt("last_level", 0);

		if (level >= AppHelper.columnCount) {
			AppHelper.columnCount = level;
		}

		// Exceptions from here on are swallowed, so a failed start gives no message.
		startQuiz(name);
	} catch (Exception e) {
	}
}

	//LOAD NAMES
	protected ArrayList <String> loadNames() {
		// With no "names" key the list is ["Guest"]. The result is copied into an ArrayList
		// because Arrays.asList returns a fixed-size list, and callers add and remove entries. A
		// name containing a comma comes back as two entries.
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		String input = preference.getString("names", "Guest");
		List <String> result = Arrays.asList(input.split(","));
		ArrayList <String> list = new ArrayList <String>();
		for (int k = 0; k < result.size(); k++) {
			list.add(k, result.get(k));
		}
		return list;
	}

	public void playLevel(int level){
		// Converts a 0-based index to the 1-based level number. The continue dialog passes
		// lastLevel, so a last_level of 4 starts level 5, if the level lock lets it.
		selectedLevel = level + 1;
		// The listener reads the tag of levelButtons[level], which is level+1. It then recomputes
		// selectedLevel from that tag and applies the same unlock rule as a tap.
		levelClickListener.onClick(levelButtons[level]);
	}

	//SHOW HIDE ALERT BUTTONS Dialog Box
	public void showBuyDialog(){

		 // The checks below show or hide purchase controls by the stored value: any positive value
		 // hides the buy-all button, 999 also hides the purchase image, and 4 hides both the
		 // buy-set button and the purchase image.
		 purchasedLevels = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("quizlevels", 0);

		if(purchasedLevels>0){
			buyAllButton.setVisibility(View.GONE);
			if(purchasedLevels==999){
				purchaseImage.setVisibility(View.GONE);
			}
		}
		if(purchasedLevels==4){
			buySetButton.setVisibility(View.GONE);
			purchaseImage.setVisibility(View.GONE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(QuizSplashActivity.this);

		// set title
		builder.setTitle("Quiz Pro Level");

		// set dialog message
		builder
				.setMessage("Do you want to buy a set of Quiz Pro levels?")

				.setPositiveButton("Buy Full Quiz",new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {
						try{


							// This button dismisses the dialog, re-enables the controls and
							// redraws the grid. It changes no stored value.
							dialog.dismiss();
							backImage.setEnabled(true);
							dashboardImage.setEnabled(true);
							addNameButton.setEnabled(true);
							levelGrid.setEnabled(true);
							scoreboardImage.setEnabled(true);
							helpImage.setEnabled(true);
							purchaseImage.setEnabled(true);
							levelGrid.invalidateViews();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton("Buy One Set",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {

						try{
							SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = preference.edit();

							// Re-reads quizlevels: at 4 it hides the purchase image, otherwise the
							// buy-all button, and it writes that same value back.
							purchasedLevels = preference.getInt("quizlevels", 0);
							if(purchasedLevels==4){
								purchaseImage.setVisibility(View.GONE);
							}else {
								buyAllButton.setVisibility(View.GONE);
							}
							editor.putInt("quizlevels",purchasedLevels);
							editor.commit();
							backImage.setEnabled(true);
							dashboardImage.setEnabled(true);
							addNameButton.setEnabled(true);
							levelGrid.setEnabled(true);
							scoreboardImage.setEnabled(true);
							helpImage.setEnabled(true);
							purchaseImage.setEnabled(true);


						}catch (Exception e){
							e.printStackTrace();
						}

					}
				});

		// create alert dialog
		AlertDialog alertDialog = builder.create();

		// show it
		alertDialog.show();

	}
	
	//BACK BUTTON Function
	@Override
	public void onBackPressed() {
		// Handle Back Button on Click.

		levelGrid.invalidateViews();
		// Popups are checked in order: name, help, then purchase. Only when none is visible does
		// back leave the activity. With help visible, back closes it.
		if (namePopup.getVisibility() == View.VISIBLE ){
			// popup is visible, touching the back button simply makes
			// the popup disappear
			namePopup.setVisibility(View.GONE);
			namePopup.startAnimation(closeAnimation);
		}
		else if(helpPopup.getVisibility() == View.VISIBLE){
			helpPopup.setVisibility(View.GONE);
		}
		else if(purchasePopup.getVisibility() == View.VISIBLE){
			purchasePopup.setVisibility(View.GONE);
			purchasePopup.startAnimation(closeAnimation);
		}
		else {
			// the popup is not visible, touching the back button will
			// finish the activity
			super.onBackPressed();
			return;
		}
		// Reached only when a popup was closed. The main controls are re-enabled, but the level
		// buttons that showNamePopup disabled are not.
		backImage.setEnabled(true);
		dashboardImage.setEnabled(true);
		addNameButton.setEnabled(true);
		levelGrid.setEnabled(true);
		scoreboardImage.setEnabled(true);
		helpImage.setEnabled(true);
		purchaseImage.setEnabled(true);
	}

	/**
	 * Called when the activity is first created.
	 * @param savedInstanceState If the activity is being re-initialized after
	 *     previously being shut down then this Bundle contains the data it most
	 *     recently supplied in onSaveInstanceState(Bundle). <b><i>Note: Otherwise it is null.</i></b>
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			// Every view lookup below needs this layout to be inflated first.
			setContentView(R.layout.welcome);
			try {
				Bundle extras = getIntent().getExtras();
				String name = extras.getString("name");
				int nBtnCnt = 40 + 1;
				Log.d("nBtnCnt", nBtnCnt + "-");
			} catch (Exception nulle) {}
			// Give some spacing for every button.
			AppHelper.spacing = 101;
			levelGrid = (GridView) findViewById(R.id.gridView_levels);
			lastPlayerText = (TextView) findViewById(R.id.lastplayerName_tv);
			backImage=(ImageView)findViewById(R.id.quizhome_backimg);
			dashboardImage=(ImageView)findViewById(R.id.quizhome_dashboard);
			scoreboardImage=(ImageView)findViewById(R.id.scoreboard_img);
			scoreText =(TextView)findViewById(R.id.scoreTV);
			addUserText=(TextView)findViewById(R.id.adduserTV);
			addNameButton=(ImageView)findViewById(R.id.adname_btn) ;
			helpImage=(ImageView)findViewById(R.id.help);
			purchaseImage=(ImageView)findViewById(R.id.purchase_img);
			buyAllButton=(Button) findViewById(R.id.buy_all);
			purchaseLayout=(LinearLayout)findViewById(R.id.purchaselayout);
			addUserLayout=(LinearLayout)findViewById(R.id.adduser);
			buySetButton=(Button) findViewById(R.id.buy_setofLevel);
			deletePopup=findViewById(R.id.inflatedquizpopupdelete);
			rootLayout = (RelativeLayout) findViewById(R.id.fulllayoutQuiz);
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.actionbar_layoutQuiz);
			titleText = (TextView) findViewById(R.id.ml_title1);

			// Colour and ad come first. A failure in either is caught inside those methods and
			// does not stop the setup below.
			applyBackgroundColor();
			loadAd();

        	addUserText.setOnClickListener(new View.OnClickListener() {

        		@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
        		public void onClick(View v) {
        			 {
        				 showNamePopup();
        				 return;
        			 }
        		}
        	});
		//BACK Button check
			TextView backButton = (TextView) findViewById(R.id.title_icon);
			// The back control is a TextView drawn with AppHelper.appBasicsTypeface. Tapping it
			// finishes the activity, the same as the back and dashboard images.
			backButton.setText("H");
			backButton.setTypeface(AppHelper.appBasicsTypeface);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();
				}
			});

			helpImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showHelp();
				}
			});
			addNameButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showNamePopup();
				}
			});

			scoreText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openStatistics();
				}
			});
			// Animations when Name Popup is Visible
		openAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_open);
		closeAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_close);
		// The listeners set above refer to these popups, but they run only after onCreate returns,
		// when these fields are set.
		namePopup = findViewById(R.id.inflatedquizpopup);
			purchasePopup=findViewById(R.id.inflatedquizpurchase1);
			helpPopup=findViewById(R.id.inflatedhelp);
			backImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			dashboardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

				// One try covers the rest of onCreate, so any exception here silently skips the
				// remaining steps, including the continue prompt and the help pager.
				try {
					// get name list
					lastLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("last_level", 0);
					playerName = PreferenceManager.getDefaultSharedPreferences(this).getString("last_name", "Guest");
					lastPlayerText.setText(playerName);
					// Holds "Level 1" to "Level 100" in slots 0 to 99, without zero padding.
					levelLabels = new String[100 + 1];
					ColorStateList buttonColor = null;
					try{
						// Loads the selector colour list used for unlocked buttons. If loading
						// fails, buttonColor stays null.
						XmlResourceParser colors = getResources().getXml(R.color.quiz_level_selector);
						buttonColor = ColorStateList.createFromXml(getResources(), colors);
					}catch (Exception e){}

				// Default Grid View
				levelButtons = new Button[100+1];
				ArrayList<String> labels = new ArrayList<String>();
				ArrayList<String> labelsCopy = new ArrayList<String>();
				ArrayList<Integer> playedLevels = new ArrayList<Integer>();
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				for (int i=0;i<100;i++) {
					levelButtons[i] = new Button(this);

					String itemLabel;

					try{
						// just for comparing last level
						int playedLevel = preferences.getInt("last_level"+(i+1), -1);
						if (playedLevel != -1) {
							playedLevels.add(playedLevel);
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					// The button text is zero-padded to two digits: index 0 shows "01", and index
					// 11 shows "12".
					if ((i + 1) > 9){
						itemLabel = (i + 1 ) + "";
					}else{
						itemLabel = "0" + (i+1) + "";
					}

					levelButtons[i].setText(itemLabel);
					levelButtons[i].setText(itemLabel);
					levelButtons[i].setId(1000+i);
					levelButtons[i].setTag(i+1);
					levelButtons[i].setTextSize(12);
					levelButtons[i].setTag(i+1);

					// setup button images
					if(i==0) {
						levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
						levelButtons[i].setTextColor(buttonColor);
					}else{
						if(i < 20){
							levelButtons[i].setBackgroundResource(R.drawable.circle_enable);
						} else {
							levelButtons[i].setBackgroundResource(R.drawable.circle_red);
						}

						levelButtons[i].setTextColor(Color.parseColor("#000000"));

					}

					levelButtons[i].setOnClickListener(levelClickListener);

					String levelText;
					if((i+1)>9){
						levelText = "Level "+(i+1);
					} else {
						levelText = "Level 0" + (i+1);
					}
					levelLabels[i] = "Level " + (i+1);
					// Buttons up to index lastLevel get the unlocked look. For example, lastLevel
					// 3 styles levels 1 to 4, matching what levelClickListener lets the player
					// start.
					if (i<lastLevel + 1 ) {
							levelButtons[i].setEnabled(true);
						levelButtons[i].setTextColor(buttonColor);
							levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
						}
						levelButtons[i].setOnClickListener(levelClickListener);
						labels.add(levelText);
						labelsCopy.add(levelText);
					}
				// The grid adapter receives the label lists and the played values, not the Button
				// objects. The buttons are used only through levelButtons, for example by
				// playLevel.
				levelAdapter = new LevelButtonAdapter(this, labels, labelsCopy,playedLevels);
				levelGrid.setAdapter(levelAdapter);

				// offer to continue with the last played level
				if(playerName.length()!=0 && playerName!=null && !playerName.trim().equalsIgnoreCase("")){

					SharedPreferences lastLevelPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					// qnLastLevel is written as lastLevel+1 just below, so it is at least 1 after
					// the first launch with a non-blank name. That first launch shows no prompt,
					// and later launches do.
					boolean hasVisited = lastLevelPrefs.getInt("qnLastLevel", 0)!= 0;
					if (hasVisited) {

						try {
							AlertDialog.Builder builder	= new AlertDialog.Builder(this);
							builder.setMessage("Do you want to proceed to the last played level?");


							builder.setCancelable(true);

							builder.setPositiveButton(
									"Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// playLevel(lastLevel) targets the button tagged
											// lastLevel+1, the first level past the stored one. It
											// passes the progress check, but the purchase cap can
											// still block it with a toast.
											playLevel(lastLevel);
											dialog.cancel();
										}
									});

							builder.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

										}
									});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					SharedPreferences.Editor editor = lastLevelPrefs.edit();
					editor.putInt("qnLastLevel", lastLevel+1);
					editor.commit();
				}

				showHelpOnFirstVisits();

				// Refreshes purchasedLevels so levelClickListener and the next onResume use the
				// current stored value.
				purchasedLevels = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("quizlevels", 0);
				if(purchasedLevels==999){
				} else {
					if(purchasedLevels==4){
						buySetButton.setVisibility(View.GONE);
					}
				}
				purchaseImage.setVisibility(View.GONE);

			}  catch (Exception e) {}

			}
// END of OnCreate Method


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Shared by all 100 level buttons and by playLevel. It reads the view's tag, not its id.
	 * Exceptions, such as a view with no numeric tag, are swallowed with no toast. For example,
	 * quizlevels 1, lastLevel 50 and level 45 fail the cap of 40, so the toast shows.
	 */
	View.OnClickListener levelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try{
				int c = v.getId();
				selectedLevel = Integer.parseInt(v.getTag().toString());
				// Tags are 1-based, so a saved last_level of 3 lets levels 1 to 4 start and shows
				// the toast for level 5 and higher. As on the Next level button, "quizlevels" 0 to 3
				// also locks the levels past 20, 40, 60 or 80.
				if (lastLevel + 1 >= selectedLevel && (purchasedLevels >= 4 || selectedLevel <= 20 * (purchasedLevels + 1))){
					startLevel(selectedLevel, playerName);
				} else {
					Toast.makeText(getApplicationContext(), "You Can't play this Level",Toast.LENGTH_LONG).show();
				}
			}catch (Exception e){ }
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

			try {
				Bundle extras = getIntent().getExtras();
				String name = extras.getString("name");
				int nBtnCnt = 40 + 1;
				Log.d("nBtnCnt", nBtnCnt + "-");

			} catch (Exception nulle) {}
		// Give some spacing for every button.
		AppHelper.spacing = 101;
		levelGrid = (GridView) findViewById(R.id.gridView_levels);
			lastPlayerText = (TextView) findViewById(R.id.lastplayerName_tv);
			backImage=(ImageView)findViewById(R.id.quizhome_backimg);
			dashboardImage=(ImageView)findViewById(R.id.quizhome_dashboard);
			scoreboardImage=(ImageView)findViewById(R.id.scoreboard_img);

			openAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_open);
			closeAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_close);
			namePopup = findViewById(R.id.inflatedquizpopup);
			helpPopup=findViewById(R.id.inflatedhelp);
			purchasePopup=findViewById(R.id.inflatedquizpurchase1);
			helpImage=(ImageView)findViewById(R.id.help);
			purchaseImage=(ImageView)findViewById(R.id.purchase_img);
			buyAllButton=(Button) findViewById(R.id.buy_all);
			buySetButton=(Button) findViewById(R.id.buy_setofLevel);
			addUserText=(TextView)findViewById(R.id.adduserTV);
			scoreText =(TextView)findViewById(R.id.scoreTV);


			rootLayout = (RelativeLayout) findViewById(R.id.fulllayoutQuiz);
			applyBackgroundColor();

			loadAd();
			purchaseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPurchaseClicked();
			}
		});
			helpImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelp();
			}
		});

			backImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			dashboardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			addNameButton=(ImageView)findViewById(R.id.adname_btn);
			addNameButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showNamePopup();
				}
			});
		addUserText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showNamePopup();
			}
		});

				try {
					// get name list
					lastLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("last_level", 0);
					playerName = PreferenceManager.getDefaultSharedPreferences(this).getString("last_name", "Guest");
					lastPlayerText.setText(playerName);
					ColorStateList buttonColor = null;
					try {
						// Only looked up and stored in adLayout. The banner goes into the frame
						// used by loadAd.
						adLayout = (LinearLayout) findViewById(R.id.linear_ad);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try{
						XmlResourceParser colors = getResources().getXml(R.color.quiz_level_selector);
						buttonColor = ColorStateList.createFromXml(getResources(), colors);
					}catch (Exception e){}
				// Default Grid View
				levelButtons = new Button[100+1];
				ArrayList <String> labels = new ArrayList <String>();
				ArrayList <String> labelsCopy = new ArrayList <String>();
				ArrayList<Integer> playedLevels = new ArrayList<Integer>();
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				for(int i=0; i < 100; i++ ) {
					levelButtons[i] = new Button(this);

					String itemLabel;
					try{
						// just for comparing last level
						int playedLevel = preferences.getInt("last_level"+(i+1), -1);
						if (playedLevel != -1) {
							playedLevels.add(playedLevel);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					if ((i + 1) > 9){
						itemLabel = (i + 1 ) + "";
					}else{
						itemLabel = "0" + (i+1) + "";
					}

					levelButtons[i].setText(itemLabel);
					levelButtons[i].setText(itemLabel);
					levelButtons[i].setId(1000+i);
					levelButtons[i].setTag(i+1);
					levelButtons[i].setTextSize(12);
					levelButtons[i].setTag(i+1);

					// setup button images
					if(i==0) {
						levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
						levelButtons[i].setTextColor(buttonColor);
					}else{
						// Here indexes 2 to 19 get circle_enable, while index 1 and indexes 20
						// onward get circle_red.
						if(i > 1 && 20 > i){
							levelButtons[i].setBackgroundResource(R.drawable.circle_enable);
						} else {
							levelButtons[i].setBackgroundResource(R.drawable.circle_red);
						}

						levelButtons[i].setTextColor(Color.parseColor("#000000"));

					}

					levelButtons[i].setOnClickListener(levelClickListener);

					String levelText;
					if((i+1)>9){
						levelText = "Level "+(i+1)+"";
					} else {
						levelText = "Level 0" + (i+1)+"";
					}

					// Uses the purchasedLevels value from the previous read, since the refresh
					// comes after this loop. With 999 or 4, buttons up to index lastLevel are
					// styled as unlocked. With 0 to 3, every button is styled as unlocked if
					// lastLevel is below 20, 40, 60 or 80 respectively, and none otherwise. For
					// example, quizlevels 1 with lastLevel 12 styles all 100. Taps are still
					// checked by levelClickListener.
					if(purchasedLevels==999) {
						if (i<lastLevel+1) {
							levelButtons[i].setEnabled(true);
							levelButtons[i].setTextColor(buttonColor);
							levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
						}
					}else {

						if (purchasedLevels == 0) {
							if(lastLevel<20){
								levelButtons[i].setEnabled(true);
								levelButtons[i].setTextColor(buttonColor);
								levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
							}

						} else if (purchasedLevels == 1) {
							if(lastLevel<40){
								levelButtons[i].setEnabled(true);
								levelButtons[i].setTextColor(buttonColor);
								levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
							}

						} else if (purchasedLevels == 2) {
							if(lastLevel<60){
								levelButtons[i].setEnabled(true);
								levelButtons[i].setTextColor(buttonColor);
								levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
							}

						} else if (purchasedLevels == 3) {
							if(lastLevel<80){
								levelButtons[i].setEnabled(true);
								levelButtons[i].setTextColor(buttonColor);
								levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
							}

						} else if (purchasedLevels == 4) {
							if(i<lastLevel + 1) {
								levelButtons[i].setEnabled(true);
								levelButtons[i].setTextColor(buttonColor);
								levelButtons[i].setBackgroundResource(R.drawable.circle_level_selector);
							}
						}
					}
					// Replaces the two-digit text set above with the full "Level NN" label.
					levelButtons[i].setText(levelText);
					levelButtons[i].setOnClickListener(levelClickListener);

					labels.add(levelText);
					labelsCopy.add(levelText);

					}
			levelAdapter = new LevelButtonAdapter(this,labels,labelsCopy,playedLevels);
			levelGrid.setAdapter(levelAdapter);

			scoreText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openStatistics();
				}
			});

					// This second call per launch is what makes a first launch count two visits.
					showHelpOnFirstVisits();
				purchasedLevels = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("quizlevels", 0);
				if(purchasedLevels==999){
				} else {
					if(purchasedLevels==4){
						buySetButton.setVisibility(View.GONE);
					}
				}
				purchaseImage.setVisibility(View.GONE);

					}  catch (Exception e) {
					}

			}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismiss progress dialog on stop.
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that a later onStop does not dismiss the same dialog again.
			progressDialog = null;
		}
	}
}
