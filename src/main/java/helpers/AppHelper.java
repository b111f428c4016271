/*
 * Holds process-wide UI and ad state for the app in static fields. loadFonts fills the typeface
 * fields and reads font size and type, and other code then reads those fields. PrefsManager and
 * the save and get methods read and write the default SharedPreferences, so the values kept here
 * survive restarts. loadBannerAd clears a placeholder, adds an AdView to it, sizes the view
 * through getAdSize from the placeholder's width, then requests an ad. showInterstitial creates an
 * interstitial, and getInstance and PrefsManager.getInstance each lazily create one shared object.
 */
package helpers;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sysano.alkitabbible.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppHelper {
	
	public static int fontSize;
	public static int fontType;
	public static Typeface appBasicsTypeface;
	public static Typeface appBasicsOneTypeface;
	public static Typeface appIconsTypeface;
	public static Typeface codaTypeface;
	public static Typeface centuryTypeface;
	public static Typeface othersTypeface;
	public static Typeface holyTypeface;
	public static String title;
	public static String label;
	public static int spacing;
	public static int columnCount;
	
	/**
	 * Multiplies dp by the screen density and adds 0.5 before the int cast, which rounds to the
	 * nearest pixel for positive input: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, cast to 8.
	 */
	public static int dpToPx(Context context, int dp) {
	    float density = context.getResources().getDisplayMetrics().density;
	    return (int) (dp * density + 0.5f);
	}
	
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	public static String listAdUnitId = "YOUR_LIST_AD_UNIT_ID";
	public static String footerAdUnitId = "YOUR_FOOTER_AD_UNIT_ID";
	public static String menuAdUnitId = "YOUR_MENU_AD_UNIT_ID";
	public static String detailAdUnitId = "YOUR_DETAIL_AD_UNIT_ID";
	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Replaced on every showInterstitial call, so it always holds the most recently created
	 * interstitial.
	 */
	public static InterstitialAd interstitialAd ;
	/**
	 * Set by the first getInstance call and reused after that.
	 */
	private static AppHelper instance = null;

	/**
	 * Helper class for easy access to shared preferences
	 */
	public static class PrefsManager {
		/**
		 * The first getInstance call fixes which context the preferences come from, and contexts
		 * passed later are ignored.
		 */
		private static PrefsManager instance = null;
		private SharedPreferences preferences;
		private SharedPreferences.Editor editor;

		/**
		 * Uses the application context, so every caller shares the same default preferences. If
		 * this fails, preferences and editor stay null, and the later get and put calls throw
		 * NullPointerException.
		 */
		public PrefsManager(Context context) {
			try{
				preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				editor = preferences.edit();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		public static PrefsManager getInstance(Context context) {
			if (instance == null) {
				instance = new PrefsManager(context);
			}
			return instance;
		}

		public String getString(String key) {
			return preferences.getString(key, "BuildConfig.FLAVOR");
		}

		public String getStringWithDefault(String key, String defValue) {
			return preferences.getString(key, defValue);
		}
		/**
		 * One editor is reused for every put, and commit writes synchronously, blocking until the
		 * value is stored.
		 */
		public void putString(String key, String value) {
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Lazily creates the one shared AppHelper that the instance methods such as loadFonts and
	 * loadBannerAd are called on.
	 */
	public static AppHelper getInstance() {
		if (null == instance) {
			instance = new AppHelper();
		}

		return instance;
	}
	/**
	 * Both callbacks are empty, so attaching this listener lets a load run with no reaction to
	 * success or failure.
	 */
	public static class DefaultAdListener extends AdListener {
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}
		@Override
		public void onAdLoaded() {
		}
	}
	/**
	 * Builds a new interstitial on each call. Only type 5 attaches the listener and starts a load,
	 * and any other type leaves an ad that was never loaded. This method never calls show.
	 */
	public static void showInterstitial(Context context, final int type){
		
		try{
			interstitialAd  = new InterstitialAd(context);
			interstitialAd.setAdUnitId(interstitialAdUnitId);
	    	if(type == 5){
		    	AdRequest.Builder builder = new AdRequest.Builder();
		    	interstitialAd.setAdListener(new DefaultAdListener());
		    	interstitialAd.loadAd(builder.build());
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	/**
	 * Builds share_txt followed by " 1.1", then facebooktxt2, then website, with two <br/> tags
	 * between each part.
	 */
	public static String getShareText(Context context){
		String shareTxt = context.getResources().getString(R.string.share_txt) + " 1.1";
		shareTxt = shareTxt + "<br/><br/>" + context.getResources().getString(R.string.facebooktxt2);
		shareTxt = shareTxt + "<br/><br/>" + context.getResources().getString(R.string.website);
		return shareTxt;
	}
	/**
	 * The AdView goes into the placeholder before its size is set, and the listener is attached
	 * only after loadAd, with callbacks that do nothing. Any exception is printed and swallowed.
	 */
	public void loadBannerAd(final Context context, String bannerAdUnitId, final FrameLayout placeholder){
		try{
		// Create an ad.
		AdView bannerAdView = new AdView(context);
		bannerAdView.setAdUnitId(bannerAdUnitId);
		// Add the AdView to the view hierarchy.
		placeholder.removeAllViews();
		placeholder.addView(bannerAdView);
		// getAdSize casts context to Activity, so a non-Activity context throws ClassCastException
		// here. The outer catch handles it, leaving an unsized AdView in the placeholder.
		bannerAdView.setAdSize(getAdSize(context, placeholder));
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		bannerAdView.loadAd(adRequest);
		try{
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void E() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
	    });
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Uses the device's default time zone and produces eight digits: four for the year, then two
	 * for the month and two for the day, zero-padded. String order therefore matches date order.
	 * Returns null if formatting fails.
	 */
	public static String getCurrentDate(){
		SimpleDateFormat df;
		String date = null;
		try{
			Date today = new Date();
			df = new SimpleDateFormat("yyyyMMdd");
			date = df.format(today);
		}
		catch(Exception e){
			e.printStackTrace();
		};
		return date;
	}
	/**
	 * Returns an anchored adaptive banner size whose width in dp is the pixel width divided by
	 * density. For example, 1080 px at density 2.625 gives 411.43, truncated to 411.
	 */
	private AdSize getAdSize(final Context context, final FrameLayout placeholder) {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();  
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		// getWidth returns 0 before layout, which is why the code falls back to the full screen
		// width below.
		float adWidthPixels = placeholder.getWidth();

		// If the ad hasn't been laid out, default to the full screen width.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
	}

	/**
	 * Must run before the typeface fields are read, because they stay null until then. Reads
	 * fontSize (default 16) and FONT_TYPE (default 0) from the default preferences. An exception
	 * part-way through leaves the later fields unchanged.
	 */
	public void loadFonts(Context context){
		try{
			holyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/holy.ttf");
			
			Typeface.createFromAsset(context.getAssets(), "fonts/mexcellent3d.ttf");
			fontSize = PreferenceManager.getDefaultSharedPreferences(context).getInt("fontSize", 16);
			appBasicsOneTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/appbasicsone.ttf");
			
			appBasicsTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/appbasics.ttf");
			appIconsTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/appicons.ttf");
			codaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CodaRegular.ttf");
			centuryTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/century.ttf");
			othersTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/others.ttf");
			fontType = PreferenceManager.getDefaultSharedPreferences(context).getInt("FONT_TYPE", 0);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Updates the static fontSize first, then stores the value under the same "fontSize" key that
	 * loadFonts reads, so the next loadFonts restores it.
	 */
	public void saveFontSize(Context context, int newFontSize, int base) {
		fontSize = newFontSize;
		SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		prefsEditor.putInt("fontSize",newFontSize);
		prefsEditor.commit();
	}

	public void onFontSizeChanged(Context context, int newFontSize) {
	}
	/**
	 * Returns null if inflating the animator fails, so callers must check the result before using
	 * it.
	 */
	public static Animator playZoomAnimation(Context context, View image){
		Animator animator = null;
		try {
			animator = AnimatorInflater.loadAnimator(context, R.animator.zoomin_out_animation1);
			animator.setTarget(image);
			animator.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return animator;
	}
	public void savePitchRate(Context context, double value){
		try{
			SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			// Stored in hundredths, the scale getPitchRate's default of 100 (1.0) reads: 1.5 is
			// stored as 150.
			prefsEditor.putLong("pitch_rate",Math.round(value * 100));
			prefsEditor.commit();
		}
		catch(Exception e){
			e.printStackTrace();
		};
	}
	/**
	 * Uses the same hundredths scale as the pitch rate: 0.8 is stored as 80.
	 */
	public void saveSpeechRate(Context context, double value){
		try{
			SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		    prefsEditor.putLong("speech_rate",Math.round(value * 100));
		    prefsEditor.commit();
		}
		catch(Exception e){
			e.printStackTrace();
		};
	}
	/**
	 * Returns hundredths, so 100 means a rate of 1.0. Returns 100 when nothing was saved and 0 if
	 * reading fails.
	 */
	public long getSpeechRate(Context context){
		long val = 0;
		try{
			val = PreferenceManager.getDefaultSharedPreferences(context).getLong("speech_rate",100);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Returns 100 when unset and 0 on failure. For example, a stored 150 means a rate of 1.5.
	 */
	public long getPitchRate(Context context){
		long val = 0;
		try{
			val = PreferenceManager.getDefaultSharedPreferences(context).getLong("pitch_rate",100);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return val;
	}
}
