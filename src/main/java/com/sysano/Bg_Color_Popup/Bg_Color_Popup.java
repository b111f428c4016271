/*
 * Popup activity that lets the user choose a background colour from a grid, opened through
 * createIntent with a morph type that picks the shared-element animation. onCreate reads that type
 * and installs either the button or the FAB enter/return transition on the container view. It then
 * sets the heading typeface, paints transitionLayout with the stored colour and fills the grid
 * with 24 colour resources through BgColorAdapter. Closing by the back key or dismiss sets
 * RESULT_CANCELED and finishes after the return transition runs.
 */
package com.sysano.Bg_Color_Popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysano.PopupActivity.ButtonEnterTransition;
import com.sysano.PopupActivity.ButtonReturnTransition;
import com.sysano.PopupActivity.FabReturnTransition;
import com.sysano.PopupActivity.FabEnterTransition;
import com.sysano.alkitabbible.R;

import app.adapters.BgColorAdapter;
import helpers.AppHelper;

import java.util.ArrayList;

public class Bg_Color_Popup extends Activity {
   private ViewGroup container;
   /**
    * Static, so other classes can reach the layout of the most recently created popup; reassigned
    * on each onCreate.
    */
   public static RelativeLayout transitionLayout;

    /**
     * onCreate installs a transition only for "morph_type_button" or "morph_type_fab"; any other
     * value leaves the window's default shared-element transitions.
     */
    public static Intent createIntent(Context context, String morphType) {
        Intent intent = new Intent(context, Bg_Color_Popup.class);
        intent.putExtra("morph_type", morphType);
        return intent;
    }

