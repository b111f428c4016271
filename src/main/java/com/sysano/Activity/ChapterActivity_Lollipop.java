/*
 * Shows a chapter picker window for the book currently open in BibleDetailActivity, opening and
 * closing with a shared-element morph transition. createIntent tags the intent with a morph type,
 * and onCreate uses it to install either the button or the FAB transition on this window before
 * building the screen. The chapter count and book title are read from static fields of
 * BibleDetailActivity. A five-column grid of chapter numbers is added to the layout through
 * ChapterGridAdapter, which also receives that activity's static pager, title and layout views.
 * The close label and the back key both go through dismiss, which sets a cancelled result and
 * plays the return transition.
 */
package com.sysano.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.ArcMotion;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapters.ChapterGridAdapter;
import helpers.AppHelper;
import com.sysano.PopupActivity.ButtonEnterTransition;
import com.sysano.PopupActivity.ButtonReturnTransition;
import com.sysano.PopupActivity.FabEnterTransition;
import com.sysano.PopupActivity.FabReturnTransition;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;

public class ChapterActivity_Lollipop extends Activity {
    GridView gridView;
    private ViewGroup container;
    int selectedIndex = 0;


    /**
     * Callers start this activity with the returned intent. Only the values "morph_type_button"
     * and "morph_type_fab" make onCreate install a transition; any other value installs none.
     */
    public static Intent createIntent(Context context, String morphType) {
        Intent intent = new Intent(context, ChapterActivity_Lollipop.class);
        intent.putExtra("morph_type", morphType);
        return intent;
    }

    /**
     * Same as dismiss, except that any exception it throws is printed instead of reaching the
     * caller.
     */
    public void dismissSafely() {
        try {
            dismiss(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds matching enter and return transitions that move along an arc of at least 50 degrees
     * each way, ease with fast_out_slow_in and use the white color resource. It then installs them
     * as the window's shared-element transitions. A null container skips addTarget. ArcMotion and
     * these window setters need API 21.
     */
    public void applyButtonTransition(final Activity activity, View container) {
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        int color = ContextCompat.getColor(activity, R.color.white);
        Interpolator interpolator = AnimationUtils.loadInterpolator(activity,
                android.R.interpolator.fast_out_slow_in);

        ButtonEnterTransition enterTransition = new ButtonEnterTransition(color);
        enterTransition.setPathMotion(arcMotion);
        enterTransition.setInterpolator(interpolator);

        ButtonReturnTransition returnTransition = new ButtonReturnTransition(color);
        returnTransition.setPathMotion(arcMotion);
        returnTransition.setInterpolator(interpolator);

        if (container != null) {
            enterTransition.addTarget(container);
            returnTransition.addTarget(container);
        }

        activity.getWindow().setSharedElementEnterTransition(enterTransition);
        activity.getWindow().setSharedElementReturnTransition(returnTransition);
    }

    /**
     * Uses the same arc and interpolator as the button variant; only the enter transition takes
     * the corner radius, which onCreate reads from the dialog_corners dimension.
     */
    public void applyFabTransition(final Activity activity, View container, int cornerRadius) {
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        int color = ContextCompat.getColor(activity, R.color.white);
        Interpolator interpolator = AnimationUtils.loadInterpolator(activity,
                android.R.interpolator.fast_out_slow_in);

        FabEnterTransition enterTransition = new FabEnterTransition(color, cornerRadius);
        enterTransition.setPathMotion(arcMotion);
        enterTransition.setInterpolator(interpolator);

        FabReturnTransition returnTransition = new FabReturnTransition(color);
        returnTransition.setPathMotion(arcMotion);
        returnTransition.setInterpolator(interpolator);

        if (container != null) {
            enterTransition.addTarget(container);
            returnTransition.addTarget(container);
        }

        activity.getWindow().setSharedElementEnterTransition(enterTransition);
        activity.getWindow().setSharedElementReturnTransition(returnTransition);
    }

    /**
     * finishAfterTransition, unlike finish, lets the shared-element return transition play before
     * the window closes; the caller always sees RESULT_CANCELED from here.
     */
    public void dismiss(View view) {
        setResult(RESULT_CANCELED);
        finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Routing back through dismiss gives the back key the same cancelled result and return
        // animation as the close label.
        dismiss(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_lollipop);

        try {
            // The intent must carry morph_type, as createIntent sets it; without it equals throws
            // and the catch skips all the setup below.
            String morphType = getIntent().getStringExtra("morph_type");

            if (morphType.equals("morph_type_button")) {
                applyButtonTransition(this, container);
            } else if (morphType.equals("morph_type_fab")) {
                applyFabTransition(this, container,
                        getResources().getDimensionPixelSize(R.dimen.dialog_corners));
            }


            gridView = (GridView) findViewById(R.id.gridViewChapter);
            TextView bookTitle=(TextView)findViewById(R.id.chapterBookTitle);

            container=(ViewGroup)findViewById(R.id.container);

            RelativeLayout rl=(RelativeLayout)findViewById(R.id.chapterRlayout);
            TextView backImage = (TextView)findViewById(R.id.back_button);

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // Same key and default color as the poem screens, so this panel follows the user's
            // chosen background.
            String curBackGroundColor = settings.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout chapterLayout=(RelativeLayout)findViewById(R.id.chapterRlayout);
            chapterLayout.setBackgroundColor(Color.parseColor(curBackGroundColor));
            backImage.setText("x");
            backImage.setTypeface(AppHelper.holyTypeface);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            int chapterCount=0;
            String title="";
            try {
                // These are static fields, read as they stand when this screen is created.
                chapterCount=BibleDetailActivity.chapterCount;
                 title=BibleDetailActivity.bookName;
                Log.d("lIntBtncnt", chapterCount + "-");
            } catch (Exception e) {
            }
            bookTitle.setText(title);

            ArrayList<String> chapter=new ArrayList<>();
            // Labels are plain one-based numbers, "1" up to the chapter count, with no zero
            // padding.
            for(int i=0;i<chapterCount;i++)
            {
                chapter.add((i+1)+"");

            }
            GridView mainChpterGridView=new GridView(this);
            LinearLayout gridLayout=(LinearLayout)findViewById(R.id.gridLayout);
            // Besides the labels, the adapter gets BibleDetailActivity's static pager, title and
            // layout views; this activity itself returns no chapter result.
            mainChpterGridView.setAdapter(new ChapterGridAdapter(this, chapter,BibleDetailActivity.chapterPager,BibleDetailActivity.titleView,BibleDetailActivity.chapterLayoutView));

            mainChpterGridView.setNumColumns(5);
            mainChpterGridView.setSelection(2);
            mainChpterGridView.setHorizontalSpacing(14);
            mainChpterGridView.setVerticalSpacing(14);
            mainChpterGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            gridLayout.addView(mainChpterGridView);

            // Each cell plays grid_item_anim when the grid is first laid out, with start times
            // staggered by 0.2 of the animation's duration per column and per row.
            Animation pop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grid_item_anim);
            LayoutAnimationController controller = new GridLayoutAnimationController(pop, 0.2f, 0.2f);
            mainChpterGridView.setLayoutAnimation(controller);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not passed to setIntent, so getIntent() keeps returning the one this
        // activity was created with.
        super.onNewIntent(intent);
    }
}
