/*
 * Shows the verse of the day in a popup activity with share, bookmark and open-in-reader actions.
 * Verse text, reference, book, chapter and verse number come from static fields on Homepage, so
 * those must be set before this activity starts. createIntent passes a morph type that onCreate
 * uses to pick a button or fab shared-element transition for the root container. Each action runs
 * only after the animator from AppHelper.playZoomAnimation on the tapped view ends, and both back
 * and dismiss finish with RESULT_CANCELED after the return transition.
 */
package com.sysano.PopupActivity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.bible.database.BibleDatabase;
import helpers.AppHelper;
import com.sysano.Activity.BibleDetailActivity;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

public class PopupActivity extends Activity {

    private ViewGroup rootContainer;

    /**
     * onCreate reads the morph_type extra back; only morph_type_button and morph_type_fab choose a
     * transition.
     */
    public static Intent createIntent(Context context, String morphType) {
        Intent intent = new Intent(context, PopupActivity.class);
        intent.putExtra("morph_type", morphType);

        return intent;
    }

    /**
     * Joins Homepage.verseOfDayText and Homepage.verseOfDayReference with <br/>, then strips the
     * listed markup. The replacements are literal strings, and <br/> becomes a newline so the
     * shared text keeps its line breaks.
     */
    public void shareVerse() {
        try {
            // Example: verse text "Verse~note" plus the reference yields "<br/>Verse<br/>"
            // followed by the app share text, because buildShareText keeps only what precedes the
            // first tilde; the reference survives only when the verse text has no tilde.
            String shareBookTest = buildShareText(Homepage.verseOfDayText + "<br/>" + Homepage.verseOfDayReference + "<br/>");
            shareBookTest = shareBookTest.replace("~", "");
            shareBookTest = shareBookTest.replace("<font><strong><small>", "");
            shareBookTest = shareBookTest.replace("</small></strong></font>", "");
            shareBookTest = shareBookTest.replace("<br/>", "\n");
            shareBookTest = shareBookTest.replace("<b/>", "");
            shareBookTest = shareBookTest.replace("<b>", "");
            shareBookTest = shareBookTest.replace("</b>", "");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBookTest);
            shareIntent.setType("text/plain");
            // Exceptions from building or launching the chooser are printed, and the popup stays
            // open.
            startActivity(Intent.createChooser(shareIntent, "Share Application " + (getResources().getString(R.string.app_name)) + " 1.1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bookmarkVerse() {
        try {
            BibleDatabase adapter = new BibleDatabase(this);
            // Uses the same Homepage fields that openBibleDetail sends, so both act on one verse;
            // the returned string is shown as a long toast.
            String result = adapter.toggleBookmark(Homepage.verseOfDayBook, Homepage.verseOfDayChapter, Homepage.verseOfDayVerse, 0);
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the text before the first tilde, or all of it when there is none, prefixes <br/> and
     * appends <br/> with AppHelper.getShareText. Any exception, such as a null text, returns the
     * input unchanged; an empty string splits into one empty element, so empty input still gets
     * the prefix and share text.
     */
    public String buildShareText(String text) {
        try {
            String verse = text.split("[~]")[0];
            String shareText = "<br/>" + verse;
            shareText += "<br/>" + AppHelper.getShareText(this);
            text = shareText;
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * The view argument is ignored, so both the back key and the dismiss label pass null.
     * finishAfterTransition plays the shared-element return transition before closing.
     */
    public void dismiss(View view) {
        setResult(RESULT_CANCELED);
        finishAfterTransition();
    }

    /**
     * flag_verse is one less than Homepage.verseOfDayVerse, so 5 becomes 4. Bindex is sent as a string.
     */
    public void openBibleDetail() {
        try {
            Intent bible = new Intent(this, BibleDetailActivity.class);
            Bundle extras = new Bundle();
            extras.putString("Bindex", "" + Homepage.verseOfDayBook);
            extras.putInt("Bspos", Homepage.verseOfDayChapter);
            extras.putInt("flag_verse", Homepage.verseOfDayVerse - 1);
            extras.putBoolean("verseofday_check", false);
            bible.putExtras(extras);
            startActivity(bible);
            // The fade pair replaces the default animation for this launch; the popup is not
            // finished here, so it stays behind the reader.
            overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds matching enter and return ChangeBounds transitions that move along an arc with both
     * minimum angles at 50 degrees, ease with fast_out_slow_in and get the white color. With a
     * null container no target is added, so the transitions are not limited to one view.
     */
    public void setupButtonTransition(Activity activity, View container) {
        final ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        final int backgroundColor = ContextCompat.getColor(activity, R.color.white);

        final Interpolator interpolator = AnimationUtils.loadInterpolator(activity,
                android.R.interpolator.fast_out_slow_in);

        final ChangeBounds sharedEnter = new ButtonEnterTransition(backgroundColor);
        sharedEnter.setPathMotion(arcMotion);
        sharedEnter.setInterpolator(interpolator);

        final ChangeBounds sharedReturn = new ButtonReturnTransition(backgroundColor);
        sharedReturn.setPathMotion(arcMotion);
        sharedReturn.setInterpolator(interpolator);
        if (container != null) {
            sharedEnter.addTarget(container);
            sharedReturn.addTarget(container);
        }

        activity.getWindow().setSharedElementEnterTransition(sharedEnter);
        activity.getWindow().setSharedElementReturnTransition(sharedReturn);
    }

    /**
     * Works as setupButtonTransition does, except that the enter transition also gets
     * cornerRadius, taken from R.dimen.dialog_corners in onCreate.
     */
    public void setupFabTransition(Activity activity, View container, int cornerRadius) {
            final ArcMotion arcMotion = new ArcMotion();
            arcMotion.setMinimumHorizontalAngle(50f);
            arcMotion.setMinimumVerticalAngle(50f);

            final int backgroundColor = ContextCompat.getColor(activity, R.color.white);

            final Interpolator interpolator = AnimationUtils.loadInterpolator(activity,
                    android.R.interpolator.fast_out_slow_in);

            final ChangeBounds sharedEnter = new FabEnterTransition(backgroundColor, cornerRadius);
            sharedEnter.setPathMotion(arcMotion);
            sharedEnter.setInterpolator(interpolator);

            final ChangeBounds sharedReturn = new FabReturnTransition(backgroundColor);
            sharedReturn.setPathMotion(arcMotion);
            sharedReturn.setInterpolator(interpolator);
            if (container != null) {
                sharedEnter.addTarget(container);
                sharedReturn.addTarget(container);
            }

            activity.getWindow().setSharedElementEnterTransition(sharedEnter);
            activity.getWindow().setSharedElementReturnTransition(sharedReturn);
    }

    @Override
    public void onBackPressed() {
        dismiss(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verseofday_popup_layout);
        rootContainer = findViewById(R.id.container);
        final String morphType = getIntent().getStringExtra("morph_type");
        // Any other morph type leaves the window's default shared-element transitions in place.
        if (morphType.equals("morph_type_button")) {
            setupButtonTransition(this, rootContainer);
        } else if (morphType.equals("morph_type_fab")) {
            final int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dialog_corners);
            setupFabTransition(this, rootContainer, cornerRadius);
        }

        LinearLayout fl = findViewById(R.id.fLayouttt);
        TextView star =  findViewById(R.id.star);
        // The single letters are glyphs in the AppHelper typefaces set on each view.
        star.setTypeface(AppHelper.holyTypeface);
        star.setText("t");
        // BG_CLR_CODE holds a color string for Color.parseColor; the default applies when the key
        // is unset.
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(PopupActivity.this);
        String color = shared.getString("BG_CLR_CODE", "#6163d2");
        fl.setBackgroundColor(Color.parseColor(color));
        TextView shareText =  findViewById(R.id.shareImg);
        TextView bookMarkTV =  findViewById(R.id.bookMarkTV);
        TextView gotoVerseTV =  findViewById(R.id.gotoVerseTV);
        TextView verse =  findViewById(R.id.verse);
        TextView verseBKName =  findViewById(R.id.verseBKName);
        TextView todayTV = findViewById(R.id.todayTV);
        TextView verseDayTV =  findViewById(R.id.verseDayTV);
        TextView dismissTV =  findViewById(R.id.dismissTV);
        shareText.setText("n");
        bookMarkTV.setText("D");
        gotoVerseTV.setText("a");
        gotoVerseTV.setTypeface(AppHelper.othersTypeface);
        shareText.setTypeface(AppHelper.appBasicsTypeface);
        bookMarkTV.setTypeface(AppHelper.appBasicsTypeface);
        verseDayTV.setText("Verse Of The Day");
        todayTV.setText("Today");
        // Verse and reference are HTML rendered by Html.fromHtml, while shareVerse strips the same
        // markup as plain text.
        verse.setText(Html.fromHtml(Homepage.verseOfDayText));
        verseBKName.setText(Html.fromHtml(Homepage.verseOfDayReference));
        dismissTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(null);
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The share runs in onAnimationEnd, so it waits until the zoom on the tapped
                    // view ends; failures in either step are printed.
                    AppHelper.playZoomAnimation(PopupActivity.this, v).addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            try {
                                shareVerse();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bookMarkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Bookmarking also waits for the zoom to end before toggling.
                    AppHelper.playZoomAnimation(PopupActivity.this, v).addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            try {
                                bookmarkVerse();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gotoVerseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the reader waits for the zoom to end; errors from openBibleDetail are
                // printed.
                AppHelper.playZoomAnimation(PopupActivity.this, v).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        try {
                            openBibleDetail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        });
    }

    /**
     * Only calls super, so a new intent neither replaces getIntent nor refreshes the shown verse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
