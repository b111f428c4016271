/*
 * Lists the available reading plans, marks the one already in progress, and opens the plan screen
 * for whichever row the user taps. onCreate binds the views and tints the root view and status bar
 * from a stored colour. When "planstart" is true it shows a tick beside the plan named in
 * "plantypes", and it wires each plan row to the same sequence: showProgress, a 500 ms delay on
 * the main thread, then startPlan with that row's plan key. startPlan stores the key under
 * "planduration" in the default shared preferences, also passes it as an intent extra, and starts
 * ReadingPlanStart for a result. onActivityResult closes this screen when that result code is 1,
 * and a banner ad is requested through the shared AppHelper at the end of onCreate.
 */
package com.sysano.ReadingPlans;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class ReadingPlan extends AppCompatActivity {
    /**
     * Found in onCreate. showProgress makes it visible at the start of a row tap, and startPlan
     * hides it once the plan screen has been launched. Both check it for null, so a layout without
     * this view only loses the spinner.
     */
    private ProgressBar progressBar;
    /**
     * Root of the layout, assigned in onCreate before applyThemeColor runs. If applyThemeColor ran
     * while this was still null, its outer catch would swallow the failure and the default
     * background would stay.
     */
    RelativeLayout rootLayout;
    LinearLayout adLayout;
    /**
     * Shared AppHelper instance, fetched when the activity object is constructed, before onCreate
     * runs. loadAds uses it to place the banner.
     */
    AppHelper adHelper = AppHelper.getInstance();
    /**
     * Reads the colour string stored under BG_CLR_CODE, or #6163d2 when nothing is stored. The
     * same string is parsed for the root background and, on API 21 and later, for the status bar.
     */
    private void applyThemeColor(){
        // Apply the saved background colour to the root view and the status bar
        try{

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of colour names. Any other
            // stored string throws IllegalArgumentException, which the outer catch swallows, so
            // neither the background nor the status bar changes.
            String bgColor = prefs.getString("BG_CLR_CODE","#6163d2");

            rootLayout.setBackgroundColor(Color.parseColor(bgColor));

            try {
                // Window.setStatusBarColor exists only from Lollipop (API 21), so older devices
                // get the background tint but keep their status bar. The inner catch keeps a
                // status-bar failure from reaching the outer handler after the background has
                // already been set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(bgColor));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Opens the plan screen for one plan key, for example "Psalms" from the Psalms row. The key is
     * written to preferences and also put in the intent under the same name "planduration", so it
     * is available from both places.
     */
    private void startPlan(String planSelected) {
        try {

            // Default shared preferences are one file per package, so this is the same store that
            // applyThemeColor and onCreate read through the activity context.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("planduration", planSelected);
            // commit writes synchronously and returns only after the value is persisted, so the
            // stored key is in place before the next activity is started. apply would finish the
            // write in the background instead.
            editor.commit();
            Intent intent = new Intent(getApplicationContext(),
                    ReadingPlanStart.class);
            intent.putExtra("planduration", planSelected);

            // Request code 1 is sent here, but onActivityResult checks only the result code, not
            // this request code.
            startActivityForResult(intent, 1);
            // The spinner is hidden right after the launch is requested, so it is no longer
            // showing when the user comes back to this list.
            if(progressBar !=null){
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Initialises the Mobile Ads SDK with a listener that does nothing, then asks AppHelper for a
     * banner in the ad_view_container frame. Any exception thrown here is printed, and the screen
     * carries on without an ad.
     */
    private void loadAds(){
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // Because the callback is empty, nothing waits for initialisation to finish.
            // loadBannerAd is called as soon as initialize returns.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            adHelper.loadBannerAd(ReadingPlan.this, AppHelper.bannerAdUnitId, adContainerView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes the spinner visible at the start of each row tap. startPlan hides it again about 500
     * ms later, once the plan screen has been launched.
     */
    private void showProgress() {
        try {
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs when an activity started for a result from here returns, which in this code is
     * ReadingPlanStart. Only resultCode 1 closes this screen as well, taking the user past the
     * list. RESULT_CANCELED (0), which a plain back press yields, and RESULT_OK (-1) leave the
     * list open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // super is called first so the base activity can still pass results on to any
            // fragments it hosts.
            super.onActivityResult(requestCode, resultCode, data);
            // Close this screen when the plan screen returns result code 1
            if (resultCode == 1) {
                try {

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Builds the screen in a fixed order: set the layout, look up views, apply the theme colour,
     * mark the current plan, then attach click handlers and load ads. applyThemeColor must come
     * after rootLayout is assigned. The listeners, the navigation icons and loadAds share one try
     * block, so an exception while wiring one row stops every later row, both icons and the ad
     * from being set up.
     */
    @Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);

		// Every findViewById below looks in this layout. An ID that is not present in
		// activity_reading_plan returns null.
		setContentView(R.layout.activity_reading_plan);
        adLayout = findViewById(R.id.linear_ad);
        final TextView btnTwoYear= findViewById(R.id.btn_two_year);
        final TextView btnOneYear= findViewById(R.id.btn_one_year);
        final TextView btnFiveDaysWeeklyPlan= findViewById(R.id.btn_five_days_weekly_plan);
        final TextView btnChronologicalPlan= findViewById(R.id.btn_chronological_plan);
        final TextView btnHistoricalPlan= findViewById(R.id.btn_historical_plan);
        final TextView tvPsalms= findViewById(R.id.tv_psalms);
        final TextView tvMatthewPlan= findViewById(R.id.tv_matthew_plan);
        final TextView tvJohnPlan= findViewById(R.id.tv_john_plan);
        final TextView tvRomans= findViewById(R.id.tv_romans);
        final TextView tvProverbsPlan= findViewById(R.id.tv_proverbs_plan);
        final TextView tvGenesisPlan= findViewById(R.id.tv_genesis_plan);
        final TextView tvLuke= findViewById(R.id.tv_luke);
        final TextView tvCorinthiansPlan= findViewById(R.id.tv_corinthians_plan);
        final TextView tvIsaiahPlan= findViewById(R.id.tv_isaiah_plan);
        final TextView tvActs= findViewById(R.id.tv_acts);
        final TextView abtPsalms= findViewById(R.id.abt_psalms);
        // Assigned here, before the applyThemeColor call further down, because that method tints
        // this view.
        rootLayout = findViewById(R.id.rlRoot);

        final RelativeLayout tvCanonicalLayout = findViewById(R.id.tv_canonical_layout);
        final RelativeLayout layoutCanonical = findViewById(R.id.layout_canonical);

        final RelativeLayout layoutChronologicalPlan = findViewById(R.id.layout_chronological_plan);
        final RelativeLayout tvChronologicalPlanLayout = findViewById(R.id.tv_chronological_plan_layout);

        final RelativeLayout layoutHistoricalPlan = findViewById(R.id.layout_historical_plan);
        final RelativeLayout supportActionbar = findViewById(R.id.support_actionbar);

        final RelativeLayout rlTwoYear= findViewById(R.id.rl_two_year);
        final RelativeLayout rlOneYear= findViewById(R.id.rl_one_year);
        final RelativeLayout rlFiveDaysWeeklyPlan= findViewById(R.id.rl_five_days_weekly_plan);
        final RelativeLayout rlChronologicalPlan= findViewById(R.id.rl_chronological_plan);
        final RelativeLayout rlHistoricalPlan= findViewById(R.id.rl_historical_plan);
        final RelativeLayout rlPsalms= findViewById(R.id.rl_psalms);
        final RelativeLayout rlMatthewPlan= findViewById(R.id.rl_matthew_plan);
        final RelativeLayout rlJohnPlan= findViewById(R.id.rl_john_plan);
        final RelativeLayout rlRomans= findViewById(R.id.rl_romans);
        final RelativeLayout rlProverbsPlan= findViewById(R.id.rl_proverbs_plan);
        final RelativeLayout rlGenesisPlan= findViewById(R.id.rl_genesis_plan);
        final RelativeLayout rlLuke= findViewById(R.id.rl_luke);
        final RelativeLayout rlCorinthiansPlan= findViewById(R.id.rl_corinthians_plan);
        final RelativeLayout rlIsaiahPlan= findViewById(R.id.rl_isaiah_plan);
        final RelativeLayout rlActs= findViewById(R.id.rl_acts);
        final RelativeLayout layoutPsalms= findViewById(R.id.layout_psalms);
        final RelativeLayout tvPsalmsLayout= findViewById(R.id.tv_psalms_layout);

        final TextView titleIcon= findViewById(R.id.title_icon);
        // The letter is drawn in the shared AppHelper typeface. Tapping it closes this screen, the
        // same as the back arrow and dashboard icons.
        titleIcon.setText("H");
        titleIcon.setTypeface(AppHelper.appBasicsTypeface);
        titleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // One tick image per plan row. The block after applyThemeColor changes these only when a
        // plan is marked as started.
        final ImageView imgTwoYear= findViewById(R.id.img_two_year);
        final ImageView imgOneYear= findViewById(R.id.img_one_year);
        final ImageView imgFiveDaysWeeklyPlan= findViewById(R.id.img_five_days_weekly_plan);
        final ImageView imgChronologicalPlan= findViewById(R.id.img_chronological_plan);
        final ImageView imgHistoricalPlan= findViewById(R.id.img_historical_plan);
        final ImageView imgPsalms= findViewById(R.id.img_psalms);
        final ImageView imgMatthewPlan= findViewById(R.id.img_matthew_plan);
        final ImageView imgJohnPlan= findViewById(R.id.img_john_plan);
        final ImageView imgRomans= findViewById(R.id.img_romans);
        final ImageView imgProverbsPlan= findViewById(R.id.img_proverbs_plan);
        final ImageView imgGenesisPlan= findViewById(R.id.img_genesis_plan);
        final ImageView imgLuke= findViewById(R.id.img_luke);
        final ImageView imgCorinthiansPlan= findViewById(R.id.img_corinthians_plan);
        final ImageView imgIsaiahPlan= findViewById(R.id.img_isaiah_plan);
        final ImageView imgActs= findViewById(R.id.img_acts);
        // Kept in a field so showProgress and startPlan can toggle it from the delayed click
        // handlers.
        progressBar = findViewById(R.id.progressBar);
        final TextView tvCanonical= findViewById(R.id.tv_canonical);
        final TextView title1= findViewById(R.id.ml_title1);
        final TextView abtCanonical= findViewById(R.id.abt_canonical);
        final TextView tvChronologicalPlan= findViewById(R.id.tv_chronological_plan);
        final TextView abtChronologicalPlan= findViewById(R.id.abt_chronological_plan);
        final TextView tvHistoricalPlan= findViewById(R.id.tv_historical_plan);
        final TextView abtHistoricalPlan= findViewById(R.id.abt_historical_plan);
        final ImageView tvCanonicalTickImg= findViewById(R.id.tv_canonical_tick_img);
        final ImageView tvChronologicalPlanTickImg= findViewById(R.id.tv_chronological_plan_tick_img);
        final ImageView tvHistoricalPlanTickImg= findViewById(R.id.tv_historical_plan_tick_img);
        final TextView btnPsalms= findViewById(R.id.btn_psalms);
        final TextView abtMatthewPlan= findViewById(R.id.abt_matthew_plan);
        final TextView btnMatthewPlan= findViewById(R.id.btn_matthew_plan);
        final TextView abtJohnPlan= findViewById(R.id.abt_john_plan);
        final TextView btnJohnPlan= findViewById(R.id.btn_john_plan);
        final TextView abtLuke= findViewById(R.id.abt_luke);
        final TextView btnLuke= findViewById(R.id.btn_luke);
        final TextView abtProverbsPlan= findViewById(R.id.abt_proverbs_plan);
        final TextView btnProverbsPlan= findViewById(R.id.btn_proverbs_plan);
        final TextView abtGenesisPlan= findViewById(R.id.abt_genesis_plan);
        final TextView btnGenesisPlan= findViewById(R.id.btn_genesis_plan);
        final TextView abtRomans= findViewById(R.id.abt_romans);
        final TextView btnRomans= findViewById(R.id.btn_romans);
        final TextView abtCorinthiansPlan= findViewById(R.id.abt_corinthians_plan);
        final TextView btnCorinthiansPlan= findViewById(R.id.btn_corinthians_plan);
        final TextView abtIsaiahPlan= findViewById(R.id.abt_isaiah_plan);
        final TextView btnIsaiahPlan= findViewById(R.id.btn_isaiah_plan);
        final TextView TvActs= findViewById(R.id.tv_acts);
        final TextView abtActs= findViewById(R.id.abt_acts);
        final TextView btnActs= findViewById(R.id.btn_acts);



        final RelativeLayout layoutMatthewPlan= findViewById(R.id.layout_matthew_plan);
        final RelativeLayout tvMatthewPlanLayout= findViewById(R.id.tv_matthew_plan_layout);
        final RelativeLayout tvHistoricalPlanLayout= findViewById(R.id.tv_historical_plan_layout);
        final RelativeLayout layoutJohnPlan= findViewById(R.id.layout_john_plan);
        final RelativeLayout tvJohnPlanLayout= findViewById(R.id.tv_john_plan_layout);
        final RelativeLayout layoutLuke= findViewById(R.id.layout_luke);
        final RelativeLayout tvLukeLayout= findViewById(R.id.tv_luke_layout);
        final RelativeLayout layoutProverbsPlan= findViewById(R.id.layout_proverbs_plan);
        final RelativeLayout tvProverbsPlanLayout= findViewById(R.id.tv_proverbs_plan_layout);
        final RelativeLayout layoutGenesisPlan= findViewById(R.id.layout_genesis_plan);
        final RelativeLayout tvGenesisPlanLayout= findViewById(R.id.tv_genesis_plan_layout);
        final RelativeLayout layoutRomans= findViewById(R.id.layout_romans);
        final RelativeLayout tvRomansLayout= findViewById(R.id.tv_romans_layout);
        final RelativeLayout layoutCorinthiansPlan= findViewById(R.id.layout_corinthians_plan);
        final RelativeLayout tvCorinthiansPlanLayout= findViewById(R.id.tv_corinthians_plan_layout);
        final RelativeLayout layoutIsaiahPlan= findViewById(R.id.layout_isaiah_plan);
        final RelativeLayout tvIsaiahPlanLayout= findViewById(R.id.tv_isaiah_plan_layout);
        final RelativeLayout layoutActs= findViewById(R.id.layout_acts);
        final RelativeLayout tvActsLayout= findViewById(R.id.tv_acts_layout);

        // Called only after rootLayout has been found above. Calling it earlier would hit a null
        // rootLayout, which its catch would swallow, leaving the background untinted.
        applyThemeColor();

 	    SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

 	    // planstart defaults to false. On a first run with nothing stored, no tick is touched, and
 	    // each keeps the visibility set in the layout.
 	    Boolean planStarted = prefs
				.getBoolean("planstart", false);
        // plantypes is read with a null default. The branches below call equalsIgnoreCase on this
        // value, so they require a plan type to be stored whenever planstart is true.
        String planTypeName= prefs
                .getString("plantypes", null);
        // Show the tick only next to the plan that is in progress
   	    if (planStarted){
 	    // Matching ignores case, so a stored "psalms" still selects the Psalms tick. The keys are
 	    // the same strings the row handlers pass to startPlan, for example "CanonicalDays" for the
 	    // five-days-weekly row. A stored value that matches no branch changes no tick.
 	    if (planTypeName.equalsIgnoreCase("CanonicalTwoYear")) {
            // Every branch writes all fifteen tick images, one VISIBLE and the other fourteen
            // GONE, so the result does not depend on the layout's default visibility.
            imgTwoYear.setVisibility(View.VISIBLE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }

        else if (planTypeName.equalsIgnoreCase("CanonicalOneYear")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.VISIBLE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }

        else if (planTypeName.equalsIgnoreCase("CanonicalDays")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.VISIBLE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }

        else if (planTypeName.equalsIgnoreCase("Chronological")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.VISIBLE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }

        else if (planTypeName.equalsIgnoreCase("Historical")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.VISIBLE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Psalms")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.VISIBLE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Matthew")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.VISIBLE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("John")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.VISIBLE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Romans")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.VISIBLE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Proverbs")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.VISIBLE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Genesis")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.VISIBLE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Luke")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.VISIBLE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("1 Corinthians")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.VISIBLE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Isaiah")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.VISIBLE);
            imgActs.setVisibility(View.GONE);
        }
        else if (planTypeName.equalsIgnoreCase("Acts")) {
            imgTwoYear.setVisibility(View.GONE);
            imgOneYear.setVisibility(View.GONE);
            imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
            imgChronologicalPlan.setVisibility(View.GONE);
            imgHistoricalPlan.setVisibility(View.GONE);
            imgPsalms.setVisibility(View.GONE);
            imgMatthewPlan.setVisibility(View.GONE);
            imgJohnPlan.setVisibility(View.GONE);
            imgRomans.setVisibility(View.GONE);
            imgProverbsPlan.setVisibility(View.GONE);
            imgGenesisPlan.setVisibility(View.GONE);
            imgLuke.setVisibility(View.GONE);
            imgCorinthiansPlan.setVisibility(View.GONE);
            imgIsaiahPlan.setVisibility(View.GONE);
            imgActs.setVisibility(View.VISIBLE);
        }
        }

        // One try covers every row listener, the two navigation icons and loadAds. A null view
        // anywhere in here throws on setOnClickListener and skips everything after it.
        try {


        // Each plan row shows the progress bar, then opens the plan after a short delay
        rlTwoYear.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
                 showProgress();

                 new Handler().postDelayed(new Runnable() {
                     public void run() {
                         try {
                          startPlan("CanonicalTwoYear");

                             }catch (Exception e) {
                                 // startPlan already catches its own exceptions. This catch logs
                                 // anything else that escapes at debug level, using the tag shown.
                                 Log.d("execeptio", e.toString());
                             }

                             }
                     }, 500);



             }
        });


        // Same pattern with the key CanonicalOneYear, which is also the string the tick block
        // matches to show imgOneYear.
        rlOneYear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                        startPlan("CanonicalOneYear");


                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);



            }
        });


        // The five-days-weekly row uses the key CanonicalDays rather than a name based on the
        // view. The tick block must compare against this same string for the row to get its tick.
        rlFiveDaysWeeklyPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                         startPlan("CanonicalDays");



                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);



            }
        });


        // Chronological key, matched by the tick block to show imgChronologicalPlan.
        rlChronologicalPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("Chronological");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        // Historical key, matched by the tick block to show imgHistoricalPlan.
        rlHistoricalPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("Historical");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        // The key "Psalms" is stored as planduration, then passed to ReadingPlanStart in the
        // intent.
        rlPsalms.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                 startPlan("Psalms");


                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlMatthewPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("Matthew");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlJohnPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("John");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlRomans.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                 startPlan("Romans");


                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlProverbsPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("Proverbs");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlGenesisPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("Genesis");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlLuke.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                 startPlan("Luke");


                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlCorinthiansPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                // The key "1 Corinthians" contains a digit and a space.
                                // equalsIgnoreCase ignores only case, so the spacing must match
                                // the stored plantypes value exactly for the tick to appear.
                                startPlan("1 Corinthians");

                            }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlIsaiahPlan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                startPlan("Isaiah");

                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });


        rlActs.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showProgress();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                                // Last row handler. Like the others it relies on showProgress and
                                // startPlan both checking the progress bar for null.
                                startPlan("Acts");

                        }catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }

                            }
                    }, 500);

            }
        });

            // The back arrow and the dashboard icon both only finish this activity, with no result
            // set. A caller that started this screen for a result therefore receives
            // RESULT_CANCELED.
            ImageView backArrow = findViewById(R.id.forum_backimg);
            ImageView dashBoard = findViewById(R.id.forum_dashboard);


            backArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReadingPlan.this.finish();

                }
            });
            dashBoard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReadingPlan.this.finish();

                }
            });

        // Requested last, after every listener is attached, so setting up the ad cannot hold up
        // wiring the rows. It is skipped if anything earlier in this try threw.
        loadAds();
        }
        catch (Exception e) {
        // The exception is only printed. The screen stays open with whatever handlers were
        // attached before the failure.
        e.printStackTrace();
        }

 	}

}
