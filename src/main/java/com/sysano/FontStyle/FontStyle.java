/*
 * Shows a two-option font picker whose choice is stored as "FONT_TYPE" (0 or 1) in the default
 * shared preferences and mirrored in helpers.AppHelper.fontType. Callers start it with the intent
 * from createIntent. onCreate reads that intent's "morph_type" extra and installs either the
 * button or the fab shared-element transitions, targeting the root container. Tapping a row saves
 * the index, moves the tick to that row and rewrites the font label on SettingsActivity. Back
 * press and dismiss both close with RESULT_CANCELED after playing the return transition.
 */
package com.sysano.FontStyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysano.Activity.SettingsActivity;
import com.sysano.PopupActivity.ButtonEnterTransition;
import com.sysano.PopupActivity.ButtonReturnTransition;
import com.sysano.PopupActivity.FabReturnTransition;
import com.sysano.PopupActivity.FabEnterTransition;
import com.sysano.alkitabbible.R;

public class FontStyle extends Activity {

    /**
     * Root view of the layout, looked up in onCreate and passed as the transition target for both
     * morph styles.
     */
    private ViewGroup container;
    /**
     * onCreate only installs a transition when morph_type is "morph_type_button" or
     * "morph_type_fab"; any other value leaves the window's default transitions.
     */
    public static Intent createIntent(Context context, String morph_type) {
        Intent intent = new Intent(context, FontStyle.class);
        intent.putExtra("morph_type", morph_type);
        return intent;
    }