    /**
     * Both transitions share one ArcMotion, so the shared element moves along a curve with minimum
     * horizontal and vertical angles of 50 degrees, and one fast_out_slow_in interpolator; white
     * is passed to both.
     */
    public void applyButtonTransition(Activity activity, View target) {
        try {
            ArcMotion arcMotion = new ArcMotion();
            arcMotion.setMinimumHorizontalAngle(50f);
            arcMotion.setMinimumVerticalAngle(50f);

            int color = ContextCompat.getColor(activity, R.color.white);
            Interpolator easeInOut = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);

            ChangeBounds changeBoundsEnter = new ButtonEnterTransition(color);
            changeBoundsEnter.setPathMotion(arcMotion);
            changeBoundsEnter.setInterpolator(easeInOut);


            ChangeBounds changeBoundsReturn = new ButtonReturnTransition(color);
            changeBoundsReturn.setPathMotion(arcMotion);
            changeBoundsReturn.setInterpolator(easeInOut);

            // With a null target no target is added, so the transitions apply to every shared
            // element rather than to one view.
            if (target != null) {
                changeBoundsEnter.addTarget(target);
                changeBoundsReturn.addTarget(target);
            }
            activity.getWindow().setSharedElementEnterTransition(changeBoundsEnter);
            activity.getWindow().setSharedElementReturnTransition(changeBoundsReturn);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Same setup as applyButtonTransition, except that the enter transition also receives
     * cornerRadius and the return transition does not.
     */
    public void applyFabTransition(Activity activity, View target, int cornerRadius) {
        try {
            ArcMotion arcMotion = new ArcMotion();
            arcMotion.setMinimumHorizontalAngle(50f);
            arcMotion.setMinimumVerticalAngle(50f);

            int color = ContextCompat.getColor(activity, R.color.white);
            Interpolator easeInOut = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);

            ChangeBounds changeBoundsEnter = new FabEnterTransition(color, cornerRadius);
            changeBoundsEnter.setPathMotion(arcMotion);
            changeBoundsEnter.setInterpolator(easeInOut);


            ChangeBounds changeBoundsReturn = new FabReturnTransition(color);
            changeBoundsReturn.setPathMotion(arcMotion);
            changeBoundsReturn.setInterpolator(easeInOut);

            if (target != null) {
                changeBoundsEnter.addTarget(target);
                changeBoundsReturn.addTarget(target);
            }
            activity.getWindow().setSharedElementEnterTransition(changeBoundsEnter);
            activity.getWindow().setSharedElementReturnTransition(changeBoundsReturn);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void dismiss(View v) {
        try {
            setResult(Activity.RESULT_CANCELED);
            // finishAfterTransition plays the shared-element return transition installed in
            // onCreate before the activity closes.
            finishAfterTransition();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through dismiss so it also returns RESULT_CANCELED with the animated
        // exit.
        dismiss(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_colour_layout);
        try {
            Intent intent = getIntent();
            String morphType = intent.getStringExtra("morph_type");

            container = (ViewGroup) findViewById(R.id.container);

            transitionLayout=(RelativeLayout)findViewById(R.id.trLayout);

            TextView heading=(TextView)findViewById(R.id.bgTitle);

            // A missing morph_type extra makes morphType null and this call throws; the catch then
            // skips the typeface, colour and grid setup, leaving an empty popup.
            if (morphType.equals("morph_type_button")) {
                applyButtonTransition(this, container);
            } else if (morphType.equals("morph_type_fab")) {
                // The corner radius is read in pixels from the dialog_corners dimension.
                applyFabTransition(this, container, getResources().getDimensionPixelSize(R.dimen.dialog_corners));
            }

            // fontType 0 selects codaTypeface; any other value selects centuryTypeface.
            Typeface typeface = AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface;

            heading.setTypeface(typeface);

            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Kept as a colour string for Color.parseColor, which accepts forms such as "#RRGGBB";
            // an unparsable stored value throws into the catch before the grid is filled.
            String colorCode=sharedpreferences.getString("BG_CLR_CODE","#6163d2");

            transitionLayout.setBackgroundColor(Color.parseColor(colorCode));

            GridView colors=(GridView)findViewById(R.id.gridBGColour);

            ArrayList<String> colorList=new ArrayList<>();
            // Each resource colour is a packed ARGB int turned into its decimal string, so opaque
            // colours come out negative: black, 0xFF000000, becomes "-16777216". The list order
            // sets the grid order.
            colorList.add(getResources().getColor(R.color.bg_color_1)+"");
            colorList.add(getResources().getColor(R.color.bg_color_2)+"");
            colorList.add(getResources().getColor(R.color.bg_color_3)+"");
            colorList.add(getResources().getColor(R.color.bg_color_4)+"");
            colorList.add(getResources().getColor(R.color.bg_color_5)+"");
            colorList.add(getResources().getColor(R.color.bg_color_6)+"");
            colorList.add(getResources().getColor(R.color.bg_color_7)+"");
            colorList.add(getResources().getColor(R.color.bg_color_8)+"");
            colorList.add(getResources().getColor(R.color.bg_color_9)+"");
            colorList.add(getResources().getColor(R.color.bg_color_10)+"");
            colorList.add(getResources().getColor(R.color.bg_color_11)+"");
            colorList.add(getResources().getColor(R.color.bg_color_12)+"");
            colorList.add(getResources().getColor(R.color.bg_color_13)+"");
            colorList.add(getResources().getColor(R.color.bg_color_14)+"");
            colorList.add(getResources().getColor(R.color.bg_color_15)+"");
            colorList.add(getResources().getColor(R.color.bg_color_16)+"");
            colorList.add(getResources().getColor(R.color.bg_color_17)+"");
            colorList.add(getResources().getColor(R.color.bg_color_18)+"");
            colorList.add(getResources().getColor(R.color.bg_color_19)+"");
            colorList.add(getResources().getColor(R.color.bg_color_20)+"");
            colorList.add(getResources().getColor(R.color.bg_color_21)+"");
            colorList.add(getResources().getColor(R.color.bg_color_22)+"");
            colorList.add(getResources().getColor(R.color.bg_color_23)+"");
            colorList.add(getResources().getColor(R.color.bg_color_24)+"");

            colors.setAdapter(new BgColorAdapter(this,colorList));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super; getIntent() still returns the launching intent, so a new morph type
        // sent here has no effect.
        super.onNewIntent(intent);
    }
}
