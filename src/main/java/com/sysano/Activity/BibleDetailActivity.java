/*
 * Shows one book of the Bible as a swipeable pager with one page per chapter, and each page lists
 * that chapter's verses read from BibleDatabase. onCreate calls setupViews, which reads the book,
 * chapter and target verse from the launching intent, opens the chapter cursor and builds the
 * pager through setupViewPager. The drawer, colours and banner ad are set up after that. Tapping
 * verses collects their 0-based rows in the static selectedVerses and opens an action bar, whose
 * buttons go through VerseAdapter.applyAction and performAction to bookmark, share, note, copy or
 * highlight them. The reading position is written to the default SharedPreferences as pages
 * scroll.
 */
package com.sysano.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapters.BookListAdapter2;
import app.adapters.ChapterGridAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;
import app.bible.transition.CrystalPreset;
import com.crystalviewpager.widgets.CrystalViewPager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import io.codetail.animation.SupportAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is use to read the Bible Book Here
 */

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements OnMenuItemClickListener, OnMenuItemLongClickListener {
    /**
     * Static references to the subtitle view and the chapter grid, assigned in setupViews so other
     * classes can reach this screen's views; each new instance's setupViews overwrites them.
     */
    public static TextView titleView;
    public static View chapterLayoutView;
    /**
     * Keys are 0-based row positions of the selected verses in the chapter being read, and only
     * true values are stored. It is replaced with an empty array whenever a page adapter is built,
     * on every page change or scroll-state change, and when an action runs, so a selection never
     * outlives one chapter or one action.
     */
    public static SparseBooleanArray selectedVerses;
    /**
     * onActivityResult jumps to pendingPosition only while this is false and then sets it back to
     * true; openChapterSelector sets it to true just before launching the picker.
     */
    public static Boolean activityResultReady = Boolean.TRUE;
    /**
     * Same view object as viewPager, republished on each setupViewPager call.
     */
    public static CrystalViewPager chapterPager;
    /**
     * 0-based page index that onActivityResult moves the pager to when activityResultReady is
     * false.
     */
    public static int pendingPosition;
    /**
     * chapterCount and bookName are set by openChapterSelector right after the picker is launched;
     * populateChapterGrid also sets bookName.
     */
    public static int chapterCount;
    public static String bookName;
    /**
     * 1-based book number. bookNames is 0-based, so every title lookup uses bookIndex - 1, and the
     * preferences also store bookIndex - 1.
     */
    private int bookIndex;
    /**
     * verseCursor is opened only in selectBook. Both cursors are closed when replaced and again in
     * onDestroy.
     */
    private BibleDatabase bibleDb;
    private Cursor verseCursor, chapterCursor;
    ListView verseList;
    VerseAdapter verseAdapter;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    CrystalViewPager viewPager;
    ListView drawerList;
    /**
     * Rebuilt by each setupViewPager call; the next button, the chapter grid and the chapter
     * picker all take the page count from it.
     */
    BiblePagerAdapter pagerAdapter;
    TextView titleSubTV, selectedCountView;
    TextView chapterNoTV;
    String[] bookNames;
    RelativeLayout allLayout;

    //RLayouts
    RelativeLayout prevLayout, nextLayout, revealLayout;
    LinearLayout topLayout, bottomLayout;

    //BottomBar
    LinearLayout shareLayout, notesLayout, bookmarkLayout, copyLayout, highlightLayout;

    //Hor ScrollForColors
    HorizontalScrollView scrollBar;


    //Chapter Part
    View chapterLayout;

    //Settings Part
    View settingsLayout;
    TextView settingsButton, dayButton, nightButton, cancelButton, okButton;

    // Previous and next buttons
    TextView prevButton, nextButton;
    ToggleButton audioToggle;
    /**
     * Starts at -1 and keeps that value until getVerseText first runs; appendVerseText passes it
     * to toggleBookmark.
     */
    private int verseIndex;
    /**
     * Either a colour string or the letter U or B, set by the swatch and style buttons just before
     * they call applyAction with code 6.
     */
    String highlightColor;
    /**
     * 1-based verse numbers of the last action, parsed from selectedStr in performAction.
     */
    int[] selectedVerseIds;
    /**
     * 1-based number of the last verse processed by applyAction.
     */
    int selectedVerse = -1;
    /**
     * applyAction resets this to 1 before each batch, and appendVerseText increments it after
     * every bookmark call.
     */
    int toastShownCount = 0;
    /**
     * Chapter count of the current book, taken from chapterCursor in setupViewPager and sent to
     * the pre-Lollipop chapter list.
     */
    int chapterTotal;
    /**
     * Night-mode shades, assigned in onBindViewHolder each time a colour highlight is drawn.
     */
    String redDarkColor, yellowDarkColor, amberDarkColor, orangeDarkColor, purpleDarkColor, roseDarkColor
            , blueDarkColor, lightBlueDarkColor, violetDarkColor, pinkDarkColor, tanDarkColor, greenDarkColor;
    /**
     * 0-based row of the verse to mark and scroll to in the starting chapter, or -1 for none; the
     * drawer clears it to -1 when another book is picked.
     */
    public int highlightFlag = -1;
    Boolean fromVerseOfDay = null;
    AppHelper adManager = AppHelper.getInstance();
    /**
     * True while the action bar is hidden, so the next animateReveal opens it; false while it is
     * shown.
     */
    boolean revealFinished = true;
    private FragmentManager fragmentManager;
    /**
     * Built once in setupViews; the share image shows it, and back presses dismiss it.
     */
    private ContextMenuDialogFragment contextMenu;
    NavigationView navigationView;

    /**
     * Wires the toolbar, the chapter-grid and settings panels and the navigation taps, and decides
     * which book and chapter to open. Everything runs inside one outer try, so the first exception
     * skips every later step. For example, without a valid book id bookIndex stays -1 and
     * bookNames[-2] throws at the title step, so setupViewPager, the previous and next buttons and
     * the title listeners are never set up.
     */
    private void setupViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView titleTextView = (TextView) findViewById(R.id.bookTV);
            titleSubTV = (TextView) findViewById(R.id.title_sub);
            // AppHelper.fontType 0 selects codaTypeface for both title views; any other value
            // selects centuryTypeface.
            if (AppHelper.fontType == 0) {
                titleTextView.setTypeface(AppHelper.codaTypeface);
                titleSubTV.setTypeface(AppHelper.codaTypeface);
            } else {
                titleTextView.setTypeface(AppHelper.centuryTypeface);
                titleSubTV.setTypeface(AppHelper.centuryTypeface);
            }

            // findViewById returns null when the layout lacks the id, so the toolbar becomes the
            // action bar only when it is present.
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.drawable.listicon_selector);
            }
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            chapterNoTV = (TextView) findViewById(R.id.chapNOTV);
            titleView = titleSubTV;
            AnimationUtils.loadAnimation(this, R.anim.popup_show);
            AnimationUtils.loadAnimation(this, R.anim.popup_hide);
            prevLayout = (RelativeLayout) findViewById(R.id.prev_rlayout);
            nextLayout = (RelativeLayout) findViewById(R.id.next_rlayout);
            settingsLayout = findViewById(R.id.inflatedsettingslayout);
            try {
                // An empty click listener makes this layout clickable, so taps on it are consumed
                // rather than reaching the views underneath.
                RelativeLayout authweblayout = (RelativeLayout) findViewById(R.id.transLayout);
                authweblayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            chapterLayout = findViewById(R.id.inflatedChapterlayout);
            chapterLayoutView = chapterLayout;

            verseList = (ListView) findViewById(R.id.list);
            RelativeLayout chapterSelectLayout = (RelativeLayout) findViewById(R.id.chapterLayout);
            RelativeLayout verseLayout = (RelativeLayout) findViewById(R.id.verseLayout);

            try {
                // Taps here toggle the chapter grid with the circular animations, but only while
                // the settings panel is closed.
                chapterSelectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (settingsLayout.getVisibility() == View.GONE) {
                            if (chapterLayout.getVisibility() == View.GONE) {
                                revealShow(chapterLayout);
                            } else {
                                revealHide(chapterLayout);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The ids start at -1 so a missing or unreadable extra leaves the book unset; only a
            // positive bookId is accepted below.
            int bookId = -1;
            bookIndex = -1;
            verseIndex = -1;

            try {
                // If construction fails, bibleDb stays null; the later getChapters call then
                // throws into its own catch, and chapterCursor stays null.
                bibleDb = new BibleDatabase(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Object it = getLastCustomNonConfigurationInstance();

            int pos = 0;
            try {
                // The verse-of-day flag defaults to false and decides which extra supplies the
                // target verse below.
                fromVerseOfDay = getIntent().getBooleanExtra("verseofday_check", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Extras are read only when getLastCustomNonConfigurationInstance() returns null.
            // getExtras() returning null here throws into the outer catch.
            if (it == null) {
                try {
                    // The book id arrives as a String extra and is parsed. A missing key, missing
                    // extras or non-numeric text all end as -1.
                    bookId = Integer.parseInt(getIntent().getExtras().getString("Bindex"));
                } catch (Exception e) {
                    e.printStackTrace();
                    bookId = -1;
                }
                // The target verse is a 0-based row. On the verse-of-day path it comes from
                // "flag_verse" with a default of 0; otherwise from "flag_verse", else "flag", else -1.
                if (fromVerseOfDay) {
                    highlightFlag = getIntent().getExtras().getInt("flag_verse");
                } else {
                    highlightFlag = getIntent().getExtras().getInt("flag_verse", getIntent().getExtras().getInt("flag", -1));
                }
                // Bspos is the 1-based chapter to open and defaults to 1. Zero and negatives are
                // raised to 1 just below, so the pager never starts before its first page.
                pos = getIntent().getExtras().getInt("Bspos", 1);

            }


            bookNames = getResources().getStringArray(R.array.Book);
            if (pos <= 0) {
                pos = 1;
            }
            // Only a positive book id loads the chapter cursor, and its row count becomes the page
            // count in setupViewPager.
            if (bookId > 0) {
                bookIndex = bookId;
                try {
                    chapterCursor = bibleDb.getChapters(bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs before setupViewPager has created the pager, so on this first call
                // only the verse and book keys are written.
                saveCurrentPosition();
            }


            //Settings Button
            settingsButton = (TextView) findViewById(R.id.setting_btn);
            settingsButton.setText("T");
            dayButton = (TextView) findViewById(R.id.btn_day);
            nightButton = (TextView) findViewById(R.id.btn_night);
            dayButton.setText("z");
            nightButton.setText("A");
            cancelButton = (TextView) findViewById(R.id.btn_cancel);
            okButton = (TextView) findViewById(R.id.btn_ok);
            //Setting Text Type Face
            dayButton.setTypeface(AppHelper.holyTypeface);
            nightButton.setTypeface(AppHelper.holyTypeface);


            settingsButton.setTypeface(AppHelper.appIconsTypeface);
            ImageView homeImg = (ImageView) findViewById(R.id.homeImg);
            ImageView shareImg = (ImageView) findViewById(R.id.shareImg);
            try {
                // A failure here leaves contextMenu null; the share image's later show call then
                // throws into its own catch.
                fragmentManager = getSupportFragmentManager();
                setupContextMenu();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        /* Open the context menu */
                        if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                            // Showing the menu only when no fragment with its tag exists keeps
                            // repeated taps from adding a second copy.
                            contextMenu.show(fragmentManager, ContextMenuDialogFragment.TAG);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            homeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Result code 111 with an empty intent goes to whichever screen started
                        // this one for a result, and then this screen closes.
                        Intent returnIntent = new Intent();
                        setResult(111, returnIntent);
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            audioToggle = (ToggleButton) findViewById(R.id.audio);
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Settings opens as a separate screen; on return, onResume re-applies the
                        // stored background colour through applyBackgroundColor.
                        Intent i = new Intent(BibleDetailActivity.this, SettingsActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            titleSubTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleSubTV.setText(bookNames[bookIndex - 1]);
            // The chapter label shows the 1-based chapter, the same page index plus one that
            // onPageScrolled writes later.
            chapterNoTV.setText("" + pos);
            setupViewPager(pos);

            nextButton = (TextView) findViewById(R.id.next);
            prevButton = (TextView) findViewById(R.id.prev);
            nextButton.setText("I");
            nextButton.setTypeface(AppHelper.appBasicsTypeface);
            prevButton.setText("H");
            prevButton.setTypeface(AppHelper.appBasicsTypeface);

            // Steps back one page while the chapter grid is hidden. On page 0 the call asks for
            // -1, which ViewPager clamps to 0, so nothing moves.
            prevLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (chapterLayout != null) {
                            if (chapterLayout.getVisibility() == View.GONE) {
                                if ((pagerAdapter != null && viewPager != null)) {
                                    int x = viewPager.getCurrentItem();
                                    if (x >= 0) {
                                        viewPager.setCurrentItem(x - 1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Steps forward one page while the chapter grid is hidden. On the last page the
            // requested index is past the end, and ViewPager clamps it back to the last page.
            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (chapterLayout != null) {
                            if (chapterLayout.getVisibility() == View.GONE) {
                                if (pagerAdapter != null) {
                                    int y = pagerAdapter.getCount();
                                    if ((viewPager != null)) {
                                        int x = viewPager.getCurrentItem();
                                        if (y >= x) {
                                            viewPager.setCurrentItem(x + 1);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Both the book title and the chapter number open the chapter selector, and the tapped
            // view becomes the shared element of the transition.
            titleSubTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChapterSelector(v);
                }
            });

            chapterNoTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChapterSelector(v);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Makes the view visible and grows a circular reveal from its centre to a radius equal to its
     * larger side, over 500 ms. Example: a 400 by 600 view with left 0 and top 100 has its centre
     * at (200, 400) and grows to a radius of 600. The view must be made visible before start so
     * the animation has something to draw.
     */
    private void revealShow(View rootView) {

        try {
            int cx = (rootView.getLeft() + rootView.getRight()) / 2;
            int cy = (rootView.getTop() + rootView.getBottom()) / 2;
            int maxRadius = Math.max(rootView.getWidth(), rootView.getHeight());

            SupportAnimator animator =
                    io.codetail.animation.ViewAnimationUtils.createCircularReveal(rootView, cx, cy, 0, maxRadius);

            animator.setDuration(500);

            animator.addListener(new SupportAnimator.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd() {
                    super.onAnimationEnd();
                }

                @Override
                public void onAnimationStart() {
                    super.onAnimationStart();
                }

                @Override
                public void onAnimationCancel() {
                    super.onAnimationCancel();
                }

                @Override
                public void onAnimationRepeat() {
                    super.onAnimationRepeat();
                }
            });

            rootView.setVisibility(View.VISIBLE);
            animator.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shrinks the view with a circular animation from a radius of its width down to zero over 500
     * ms. It sets the view GONE only in onAnimationEnd, so the view stays visible while the
     * animation plays. The chapter-select tap and onBackPressed use it to close the chapter grid
     * or the settings panel.
     */
    private void revealHide(View rootView) {
        try {
            int cx = (rootView.getLeft() + rootView.getRight()) / 2;
            int cy = (rootView.getTop() + rootView.getBottom()) / 2;
            int initialRadius = rootView.getWidth();

            SupportAnimator anim =
                    io.codetail.animation.ViewAnimationUtils.createCircularReveal(rootView, cx, cy, initialRadius, 0.0F);

            anim.setDuration(500);

            anim.addListener(new SupportAnimator.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd() {
                    super.onAnimationEnd();
                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart() {
                    super.onAnimationStart();
                }

                @Override
                public void onAnimationCancel() {
                    super.onAnimationCancel();
                }

                @Override
                public void onAnimationRepeat() {
                    super.onAnimationRepeat();
                }
            });
            anim.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the context menu entries, each drawn with the same settings_selector drawable. The
     * order in which they are added decides the position passed to onMenuItemClick.
     */
    private List<MenuObject> createMenuItems() {
        List<MenuObject> items = new ArrayList<>();

        MenuObject untitled = new MenuObject();
        untitled.setResource(R.drawable.settings_selector);

        MenuObject sendMessage = new MenuObject("Send message");
        sendMessage.setResource(R.drawable.settings_selector);

        MenuObject likeProfile = new MenuObject("Like profile");
        likeProfile.setResource(R.drawable.settings_selector);

        MenuObject addToFriends = new MenuObject("Add to friends");
        addToFriends.setResource(R.drawable.settings_selector);

        MenuObject addToFavorites = new MenuObject("Add to favorites");
        addToFavorites.setResource(R.drawable.settings_selector);

        MenuObject blockUser = new MenuObject("Block user");
        blockUser.setResource(R.drawable.settings_selector);

        MenuObject map = new MenuObject("Map");
        map.setResource(R.drawable.settings_selector);

        MenuObject reminder = new MenuObject("Reminder");
        reminder.setResource(R.drawable.settings_selector);

        MenuObject history = new MenuObject("History");
        reminder.setResource(R.drawable.settings_selector);


        MenuObject note = new MenuObject("Notes");
        note.setResource(R.drawable.settings_selector);

        MenuObject share = new MenuObject("Share");
        share.setResource(R.drawable.settings_selector);

        MenuObject search = new MenuObject("Search");
        search.setResource(R.drawable.settings_selector);

        MenuObject wordsearch = new MenuObject("Word Search");
        wordsearch.setResource(R.drawable.settings_selector);

        MenuObject audiobible = new MenuObject("Audio Bible");
        audiobible.setResource(R.drawable.settings_selector);
        items.add(untitled);
        items.add(sendMessage);
        items.add(likeProfile);
        items.add(addToFriends);
        items.add(addToFavorites);
        items.add(blockUser);
        items.add(map);
        items.add(reminder);
        items.add(note);
        items.add(share);
        items.add(search);
        items.add(wordsearch);
        items.add(audiobible);

        return items;
    }

    /**
     * Places the menu under a bar of tool_bar_height, keeps it open on outside taps, and routes
     * both clicks and long clicks back to this activity.
     */
    private void setupContextMenu() {
        MenuParams config = new MenuParams();
        config.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        config.setMenuObjects(createMenuItems());
        config.setClosableOutside(false);
        contextMenu = ContextMenuDialogFragment.newInstance(config);
        contextMenu.setItemClickListener(this);
        contextMenu.setItemLongClickListener(this);
    }

    /**
     * Toggles the action bar revealLayout with a circular animation centred at (rx, ry). When
     * revealFinished is true, it shows the bar, grows it to the larger of its width and height,
     * and then sets revealFinished to false. Otherwise it shrinks the bar and returns early, and
     * only the end callback hides the bar and sets revealFinished back to true. Below Lollipop the
     * support animator is used, and its reverse() supplies the closing animation.
     */
    private void animateReveal(int rx, int ry) {
        int finalRadiusTop = Math.max(revealLayout.getWidth(), revealLayout.getHeight());

        // Pre-Lollipop fallback
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SupportAnimator anim =
                    io.codetail.animation.ViewAnimationUtils.createCircularReveal(revealLayout, rx, ry, 0.0F, finalRadiusTop);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(800);

            // reverse() is built from the opening animator before either one starts, so the
            // closing run uses the same centre and radii in the opposite direction.
            SupportAnimator animation = anim.reverse();
            if (!revealFinished) {
                animation.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd() {
                        revealLayout.setVisibility(View.GONE);
                        revealFinished = true;
                    }

                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                animation.start();
                return;
            } else {
                revealLayout.setVisibility(View.VISIBLE);
                anim.start();
            }

        } else {
            if (!revealFinished) {
                Animator anim = ViewAnimationUtils.createCircularReveal(revealLayout, rx, ry, finalRadiusTop, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        revealLayout.setVisibility(View.GONE);
                        revealFinished = true;
                    }
                });
                anim.start();
                return;
            } else {
                Animator anim = ViewAnimationUtils.createCircularReveal(revealLayout, rx, ry, 0, finalRadiusTop);
                revealLayout.setVisibility(View.VISIBLE);
                anim.start();
            }
        }
        // Reached only after an opening animation, marking the bar as shown so the next call
        // closes it.
        revealFinished = false;
    }

    /**
     * Opens the chapter picker while the chapter grid is hidden. From Lollipop it launches
     * ChapterActivity_Lollipop for request 1, with the tapped view morphing into it, and then
     * publishes bookName and chapterCount through the static fields. The new screen starts only
     * after this method returns, so these values are in place by then. Older devices use
     * openChapterList instead.
     */
    private void openChapterSelector(View v) {
        try {
            if ((chapterLayout != null)) {
                if (chapterLayout.getVisibility() == View.GONE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Reset to true before launching, so onActivityResult moves the pager only
                        // if the flag becomes false while the picker is open.
                        activityResultReady = true;
                        try {
                            Bundle bundle = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(BibleDetailActivity.this, v, "morph_view_transition_chapter");
                                bundle = options.toBundle();
                            }
                            // launch the activity
                            startActivityForResult(ChapterActivity_Lollipop.createIntent(BibleDetailActivity.this, "morph_type_button"), 1, bundle);

                            bookName = bookNames[bookIndex - 1];
                            chapterCount = pagerAdapter.getCount();
                            viewPager.getCurrentItem();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        openChapterList();
                    }
                }
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paints the drawer, the app bar, the book list and, from Lollipop, the status bar with the
     * stored BG_CLR_CODE colour, which defaults to #6163d2. A value that cannot be parsed makes
     * parseColor throw at its first use, so nothing is repainted.
     */
    private void applyBackgroundColor() {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            String colorString = settings.getString("BG_CLR_CODE", "#6163d2");
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout1);
            drawerLayout.setBackgroundColor(Color.parseColor(colorString));
            appBarLayout.setBackgroundColor(Color.parseColor(colorString));
            drawerList.setBackgroundColor(Color.parseColor(colorString));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(colorString));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // notifyDataSetChanged rebuilds every page because getItemPosition returns
            // POSITION_NONE, so the verse cards pick up the new colour in onBindViewHolder.
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the bar and the colour strip, then hands the bar to animateReveal, which shows or
     * hides it depending on revealFinished, centred on the bar's right and bottom. On the first
     * selection revealFinished is true, so the bar becomes visible again and opens. When the
     * selection drops back to zero, the bar is set GONE here, then the closing animation runs and
     * its end callback sets revealFinished to true.
     */
    private void hideReveal() {
        try {
            revealLayout.setVisibility(View.GONE);
            scrollBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            animateReveal(revealLayout.getRight(), revealLayout.getBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the reading position as three keys: con_bibleverse copied from bibleflag (default 0),
     * the 0-based book, and the given 0-based page. commit writes synchronously, and this method
     * runs from onPageScrolled on each scroll callback of a swipe.
     */
    private void saveChapterPosition(int flag) {
        try {
            SharedPreferences settingsz = PreferenceManager.getDefaultSharedPreferences(this);
            int conbibleverse = settingsz.getInt("bibleflag", 0);
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor1.putInt("con_bibleverse", conbibleverse);
            editor1.putInt("con_biblebook", bookIndex - 1);
            editor1.putInt("con_bibleschapter", flag);
            editor1.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the toolbar's navigation icon open and close the NavigationView drawer. During a drag
     * it shrinks the content by up to 30% and moves it beside the drawer.
     */
    private void setupDrawer() {
        try {
            // Toolbar keeps one navigation click listener, and onCreate calls this after
            // setupDrawerToggle, so this is the listener in effect for the navigation icon.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(navigationView)) {
                        drawerLayout.closeDrawer(navigationView);
                    } else {
                        drawerLayout.openDrawer(navigationView);
                    }
                }
            });
            // A transparent scrim leaves the content uncovered, because onDrawerSlide shrinks it
            // and moves it aside instead.
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawerLayout.setElevation(1);
            }
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // Example: a drawer 300 px wide, fully open (slideOffset 1), with content 1000
                    // px wide. The scale is 0.7, so the content shrinks around its centre to 700
                    // px with its left edge at 150. The translation 300 - 1000 * 0.3 / 2 = 150
                    // moves that edge to 300, the drawer's right edge.
                    float slideX = drawerView.getWidth() * slideOffset;
                    float scaleFactor = .3f;
                    float slideFactor = scaleFactor * slideOffset;
                    allLayout.setScaleX(1 - slideFactor);
                    allLayout.setScaleY(1 - slideFactor);
                    // Translate the View, accounting for the scaled width
                    allLayout.setTranslationX(slideX - allLayout.getWidth()
                            * slideFactor / 2);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same keys as saveChapterPosition but takes the page from the pager. With no pager
     * yet, the chapter key is left as it was.
     */
    private void saveCurrentPosition() {
        try {
            SharedPreferences settingsz = PreferenceManager.getDefaultSharedPreferences(this);
            int conbibleverse = settingsz.getInt("bibleflag", 0);//VERSE
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor1.putInt("con_bibleverse", conbibleverse);
            editor1.putInt("con_biblebook", bookIndex - 1);
            if ((viewPager != null)) {
                int x = viewPager.getCurrentItem();
                editor1.putInt("con_bibleschapter", x);
            }
            editor1.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the drawer toggle for the toolbar and syncs its icon state. Its custom click handler
     * opens or closes the left drawer, but only while the chapter grid is hidden.
     */
    private void setupDrawerToggle() {
        try {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                    toolbar, R.string.app_name, R.string.app_name);
            //This is necessary to change the icon of the Drawer Toggle upon state change.
            drawerToggle.syncState();

            //  custom click listener for the hamburger icon
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if ((chapterLayout != null)) {
                            if (chapterLayout.getVisibility() == View.GONE) {
                                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                                    drawerLayout.closeDrawer(Gravity.LEFT);
                                } else {
                                    drawerLayout.openDrawer(Gravity.LEFT);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // With the indicator disabled, the toggle draws the listicon_selector icon set below
            // and sends taps to the custom listener above instead of toggling on its own.
            drawerToggle.setDrawerIndicatorEnabled(false);
            //  custom toggle icon
            drawerToggle.setHomeAsUpIndicator(R.drawable.listicon_selector);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the Mobile Ads SDK with an empty completion callback and right away asks AppHelper to
     * load a banner for footerAdUnitId into ad_view_container, without waiting for that callback.
     */
    private void loadAds() {
        try {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adManager.loadBannerAd(BibleDetailActivity.this, AppHelper.footerAdUnitId, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to a 1-based book and rebuilds the pager on chapter 1; zero and negative values are
     * ignored. The title and bookIndex change first, so if a query fails the header already names
     * the new book while the old pager adapter stays in place.
     */
    private void selectBook(int selectedBook) {
        if (selectedBook > 0) {
            try {
                bookIndex = selectedBook;
                titleSubTV.setText(bookNames[selectedBook - 1]);
                chapterNoTV.setText("1");
                // The new chapter cursor is opened before the old one is closed, so a failed query
                // leaves the previous cursor open and still assigned.
                Cursor chapters = bibleDb.getChapters(selectedBook);
                // The previous book's cursors are closed before they are replaced.
                if (verseCursor != null) {
                    verseCursor.close();
                }
                verseCursor = bibleDb.getVersesForChapter(selectedBook, 1, -1);
                if (chapterCursor != null) {
                    chapterCursor.close();
                }
                chapterCursor = chapters;
                // The old pager is still showing at this point, so the chapter key is saved with
                // the old page index until the rebuilt pager's scroll callbacks overwrite it.
                saveCurrentPosition();
                setupViewPager(1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills the chapter grid with one label per page, from 1 up to the page count, in a new
     * 4-column GridView. Its ChapterGridAdapter receives the pager, the title view and the grid
     * layout. removeAllViews drops the grid from the previous call, so rebuilding for a new book
     * does not stack grids. Cells animate in with delays of 0.2 of the animation's duration per
     * column and per row.
     */
    private void populateChapterGrid() {
        try {
            int chapters = pagerAdapter.getCount();

            final ArrayList<String> chapterList = new ArrayList<>();
            for (int i = 0; i < chapters; i++) {
                chapterList.add("" + (i + 1));
            }

            GridView gv = new GridView(this);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.gridChapterLayout);
            try {
                LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.chapterFullLayout);
                LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.chapterFullLayout);
                linearLayout1.setEnabled(false);
                linearLayout2.setEnabled(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            linearLayout.removeAllViews();
            // The grid names the book in the title when a chapter is picked.
            bookName = bookNames[bookIndex - 1];
            gv.setAdapter(new ChapterGridAdapter(this, chapterList, viewPager, titleSubTV, chapterLayout));
            gv.setNumColumns(4);
            gv.setSelection(2);
            gv.setHorizontalSpacing(11);
            gv.setVerticalSpacing(11);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Set Layout Parameter to GridView
            gv.setLayoutParams(params);

            // Add GridView to LinearLayout
            linearLayout.addView(gv);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grid_item_anim);
            GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);
            gv.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chapter picker for devices below Lollipop: starts ChapterActivity for request 1 with the
     * chapter count as BNoOfChapter and the book name as title. Its result reaches
     * onActivityResult, just as on the Lollipop path.
     */
    public void openChapterList() {
        try {
            int count = chapterTotal;

            String title = bookNames[bookIndex - 1];
            Bundle bundle = new Bundle();
            bundle.putInt("BNoOfChapter", count);
            bundle.putString("title", title);

            Intent intent = new Intent(this, ChapterActivity.class).putExtras(bundle);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every context menu entry opens PraisesActivity with a diagonal transition, on click or long
     * click; the position appears only in the toast.
     */
    @Override
    public void onMenuItemLongClick(View view, int position) {
        try {
            Intent in = new Intent(this, PraisesActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.animate_diagonal_right_enter, R.anim.animate_diagonal_right_exit);
            Toast.makeText(this, "Long clicked on position: " + position, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle the ViewPager and its swipes
     *
     * @param flag chapter to open, starting at 1
     */
    public void setupViewPager(int flag) {
        try {
            // flag1 is the 0-based page of the requested chapter. For flag 3 the pager opens on
            // page 2, and the adapter's starting chapter is 3 again (flag1 + 1).
            int flag1 = flag - 1;
            // The same pager view is used on each call and is also published as the static
            // chapterPager.
            viewPager = (CrystalViewPager) findViewById(R.id.viewpager);
            chapterPager = viewPager;

            // Keeps the header, the saved position and the selection in step with the page being
            // shown.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    try {
                        // Scrolling while the action bar is open closes it. If a page adapter
                        // exists, the selection is dropped and the adapter is set again at the
                        // same item, which rebuilds the pages so no row still shows a selection
                        // mark.
                        if (revealLayout != null && revealLayout.getVisibility() == View.VISIBLE) {
                            hideReveal();
                            if (verseAdapter != null) {
                                verseAdapter.notifyDataSetChanged();
                                selectedVerses = new SparseBooleanArray();
                                int viewPagerPosition = viewPager.getCurrentItem();
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(viewPagerPosition);
                            }
                        }
                        // position is the leftmost page visible during the scroll. While swiping
                        // from chapter 3 (page 2) towards chapter 4, the label stays 3 until page
                        // 3 is fully reached.
                        if (titleSubTV != null) {
                            titleSubTV.setText(bookNames[bookIndex - 1]);
                            chapterNoTV.setText("" + (position + 1));
                        }

                        try {
                            // The same position is saved as the chapter key on each callback.
                            saveChapterPosition(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Any page change or scroll-state change starts an empty selection, because
                // selected rows belong to one chapter only.
                @Override
                public void onPageSelected(int position) {
                    selectedVerses = new SparseBooleanArray();
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                    selectedVerses = new SparseBooleanArray();
                }
            });
            // One transition preset is built and applied; if this fails, the pager keeps its
            // default page change.
            try {
                List<CrystalPreset> transitions = new ArrayList<>();
                CrystalPreset preset = new CrystalPreset();
                preset.setType(16);
                preset.setName("Accordion");
                transitions.add(preset);
                viewPager.setTransition(transitions.get(0).getTransition());
            } catch (Exception e) {
                e.printStackTrace();
            }

            //We send the parameters to the adapter
            int count = chapterCursor.getCount();
            chapterTotal = count;
            String bookmarkedVerse = null;
            final ArrayList<String> bookmarkedVerses = new ArrayList<String>();
            // All bookmark rows from every cursor are flattened into one list of verse texts with
            // <br> removed, and each cursor is closed after reading. Every page's VerseAdapter
            // receives this same list object.
            List<Cursor> cursorList = bibleDb.getBookmarkCursors();
            try {
                for (int cl = 0; cl < cursorList.size(); cl++) {
                    Cursor result = cursorList.get(cl);
                    if (result.moveToFirst()) {
                        do {
                            bookmarkedVerse = result.getString(result.getColumnIndex("nkj"));
                            bookmarkedVerse = bookmarkedVerse.replace("<br>", "");
                            bookmarkedVerses.add(bookmarkedVerse);
                        } while (result.moveToNext());
                    }
                    result.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<ArrayList<String>> mainVerses = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<String>> listArr2 = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<String>> notesList = null;
            try {
                // Highlight rows are loaded once here. If the query fails the list stays null,
                // each row's highlight matching throws into its catch, and no highlight is drawn
                // until highlightSelected reloads them.
                notesList = bibleDb.getHighlights();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter gets the 1-based starting chapter and highlightFlag, so only that
            // chapter scrolls to and marks the target verse.
            pagerAdapter = new BiblePagerAdapter(this, count, mainVerses, listArr2, bookmarkedVerses, flag1 + 1, highlightFlag, 0, notesList);

            viewPager.setAdapter(pagerAdapter);
            //Set the menu buttons
            populateChapterGrid();

            // populateChapterGrid runs after the adapter is set because it reads the page count
            // from it. Setting the page last opens the pager on the requested chapter.
            viewPager.setCurrentItem(flag1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same handling as the long click, with a different toast text.
     */
    @Override
    public void onMenuItemClick(View view, int position) {
        try {
            Intent in = new Intent(this, PraisesActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.animate_diagonal_right_enter, R.anim.animate_diagonal_right_exit);
            Toast.makeText(this, "Clicked on position: " + position, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for every request code and result. If activityResultReady is false, it moves the pager
     * to the 0-based pendingPosition and sets the flag back to true, so each pending jump happens
     * once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Test", "Test");
        try {
            if (!activityResultReady) {
                viewPager.setCurrentItem(pendingPosition);
                activityResultReady = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back closes the topmost layer first, in this order: chapter grid, settings panel, context
     * menu, colour strip with its bottom bar, then the book drawer. Only when none of them is open
     * does the screen close.
     */
    @Override
    public void onBackPressed() {
        try {
            View view = null;

            if (chapterLayout.getVisibility() == View.VISIBLE) {
                view = chapterLayout;
            } else if (settingsLayout.getVisibility() == View.VISIBLE) {
                view = settingsLayout;
            } else if (contextMenu != null && contextMenu.isAdded()) {
                contextMenu.dismiss();
                return;
            } else if (scrollBar.getVisibility() == View.VISIBLE) {
                scrollBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                return;
            } else if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView);
                return;
            } else {
                super.onBackPressed();
                return;
            }

            // Reached only for the chapter grid or the settings panel, which close with the
            // shrinking animation; every other branch has already returned.
            revealHide(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the screen and finds the action-bar and bottom-bar views, then calls setupViews
     * before setting up the book drawer, the background colours and the banner ad. Each half sits
     * in its own try, so a failure in setupViews still lets the drawer and the ad be set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bible);

            topLayout = (LinearLayout) findViewById(R.id.topLayout1);
            revealLayout = (RelativeLayout) findViewById(R.id.reveal_items);
            navigationView = (NavigationView) findViewById(R.id.navigation_view);
            shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
            notesLayout = (LinearLayout) findViewById(R.id.notesLayout);
            bookmarkLayout = (LinearLayout) findViewById(R.id.bookmarkLayout);
            copyLayout = (LinearLayout) findViewById(R.id.copyLayout);
            highlightLayout = (LinearLayout) findViewById(R.id.highlightLayout);
            allLayout = (RelativeLayout) findViewById(R.id.allLayout);
            selectedCountView = (TextView) findViewById(R.id.selectedVersecount);
            bottomLayout = (LinearLayout) findViewById(R.id.buLayout);
            scrollBar = (HorizontalScrollView) findViewById(R.id.hsView);
            TextView shareTV = (TextView) findViewById(R.id.shareTV);
            TextView bmTV = (TextView) findViewById(R.id.bmTV);
            TextView hlTV = (TextView) findViewById(R.id.hlTV);
            TextView notesTV = (TextView) findViewById(R.id.notesTV);
            TextView copyTV = (TextView) findViewById(R.id.copyTV);

            shareTV.setText("k");
            bmTV.setText("D");
            hlTV.setText("s");
            notesTV.setText("M");
            copyTV.setText("o");
            notesTV.setTypeface(AppHelper.appIconsTypeface);
            shareTV.setTypeface(AppHelper.appBasicsOneTypeface);
            hlTV.setTypeface(AppHelper.appBasicsOneTypeface);
            bmTV.setTypeface(AppHelper.appBasicsTypeface);
            copyTV.setTypeface(AppHelper.appBasicsTypeface);
            // Set event for scrollBarLayout
            highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollBar.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });

            setupViews();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerList = (ListView) findViewById(R.id.left_drawer);
            try {
                drawerList.setDivider(null);
                drawerList.setDividerHeight(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This local array is read from the same resource as the field and fills the book
            // list; list position 0 is book 1 in DrawerItemClickListener.
            String[] bookNames = getResources().getStringArray(R.array.Book);
            BookListAdapter2 booknamesAdapter = new BookListAdapter2(this, R.layout.navigation_drawer_layout, bookNames);
            drawerList.setAdapter(booknamesAdapter);
            drawerList.setOnItemClickListener(new DrawerItemClickListener());
            // setupDrawerToggle must run before addDrawerListener so that drawerToggle is not null
            // when it is registered.
            setupDrawerToggle();
            drawerLayout.addDrawerListener(drawerToggle);

            setupDrawer();

            // onResume repeats this colouring through applyBackgroundColor each time the screen
            // comes back.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            String colorString = settings.getString("BG_CLR_CODE", "#6163d2");
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout1);
            drawerLayout.setBackgroundColor(Color.parseColor(colorString));
            appBarLayout.setBackgroundColor(Color.parseColor(colorString));
            drawerList.setBackgroundColor(Color.parseColor(colorString));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(colorString));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadAds();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * super.onDestroy runs first, then both cursors and the database are closed; verseCursor is
     * non-null only after selectBook has run.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (chapterCursor != null) {
                chapterCursor.close();
            }
            if (verseCursor != null) {
                verseCursor.close();
            }
            if (bibleDb != null) {
                bibleDb.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Items the drawer toggle consumes also close the drawer if it is open; everything else falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
                // close the drawer.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * applyBackgroundColor runs before super.onResume, so colours changed in SettingsActivity show
     * as soon as this screen returns.
     */
    @Override
    protected void onResume() {
        try {
            applyBackgroundColor();
            super.onResume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a tap on the book list to a 1-based book, so position 0 opens book 1. Taps are ignored
     * while the chapter grid is open, and highlightFlag is cleared so the new book has no target
     * verse.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if ((chapterLayout != null)) {
                    if (chapterLayout.getVisibility() == View.GONE) {
                        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                            drawerLayout.closeDrawer(Gravity.LEFT);
                        }
                        highlightFlag = -1;
                        selectBook(position + 1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Supplies one page per chapter of the current book. Pages are built on demand by querying the
     * database, and each page holds a RecyclerView driven by its own VerseAdapter.
     */
    class BiblePagerAdapter extends PagerAdapter {
        ArrayList<String> pageVerses = new ArrayList<String>();


        ArrayList<String> pageVersions = new ArrayList<String>();
        ArrayList<ArrayList<String>> pageNotes = null;
        private Context context;
        private LayoutInflater inflater;
        private int pageCount;
        private ArrayList<String> verseData;
        int startChapter;
        int highlightMode;
        int layoutMode;

        /**
         * position is the 1-based chapter the pager opens on, and highlightMode is the 0-based
         * verse row to target there, or -1. verseData is the shared bookmark list passed on to
         * every page.
         */
        public BiblePagerAdapter(Context context, int pageCount, ArrayList<ArrayList<String>> mainVerses, ArrayList<ArrayList<String>> results, ArrayList<String> verseData, int position, int highlightMode, int layoutMode, ArrayList<ArrayList<String>> notesList) {
            try {
                this.context = context;
                this.pageCount = pageCount;
                this.verseData = verseData;
                this.startChapter = position;
                this.highlightMode = highlightMode;
                this.pageNotes = notesList;
                this.layoutMode = layoutMode;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                AnimationUtils.loadAnimation(this.context, R.anim.fab_open);
                AnimationUtils.loadAnimation(this.context, R.anim.fab_close);
                pageVerses = new ArrayList<String>();
                pageVersions = new ArrayList<String>();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The count is fixed when the adapter is built; selectBook changes it by building a new
         * adapter through setupViewPager.
         */
        @Override
        public int getCount() {
            try {
                return pageCount;
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is how
         * colour and selection changes reach all pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Builds a chapter page, where position 0 is chapter 1. It reads each verse's nkj text and
         * Version value with <br> removed, attaches a new VerseAdapter, and adds the page to the
         * container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            try {
                View itemView = inflater.inflate(R.layout.bibledetail_viewpager_adapter, container, false);
                PageHolder holder = new PageHolder();

                holder.recycler = (RecyclerView) itemView.findViewById(R.id.listView);

                itemView.setTag(holder);
                int chapterIndex = position + 1;
                // Pages read the activity's current bookIndex rather than a value captured at
                // construction.
                Cursor versesCursor = bibleDb.getVersesForChapter(bookIndex, chapterIndex, -1);
                // These fields are replaced for each page, so after several pages are built they
                // hold only the last one; each VerseAdapter keeps the lists it was given.
                pageVerses = new ArrayList<String>();
                pageVersions = new ArrayList<String>();

                if (versesCursor.moveToFirst()) {
                    String value = null;
                    do {
                        value = versesCursor.getString(versesCursor.getColumnIndex("nkj"));
                        value = value.replace("<br>", "");
                        pageVerses.add(value);
                        value = versesCursor.getString(versesCursor.getColumnIndex("Version"));
                        value = value.replace("<br>", "");
                        pageVersions.add(value);
                    } while (versesCursor.moveToNext());
                }
                versesCursor.close();
                holder.recycler.setLayoutManager(new LinearLayoutManager(context));
                // verseAdapter now points at this page's adapter. Because the pager also builds
                // neighbouring pages, it can belong to a page that is not on screen.
                verseAdapter = new VerseAdapter(context, pageVerses, verseData, pageVersions, chapterIndex, startChapter, highlightMode, holder.recycler, layoutMode, pageNotes);

                holder.recycler.setAdapter(verseAdapter);
                // Only the starting chapter scrolls to the target verse, and only when one was
                // given.
                if (chapterIndex == startChapter && highlightMode >= 0) {
                    holder.recycler.scrollToPosition(highlightMode);
                }
                container.addView(itemView);
                return itemView;
            } catch (Exception e) {
                e.printStackTrace();
                return container;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Stored as the page view's tag.
         */
        class PageHolder {
            RecyclerView recycler;
        }
    }


    /**
     * Lists the verses of one chapter and handles the actions on selected verses.
     */
    public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.VerseHolder> {
        /**
         * The verse texts of this chapter as an array, rebuilt from verseTexts on every bind.
         */
        String[] dataString;
        /**
         * Row index of the target verse in this chapter, or -1; only the adapter of the starting
         * chapter takes highlightFlag.
         */
        int activeIndex = -1;
        /**
         * Highlight rows, where column 0 is the highlighted text and column 4 its kind;
         * highlightSelected replaces the list after each insert.
         */
        ArrayList<ArrayList<String>> notesData;
        Context context;
        ArrayList<String> verseTexts;
        /**
         * The bookmark text list shared by every page; appendVerseText adds to it.
         */
        ArrayList<String> bookmarkedVerses;
        ArrayList<String> versionString;
        RecyclerView recyclerView;
        SparseBooleanArray markedVerses;

        /**
         * Building any page's adapter clears the static selection, so building a neighbouring page
         * during a swipe also empties the current selection.
         */
        public VerseAdapter(Context context, ArrayList<String> values, ArrayList<String> bookmarkedVerses, ArrayList<String> versionString, int p_chapter, int startingChapter, int highlightFlag, RecyclerView recyclerView, int layoutType, ArrayList<ArrayList<String>> notesData) {
            this.notesData = null;
            this.context = context;
            this.verseTexts = values;
            this.bookmarkedVerses = bookmarkedVerses;
            this.versionString = versionString;
            this.recyclerView = recyclerView;
            this.notesData = notesData;
            if (p_chapter == startingChapter) {
                activeIndex = highlightFlag;
            }

            selectedVerses = new SparseBooleanArray();
            markedVerses = new SparseBooleanArray();
        }

        /**
         * Parses a list of integers joined by '~' and sorts it in ascending order with a bubble
         * sort. For '4~0~2~', split drops the trailing empty piece, giving [4, 0, 2] and then [0,
         * 2, 4]. If a piece is not a number, parsing stops there, and the array comes back
         * unsorted with zeros in the slots not yet parsed.
         */
        public int[] sortVerseIds(String input) {
            int[] intArray = new int[0];
            try {
                String[] versesArray = input.split("~");
                intArray = new int[versesArray.length];

                for (int i = 0; i < versesArray.length; i++) {
                    intArray[i] = Integer.parseInt(versesArray[i]);
                }
                int k;
                for (int m = intArray.length; m > 0; m--) {
                    for (int i = 1; i < m; i++) {
                        if (intArray[i - 1] > intArray[i]) {
                            k = intArray[i - 1];
                            intArray[i - 1] = intArray[i];
                            intArray[i] = k;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return intArray;
        }

        /**
         * Even rows report type 0 and odd rows type 2.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (position % 2 == 0)
                viewType = 0;
            else
                viewType = 2;
            return viewType;
        }

        /**
         * Both view types inflate the same row layout, and the holder keeps the row's views so
         * binding does not look them up again.
         */
        @Override
        public VerseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detailpage_verse_layout, parent, false);
            VerseHolder holder = new VerseHolder(itemView);
            holder.container = (FrameLayout) itemView.findViewById(R.id.badapterlayout);
            holder.cardLayout = (LinearLayout) itemView.findViewById(R.id.cardlinearLayout);
            holder.buttonLayout = (LinearLayout) itemView.findViewById(R.id.bLayout);
            holder.verseText = (TextView) itemView.findViewById(R.id.Versetxt);
            holder.selectedMark = (TextView) itemView.findViewById(R.id.selectedVerse);
            holder.bookmarkIcon = (TextView) itemView.findViewById(R.id.bmFTV);
            holder.bookmarkLabel = (TextView) itemView.findViewById(R.id.bmTV);

            return holder;
        }

        @Override
        public int getItemCount() {
            return verseTexts == null ? 0 : verseTexts.size();
        }

        /**
         * Rebuilds a verse row from scratch. It resets marks and styles left by a recycled row,
         * shows the bookmark icon, the target-verse colour or the selection mark, and then applies
         * stored bold, underline or colour highlights as a span over the whole text. It also
         * re-points the shared action-bar and colour buttons at this adapter, so actions run on
         * whichever adapter bound a row last.
         */
        @Override
        public void onBindViewHolder(VerseHolder holder, final int position) {

            // The selection changes only when neither the chapter grid nor the settings panel is
            // open.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if ((chapterLayout != null) && (settingsLayout != null)) {
                            if ((chapterLayout.getVisibility() == View.GONE) && (settingsLayout.getVisibility() == View.GONE)) {
                                // The tapped row's adapter position is its 0-based verse index,
                                // the key used in selectedVerses.
                                int selectedVerse = recyclerView.getChildAdapterPosition(v);
                                toggleVerse(selectedVerse);
                                int selectedVerceCount = getSelectedCount();

                                try {
                                    for (int i = 0; i < selectedVerses.size(); i++) {
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The bar opens on the first selected verse and closes when the
                                // count drops back to zero; any other tap leaves it as it is.
                                if (selectedVerceCount > 0) {
                                    if (revealLayout.getVisibility() == View.GONE) {
                                        hideReveal();
                                    } else {
                                        return;
                                    }
                                } else {
                                    if (revealLayout.getVisibility() == View.VISIBLE) {
                                        hideReveal();
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each bottom-bar button passes an action code to applyAction: 2 share, 3 note, 1
            // bookmark and 11 copy; code 6 is used by the colour and style buttons below.
            // hideReveal then closes the bar.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        applyAction(2, selectedVerses);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            notesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        applyAction(3, selectedVerses);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bookmarkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        applyAction(1, selectedVerses);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        applyAction(11, selectedVerses);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each of the twelve swatches stores its colour string in highlightColor and applies
            // action 6; onBindViewHolder later maps these same strings to darker shades in night
            // mode.
            final ImageView color1 = (ImageView) findViewById(R.id.redClr);
            final ImageView color2 = (ImageView) findViewById(R.id.clr2);
            final ImageView color3 = (ImageView) findViewById(R.id.clr3);
            final ImageView color4 = (ImageView) findViewById(R.id.clr4);
            final ImageView color5 = (ImageView) findViewById(R.id.clr5);
            final ImageView color6 = (ImageView) findViewById(R.id.clr6);
            final ImageView color7 = (ImageView) findViewById(R.id.clr7);
            final ImageView color8 = (ImageView) findViewById(R.id.clr8);
            final ImageView color9 = (ImageView) findViewById(R.id.clr9);
            final ImageView color10 = (ImageView) findViewById(R.id.clr10);
            final ImageView color11 = (ImageView) findViewById(R.id.clr11);
            final ImageView color12 = (ImageView) findViewById(R.id.clr12);

            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#FFC1C1";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#FF8C69";
                        applyAction(6, selectedVerses);
                        hideReveal();
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#6fb2e2";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#ffbdd4";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#EEDC82";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);


                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#c1c1ee";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#c2d0e7";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#ceb599";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#FFA54F";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#BC8F8F";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#80f032e6";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            color12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "#B3C95A";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hideReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // These store the letters U and B instead of a colour, which onBindViewHolder draws as
            // underline and bold. Unlike the colour swatches, they leave the action bar open.
            final TextView underline = (TextView) findViewById(R.id.underline);
            final TextView bold = (TextView) findViewById(R.id.bold);

            underline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "U";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        highlightColor = "B";
                        applyAction(6, selectedVerses);
                        scrollBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Both arrays are rebuilt from the lists on every bind, so position indexes the same
            // verse in each.
            String[] versions = new String[versionString.size()];
            versions = versionString.toArray(versions);

            dataString = new String[verseTexts.size()];
            dataString = verseTexts.toArray(dataString);
            // verse is the verse text with "<br>" removed, the same cleaning applied to bookmark
            // rows in setupViewPager, so a bookmark is found by exact text. Two verses with
            // identical text both show as bookmarked.
            String verse = dataString[position];

            // The card colour follows BG_CLR_CODE like the rest of the screen; a value that cannot
            // be parsed leaves the layout's own background.
            try {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                String colorString = settings.getString("BG_CLR_CODE", "#6163d2");
                holder.cardLayout.setBackgroundColor(Color.parseColor(colorString));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            holder.verseText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.selectedMark.setText("");
            holder.selectedMark.setTypeface(AppHelper.holyTypeface);
            holder.selectedMark.setVisibility(View.GONE);
            //Saved bookmarks
            if (bookmarkedVerses.contains(verse)) {
                holder.bookmarkIcon.setVisibility(View.VISIBLE);
                holder.bookmarkLabel.setVisibility(View.VISIBLE);
                holder.bookmarkLabel.setText("B");
                holder.bookmarkIcon.setText("B");
                holder.bookmarkIcon.setTypeface(AppHelper.appBasicsTypeface);
            } else {
                holder.bookmarkLabel.setVisibility(View.GONE);
                holder.bookmarkIcon.setVisibility(View.GONE);
            }
            // The label is hidden in every case after this, so a bookmark is shown by the icon
            // alone.
            holder.bookmarkLabel.setVisibility(View.GONE);
            // The row text is the verse's Version value followed directly by its text; the span
            // built below sets the same text again.
            holder.verseText.setText(versions[position] + dataString[position]);
            if (AppHelper.fontType == 0) {
                holder.verseText.setTypeface(AppHelper.codaTypeface);
                selectedCountView.setTypeface(AppHelper.codaTypeface);

            } else {
                holder.verseText.setTypeface(AppHelper.centuryTypeface);
                selectedCountView.setTypeface(AppHelper.centuryTypeface);
            }
            // A recycled row may still carry another verse's underline or target-verse colour.
            holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.verseText.setBackgroundColor(Color.TRANSPARENT);
            // The target verse gets a blue background and no selection mark; the mark shows only
            // on other selected rows.
            if (activeIndex == position) {
                holder.verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if (selectedVerses.get(position))//Multi select
            {
                holder.selectedMark.setText("w");
                holder.selectedMark.setTypeface(AppHelper.holyTypeface);
                holder.selectedMark.setVisibility(View.VISIBLE);
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // isNightMode chooses between the stored highlight colour and its darker night shade
            // below.
            boolean darkTheme = pref.getBoolean("isNightMode", false);

            try {
                holder.verseText.setTextSize(AppHelper.fontSize);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String verse_content = versions[position] + dataString[position];
            SpannableString span2 = new SpannableString(verse_content);
            try {
                ArrayList<String> contents = null, kinds = null;
                contents = new ArrayList<String>();
                kinds = new ArrayList<String>();
                // Column 0 of each highlight row is the highlighted text, and column 4 is its
                // kind: B, U or a colour string.
                for (int i = 0; i < notesData.size(); i++) {
                    contents.add(notesData.get(i).get(0));
                    kinds.add(notesData.get(i).get(4));
                }
                for (int i = 0; i < contents.size(); i++) {
                    String content = contents.get(i);


                    // The key is the 1-based verse number, a space and the verse text, with every
                    // space then removed from both sides. Example: position 2 with text 'Some
                    // words' gives '3 Some words', then '3Somewords'. A highlight whose stored
                    // text, once stripped the same way, contains '3Somewords' matches.
                    String verseKey = position + 1 + " " + dataString[position];
                    verseKey = verseKey.trim();

                    content = content.replaceAll("\\n", "");
                    content = content.trim();
                    content = content.replace(" ", "");
                    content = content.replace("  ", "");
                    content = content.replace("   ", "");
                    content = content.replace("    ", "");

                    verseKey = verseKey.replace(" ", "");
                    verseKey = verseKey.replace("  ", "");
                    verseKey = verseKey.replace("   ", "");
                    verseKey = verseKey.replace("    ", "");

                    if (content.trim().contains(verseKey.trim())) {
                        String notesType = kinds.get(i);
                        // B replaces the typeface with the default bold one, U adds the underline
                        // flag, and any other kind is parsed as a colour.
                        if (notesType.equalsIgnoreCase("B")) {
                            holder.verseText.setTypeface(null, Typeface.BOLD);
                        } else if (notesType.equalsIgnoreCase("U")) {
                            holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() |
                                    Paint.UNDERLINE_TEXT_FLAG);
                        } else {
                            redDarkColor = "#c15a5a";
                            yellowDarkColor = "#c7a806";
                            amberDarkColor = "#c77e38";
                            orangeDarkColor = "#bd5636";
                            purpleDarkColor = "#676792";
                            roseDarkColor = "#855555";
                            blueDarkColor = "#2e4049";
                            lightBlueDarkColor = "#5f78a1";
                            violetDarkColor = "#895686";
                            pinkDarkColor = "#5c3333";
                            tanDarkColor = "#74583a";
                            greenDarkColor = "#73813e";


                            int color = 0;
                            // In day mode the stored colour is drawn as saved. In night mode each
                            // of the twelve swatch colours maps to a darker shade, and any other
                            // string gives 0, a fully transparent background.
                            if (darkTheme == false) {
                                color = Color.parseColor(notesType);
                            } else {
                                switch (notesType) {
                                    case "#FFC1C1":
                                        color = Color.parseColor(redDarkColor);
                                        break;
                                    case "#FF8C69":
                                        color = Color.parseColor(orangeDarkColor);
                                        break;
                                    case "#6fb2e2":
                                        color = Color.parseColor(blueDarkColor);
                                        break;
                                    case "#ffbdd4":
                                        color = Color.parseColor(pinkDarkColor);
                                        break;
                                    case "#EEDC82":
                                        color = Color.parseColor(yellowDarkColor);
                                        break;
                                    case "#c1c1ee":
                                        color = Color.parseColor(purpleDarkColor);
                                        break;
                                    case "#c2d0e7":
                                        color = Color.parseColor(lightBlueDarkColor);
                                        break;
                                    case "#ceb599":
                                        color = Color.parseColor(tanDarkColor);
                                        break;
                                    case "#FFA54F":
                                        color = Color.parseColor(amberDarkColor);
                                        break;
                                    case "#BC8F8F":
                                        color = Color.parseColor(roseDarkColor);
                                        break;
                                    case "#80f032e6":
                                        color = Color.parseColor(violetDarkColor);
                                        break;
                                    case "#B3C95A":
                                        color = Color.parseColor(greenDarkColor);
                                        break;
                                    default:
                                        color = 0;
                                        break;
                                }
                            }

                            // The span covers the whole row text, and each further matching
                            // highlight adds another span over the same range.
                            span2.setSpan(new BackgroundColorSpan(color), 0, verse_content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                holder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.fontSize);
                holder.verseText.setText(span2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (activeIndex != position && selectedVerses.get(position)) {
                ArrayList<String> highlightedVerses = new ArrayList<String>();
                ArrayList<String> highlightedColor = new ArrayList<String>();

                try {
                    ArrayList<ArrayList<String>> results = bibleDb.getHighlights();

                    for (int i = 0; i < results.size(); i++) {
                        highlightedVerses.add(results.get(i).get(0));
                        highlightedColor.add(results.get(i).get(1));
                    }

                    String spanText = span2 + "\n";
                    for (int i = 0; i < highlightedVerses.size(); i++) {
                        highlightedVerses.get(i).replace("  ", " ").equalsIgnoreCase(spanText);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (activeIndex != position && markedVerses.get(position)) {
                holder.container.setBackgroundColor(Color.parseColor("#DED5CE"));
                holder.verseText.setTextColor(Color.parseColor("#000000"));
                if (selectedVerses.get(position)) {
                    holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() |
                            Paint.UNDERLINE_TEXT_FLAG);
                    holder.verseText.setTextColor(Color.parseColor("#f08023"));
                }
            }

            try {
                holder.verseText.setText(span2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // End of onBindViewHolder

        /**
         * Entry point for the row click; any failure inside is printed and swallowed.
         */
        @SuppressLint("StringFormatMatches")
        public void toggleVerse(int verseId) {
            try {

                toggleSelection(verseId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps only true entries and deletes a key on deselect, so size() equals the number of
         * selected verses. For example, tapping rows 0, 4 and then 0 again leaves only key 4, and
         * the counter shows 1. notifyItemChanged rebinds just that row to add or drop its mark.
         */
        public void toggleSelection(int pos) {


            if (selectedVerses.get(pos, false)) {
                selectedVerses.delete(pos);
            } else {
                selectedVerses.put(pos, true);
            }
            try {
                int selCount = selectedVerses.size();
                selectedCountView.setText("" + selCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            notifyItemChanged(pos);
        }

        public int getSelectedCount() {
            return selectedVerses.size();
        }

        /**
         * Collects the selected keys, sorts them, and builds three strings for performAction. For
         * selected rows 4 and 0 the key string is '4~0~', sorted to [0, 4], giving verses 1 and 5.
         * joinedVerses becomes text1~text5~, versesWithReferences puts each text before a bold
         * 'Book chapter:verse' line, and selectedStr becomes '1~5~'.
         */
        void applyAction(int actionId, SparseBooleanArray selectedVersesLocal) {
            try {
                SparseBooleanArray sparseArray = selectedVersesLocal;
                toastShownCount = 1;
                String selectedKeys = "";
                String joinedVerses = "";
                String versesWithReferences = "";
                String selectedStr = "";

                for (int i = sparseArray.size() - 1; i >= 0; i--) {
                    selectedKeys += (sparseArray.keyAt(i) + "~");
                }

                int[] keyArray = null;
                if (!selectedKeys.equalsIgnoreCase("")) {
                    keyArray = sortVerseIds(selectedKeys);
                }

                for (int i = 0; i < sparseArray.size(); i++) {
                    if (sparseArray.valueAt(i) == true) {
                        // keyArray is in ascending order, so verses are processed in reading
                        // order, whatever order they were tapped in.
                        selectedVerse = (keyArray[i] + 1);
                        joinedVerses += getVerseText(selectedVerse) + "~";
                        versesWithReferences += getVerseText(selectedVerse) + "<br><b>" + buildVerseReference(selectedVerse) + "</b><br><br>";
                        selectedStr += (selectedVerse + "~");

                    }
                }
                try {
                    if (!joinedVerses.equalsIgnoreCase(null) && !joinedVerses.equalsIgnoreCase("")) {
                        joinedVerses = joinedVerses.replace(null, "");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The second argument is the literal 2, so performAction rebuilds selectedVerseIds
                // from selectedStr on every call from here.
                performAction(selectedVerse, 2, versesWithReferences, selectedStr, actionId, joinedVerses);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Formats a reference as the book name, a space, the 1-based chapter of the current page,
         * a colon and the verse number. With the pager on page 2 and verse 5 the suffix is '3:5'.
         * Returns null if anything fails.
         */
        private String buildVerseReference(int verseNumber) {
            String reference = null;
            try {
                String[] books = getResources().getStringArray(R.array.Book);

                int chpterIndex = viewPager.getCurrentItem() + 1;
                String chapterName = books[bookIndex - 1] + " " +
                        chpterIndex + ":" + verseNumber;

                reference = chapterName;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return reference;
        }

        /**
         * Loads one verse of the current chapter by book, chapter and 1-based verse number, and
         * returns it as plain text: the Version value, two spaces, the verse text and a newline.
         * Returns null when no row matches or on any failure.
         */
        private String getVerseText(int verseIndex1) {
            String result = null;

            try {
                Cursor results = null;
                int chpterIndex = -1;
                String text = null;

                if (viewPager != null) {
                    chpterIndex = (viewPager.getCurrentItem() + 1);
                    // From here on verseIndex holds the chapter number, not a verse, and
                    // appendVerseText passes it to toggleBookmark as such.
                    verseIndex = chpterIndex;
                }
                // chpterIndex stays -1 when there is no pager.
                results = bibleDb.getVersesByLocation(bookIndex, chpterIndex, verseIndex1);

                if (results.getCount() > 0) {
                    text = results.getString(results.getColumnIndex("nkj"));
                    // Each ' he ' surrounded by spaces becomes ' He ' before the Version value and
                    // two spaces are put in front.
                    try {
                        text = text.replace(" he ", " He ");
                        text = results.getString(results.getColumnIndex("Version")) + "  " + text;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listed markup tags are stripped and <br/> becomes a newline; the
                    // trailing newline separates verses when several are joined.
                    text = text.replace("~", "");
                    text = text.replace("<font><strong><small>", "");
                    text = text.replace("</small></strong></font>", "");
                    text = text.replace("<br/>", "\n");
                    text = text.replace("<b/>", "");
                    text = text.replace("<b>", "");
                    text = text + "\n";
                    result = text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs one action on the parsed selection. Codes 1, 2, 6 and 11 bookmark, share, highlight
         * and copy; every other code, including the notes button's 3, opens the note editor.
         */
        private void performAction(int selectedPos2, int selectedPos, String versesWithReferences, String selectedStr, int actionId, String joinedVerses) {
            try {
                // The selection is cleared first, so it is gone even if parsing fails. With
                // nothing selected, selectedStr is empty, split yields one empty string, parseInt
                // throws, and no action runs.
                selectedVerses = new SparseBooleanArray();
                if (selectedPos == 2) {
                    String[] intArr = selectedStr.split("~");
                    int[] keyArray = new int[intArr.length];
                    for (int i = 0; i < keyArray.length; i++) {
                        keyArray[i] = Integer.parseInt(intArr[i]);
                    }
                    selectedVerseIds = keyArray;
                }

                switch (actionId) {
                    // Each selected verse is bookmarked in turn, and the adapter is redrawn once,
                    // after the last one.
                    case 1:

                        for (int i = 0; i < selectedVerseIds.length; i++) {
                            this.appendVerseText(selectedVerseIds[i]);

                            if (selectedVerseIds.length == (i + 1)) {
                                this.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        shareText(versesWithReferences);
                        break;
                    case 6:
                        highlightSelected(joinedVerses);
                        break;
                    case 11:
                        copyToClipboard(joinedVerses);
                        break;
                    default:
                        openNoteEditor(versesWithReferences);
                        break;

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Calls toggleBookmark with the current book, verseIndex and the 1-based verse number, and
         * toasts the string it returns. It then re-reads all bookmark rows into the shared
         * bookmarkedVerses list, the same list object every page adapter received in
         * setupViewPager, so the icon shows on the next bind of any page.
         */
        private void appendVerseText(int verseNumber) {
            try {
                String result = bibleDb.toggleBookmark(bookIndex, verseIndex, verseNumber, 0);
                // Only the first bookmark of a batch shows its result
                if (toastShownCount == 1) {
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                }
                toastShownCount++;
                List<Cursor> cursorList = bibleDb.getBookmarkCursors();
                try {
                    for (int i = 0; i < cursorList.size(); i++) {
                        Cursor cursor = cursorList.get(i);
                        if (cursor.moveToFirst()) {
                            do {
                                String bookmarked = cursor.getString(cursor.getColumnIndex("nkj")).replace("<br>", "");
                                // Every bookmark row is appended again on each call, so
                                // bookmarkedVerses can hold duplicates. onBindViewHolder only checks
                                // contains, which duplicates do not affect.
                                bookmarkedVerses.add(bookmarked);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Puts the joined verse texts on the clipboard as plain text: the '~' separators are
         * removed and the rest passes through Html.fromHtml before copying.
         */
        private void copyToClipboard(String str) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", Html.fromHtml(str.replace("~", "")));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes '~' and appends the text returned by AppHelper.getShareText. If that throws, the
         * input comes back with the tildes already removed.
         */
        private String appendVersion(String text) {
            try {
                text = text.replace("~", "");
                String val = "" + text;
                String strVersion = AppHelper.getShareText(context);
                text = val + strVersion;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }

        /**
         * Turns the verses with references into plain text. After the share suffix is added, <br>
         * and <br/> become newlines and the bold and small-font tags are dropped. For verses 1 and
         * 5 the result is each verse text, a blank line, its reference and another blank line. The
         * text goes out through an ACTION_SEND chooser, and notifyDataSetChanged redraws the rows
         * now that performAction has cleared the selection.
         */
        private void shareText(String versesWithReferences) {
            try {
                String str = versesWithReferences;
                str = appendVersion(str);
                str = str.replace("~", "");
                str = str.replace("<font><strong><small>", "");
                str = str.replace("</small></strong></font>", "");
                str = str.replace("<br/>", "\n");
                str = str.replace("</b>", "");
                str = str.replace("<br>", "\n");
                str = str.replace("<b>", "");
                str = str.replace("<b/>", "");

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, str);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, BibleDetailActivity.this.getResources().getString(R.string.app_name) + " 1.1");
                startActivity(Intent.createChooser(sendIntent, "Share Application " + BibleDetailActivity.this.getResources().getString(R.string.app_name) + " 1.1"));
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Shows an animated dialog with the notes_add_custom_layout view, pre-filled with the
         * selected verses and their references rendered from HTML and coloured from BG_CLR_CODE.
         * OK saves the edited text through saveNote and closes the dialog; Cancel only closes it.
         */
        private void showNoteDialog(String versesWithReferences) {
            try {

                LiveButton okBtn;
                LiveButton cancelBtn;

                AlertDialog.Builder alert = new AlertDialog.Builder(BibleDetailActivity.this);
                alert.setTitle("Add Note");
                final EditText input = new EditText(BibleDetailActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);


                input.setText(Html.fromHtml(versesWithReferences));
                input.setSelection(input.getText().length());


                alert.setView(input);
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(BibleDetailActivity.this);
                Effectstype effect = Effectstype.Fall;
                dialogBuilder.withTitle(null);
                dialogBuilder.withTitleColor("#fdff33");
                dialogBuilder.withDividerColor("#11000000");
                dialogBuilder.withMessage(null);
                dialogBuilder.withMessageColor("#fdff33");
                dialogBuilder.withDialogColor("#FFFFFF");
                dialogBuilder.withIcon(null);
                dialogBuilder.isCancelableOnTouchOutside(false);
                dialogBuilder.withDuration(300);
                dialogBuilder.withEffect(effect);
                dialogBuilder.setCustomView(R.layout.notes_add_custom_layout, BibleDetailActivity.this);
                dialogBuilder.show();
                final EditText userInputET = (EditText) dialogBuilder.findViewById(R.id.notesEditText);
                userInputET.setText(Html.fromHtml(versesWithReferences));
                okBtn = (LiveButton) dialogBuilder.findViewById(R.id.alertBoxDownloadokBtn);
                cancelBtn = (LiveButton) dialogBuilder.findViewById(R.id.alertBoxDownloadCancelBtn);

                RelativeLayout headLayout = (RelativeLayout) dialogBuilder.findViewById(R.id.headRlayout);
                LinearLayout mainLayout = (LinearLayout) dialogBuilder.findViewById(R.id.bmaLayout);

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                String colorString = settings.getString("BG_CLR_CODE", "#6163d2");
                String trsClr = colorString.replace("#", "");
                headLayout.setBackgroundColor(Color.parseColor(colorString));
                mainLayout.setBackgroundColor(Color.parseColor(colorString));

                // Prefixing E6 to the six hex digits forms an #AARRGGBB colour at about 90%
                // opacity, so the default #6163d2 becomes #E66163d2. A colour already stored with
                // eight digits would yield ten, make parseColor throw, and skip the button
                // listeners below.
                okBtn.setBackgroundColor(Color.parseColor("#E6" + trsClr));
                okBtn.setShadowColor(Color.parseColor("#FFFFFF"));

                cancelBtn.setBackgroundColor(Color.parseColor("#E6" + trsClr));
                cancelBtn.setShadowColor(Color.parseColor("#FFFFFF"));

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String enteredText = userInputET.getText().toString().trim();
                            // saveNote is still called after this toast and ignores text of one
                            // character or less, so an empty note is not stored.
                            if (enteredText == null || enteredText.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_SHORT).show();
                            }

                            saveNote(getBaseContext(), enteredText);
                            dialogBuilder.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.cancel();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores notes longer than one character. A negative id from addNote counts as failure,
         * and a successful save is followed by a rebind.
         */
        private void saveNote(Context context, String noteNewContent) {
            try {
                if (noteNewContent.length() > 1) {
                    long id = bibleDb.addNote(noteNewContent);
                    if (!(id < 0)) {
                        Toast.makeText(getApplicationContext(), "Notes Saved",
                                Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), "Notes not Saved",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Splits joinedVerses on '~' and adds one highlight per verse text, with the current book
         * and 1-based chapter as strings and highlightColor as the kind. The trailing '~' yields
         * no empty piece, because split drops trailing empty strings. Only the last insert's
         * message is toasted, and notesData is then reloaded so onBindViewHolder matches the new
         * rows.
         */
        private void highlightSelected(String joinedVerses) {
            try {
                String res = null;
                if (viewPager != null) {
                    int chpterIndex = (viewPager.getCurrentItem() + 1);
                    String strBookName = "" + bookIndex;
                    String strChapterName = "" + chpterIndex;
                    String[] verseIds = joinedVerses.split("~");
                    for (int i = 0; i < verseIds.length; i++) {
                        String strVerseId = verseIds[i];
                        res = bibleDb.addHighlight(strBookName, strChapterName, strVerseId, highlightColor);
                    }

                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
                    notesData = bibleDb.getHighlights();
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Entry point for the note action; failures are printed and swallowed.
         */
        private void openNoteEditor(String versesWithReferences) {
            try {
                showNoteDialog(versesWithReferences);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the row's views, which onCreateViewHolder looks up once so onBindViewHolder can
         * reuse them.
         */
        public class VerseHolder extends RecyclerView.ViewHolder {
            TextView verseText;
            TextView selectedMark;
            TextView bookmarkLabel;
            TextView bookmarkIcon;
            FrameLayout container;
            LinearLayout cardLayout;
            LinearLayout buttonLayout;

            public VerseHolder(View view) {
                super(view);
            }
        }

    } // End of VerseAdapter

}