    /**
     * Builds enter and return shared-element transitions that share one ArcMotion and one easing
     * curve, so the view follows the same curved path both ways.
     */
    public void applyButtonTransition(Activity activity, View buttonToTransition) {
        try {
            ArcMotion arcMotion = new ArcMotion();
            // The 50-degree minimums keep the path bowed even when the start and end points are
            // nearly in line horizontally or vertically.
            arcMotion.setMinimumHorizontalAngle(50f);
            arcMotion.setMinimumVerticalAngle(50f);

            int color = ContextCompat.getColor(activity, R.color.white);

            Interpolator interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);

            //Set Enter transition
            ChangeBounds enterTransition = new ButtonEnterTransition(color);
            enterTransition.setPathMotion(arcMotion);
            enterTransition.setInterpolator(interpolator);

            //Set Return transition
            ChangeBounds returnTransition = new ButtonReturnTransition(color);
            returnTransition.setPathMotion(arcMotion);
            returnTransition.setInterpolator(interpolator);

            //add our button as target to transition
            if (buttonToTransition != null) {
                enterTransition.addTarget(buttonToTransition);
                returnTransition.addTarget(buttonToTransition);
            }
            //set transition to our activity
            activity.getWindow().setSharedElementEnterTransition(enterTransition);
            activity.getWindow().setSharedElementReturnTransition(returnTransition);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same arc and easing as applyButtonTransition, but only the enter transition
     * receives cornerRadius; the return transition is built from the colour alone.
     */
    public void applyFabTransition(Activity activity, View fabToTransition, int cornerRadius) {
        try {
            ArcMotion arcMotion = new ArcMotion();
            arcMotion.setMinimumHorizontalAngle(50f);
            arcMotion.setMinimumVerticalAngle(50f);

            int color = ContextCompat.getColor(activity, R.color.white);
            Interpolator interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);

            //Set Enter transition
            ChangeBounds enterTransition = new FabEnterTransition(color, cornerRadius);
            enterTransition.setPathMotion(arcMotion);
            enterTransition.setInterpolator(interpolator);

            //Set Return transition
            ChangeBounds returnTransition = new FabReturnTransition(color);
            returnTransition.setPathMotion(arcMotion);
            returnTransition.setInterpolator(interpolator);
            //add our view as target to transition
            if (fabToTransition != null) {
                enterTransition.addTarget(fabToTransition);
                returnTransition.addTarget(fabToTransition);
            }
            //set transition to our activity
            activity.getWindow().setSharedElementEnterTransition(enterTransition);
            activity.getWindow().setSharedElementReturnTransition(returnTransition);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The view argument is never read, so onBackPressed can pass null.
     */
    public void dismiss(View view) {
        try {
            setResult(Activity.RESULT_CANCELED);
            // Plays the return transition installed in onCreate before the activity closes.
            finishAfterTransition();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        dismiss(null);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fontstyle_layout);

        try{

            Intent in = getIntent();

            String morph_type = in.getStringExtra("morph_type");

            container = (ViewGroup) findViewById(R.id.container);

            RelativeLayout fontBG = (RelativeLayout) findViewById(R.id.fontBGLayout);
            RelativeLayout font1 = (RelativeLayout) findViewById(R.id.font1Layout);
            RelativeLayout font2 = (RelativeLayout) findViewById(R.id.font2Layout);

            final TextView codaTick = (TextView) findViewById(R.id.codatickTV);
            final TextView centuryTick = (TextView) findViewById(R.id.centurytickTV);
            final TextView centuryText = (TextView) findViewById(R.id.centuryTV);
            final TextView codaText = (TextView) findViewById(R.id.codaTV);

            // Both ticks get the same text in the icon typeface; only their visibility decides
            // which row looks selected.
            codaTick.setText("g");
            centuryTick.setText("g");

            codaTick.setTypeface(helpers.AppHelper.appBasicsTypeface);
            centuryTick.setTypeface(helpers.AppHelper.appBasicsTypeface);
            codaText.setTypeface(helpers.AppHelper.codaTypeface);
            centuryText.setTypeface(helpers.AppHelper.centuryTypeface);

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            // A missing key reads as 0, so the first row is ticked on first launch; any nonzero
            // stored value ticks the second row.
            helpers.AppHelper.fontType = prefs.getInt("FONT_TYPE", 0);
            if(helpers.AppHelper.fontType==0){
                codaTick.setVisibility(View.VISIBLE);
                centuryTick.setVisibility(View.GONE);
            }
            else {
                codaTick.setVisibility(View.GONE);
                centuryTick.setVisibility(View.VISIBLE);
            }
            font1.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so the stored value is in place before the
                    // static field and the settings label change.
                    SharedPreferences.Editor editor = prefs.edit();
                    helpers.AppHelper.fontType = 0;
                    editor.putInt("FONT_TYPE", 0);
                    editor.commit();
                    codaTick.setVisibility(View.VISIBLE);
                    centuryTick.setVisibility(View.GONE);
                    // Updates the label on the settings screen directly through its static field
                    // rather than through a result.
                    SettingsActivity.fontText.setText("Coda");
                    SettingsActivity.fontText.setTypeface(helpers.AppHelper.codaTypeface);
                }
            });

            font2.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor editor = prefs.edit();
                    helpers.AppHelper.fontType = 1;
                    editor.putInt("FONT_TYPE", 1);
                    editor.commit();
                    SettingsActivity.fontText.setText("Century Gothic");
                    SettingsActivity.fontText.setTypeface(helpers.AppHelper.centuryTypeface);

                    codaTick.setVisibility(View.GONE);
                    centuryTick.setVisibility(View.VISIBLE);
                }
            });

            // Uses the stored colour string, or "#6163d2" when unset. Color.parseColor throws on a
            // malformed string, which jumps to the catch and skips the transition setup below.
            fontBG.setBackgroundColor(Color.parseColor(prefs.getString("BG_CLR_CODE","#6163d2")));

            // If the morph_type extra is absent, equals throws here and the catch logs it, so no
            // shared-element transition is set.
            if(morph_type.equals("morph_type_button")) {
                applyButtonTransition(FontStyle.this, container);
            }else if(morph_type.equals("morph_type_fab")) {
                // The corner radius is read from a dimension resource in pixels and reaches only
                // the fab enter transition.
                applyFabTransition(FontStyle.this, container, getResources().getDimensionPixelSize(R.dimen.dialog_corners));
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }


}
