/*
 * Shows the saved highlights in a list and wires each row's buttons to open, share or delete that
 * verse. onCreate creates the database and five parallel lists, fills them from getHighlights, and
 * hands them with the bookmark verses to HighlightAdapter. After a delete, reloadHighlights clears
 * and refills those same list objects and sets a fresh adapter. getView tags each row button with
 * its position, and the click handlers pass that position to shareVerse, openBibleVerse or
 * removeHighlight, which read the activity's lists at that index. Exceptions at each step are
 * caught and logged.
 */
package com.sysano.Activity;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.R;

import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved verse highlights. Each row can be opened in the reader, shared as plain text, or
 * deleted. Row data lives in five parallel lists that share one index, so a row's text, style,
 * book, chapter and date are always read at the same i.
 */
public class Highlight extends AppCompatActivity {
    /**
     * These colour fields are assigned inside HighlightAdapter.getView each time it draws a row
     * whose style is neither B nor U.
     */
    String colorPlum;
    String colorRed;
    String colorGold;
    String colorOrange;
    String colorBrick;
    String colorNavy;
    String colorBrown;
    String colorSlate;
    String colorSteel;
    String colorMauve;
    String colorMaroon;
    String colorOlive;
    /**
     * Chapter numbers kept as strings; openBibleVerse parses them with Integer.parseInt.
     */
    ArrayList<String> chapters;
    RelativeLayout listLayout;
    ListView listView;
    /**
     * reloadHighlights replaces this adapter. onBackPressed and onResume act on whichever instance
     * is current, and onResume skips the work while it is null.
     */
    HighlightAdapter adapter;
    /**
     * Created once in onCreate and used for reading highlights and bookmarks and for deletes.
     */
    private BibleDatabase database;
    /**
     * When TRUE, onBackPressed clears the adapter's selection instead of leaving the screen.
     * onBackPressed and onResume set it back to FALSE.
     */
    Boolean selectionActive = Boolean.FALSE;
    /**
     * The four lists below, together with chapters, must stay the same length and order. The
     * adapter indexes all of them with the row position it gets from verseTexts.
     */
    ArrayList<String> bookIndexes;
    ArrayList<String> verseTexts;
    ArrayList<String> styles;
    /**
     * Filled from column 1 of each highlight row and shown as-is under the verse.
     */
    ArrayList<String> dates;

    /**
     * Shared AppHelper instance, used in this class only to load the banner ad.
     */
    AppHelper appHelper = AppHelper.getInstance();

    /**
     * Rebuilds the list after a delete. It refills the same five list objects the adapter holds,
     * so their indexes stay aligned. It then reads the bookmark verses again and sets a new
     * HighlightAdapter on the list view.
     */
    private void reloadHighlights() {
        ArrayList<ArrayList<String>> highlights = null;

        try {
            highlights = database.getHighlights();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // All five lists are cleared before the refill so they keep equal length; clearing
            // only some would shift rows against each other.
            verseTexts.clear();
            styles.clear();
            bookIndexes.clear();
            chapters.clear();
            dates.clear();
            // Column layout of each highlight row: 0 text, 1 date, 2 book index, 3 chapter, 4
            // style.
            for (int i = 0; i < highlights.size(); i++) {
                verseTexts.add(highlights.get(i).get(0));
                styles.add(highlights.get(i).get(4));
                bookIndexes.add(highlights.get(i).get(2));
                chapters.add(highlights.get(i).get(3));
                dates.add(highlights.get(i).get(1));
            }

            ArrayList<String> bookmarkVerses = new ArrayList<String>();
            // Each cursor from getBookmarkCursors is walked row by row, and its nkj column is
            // added to bookmarkVerses.
            List<Cursor> cursors = database.getBookmarkCursors();
            try {
                for (int i = 0; i < cursors.size(); i++) {
                    Cursor curs = cursors.get(i);
                    // moveToFirst returns false on an empty cursor, so the do-while body runs only
                    // when the cursor has at least one row.
                    if (curs.moveToFirst()) {
                        do {
                            String verseText = curs.getString(curs.getColumnIndex("nkj"));
                            verseText.replace("<br>","");
                            bookmarkVerses.add(verseText);
                        } while (curs.moveToNext());

                    }
                    // Each cursor is closed inside the loop once read, before the next one is
                    // opened for reading.
                    curs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This builds a new adapter rather than calling notifyDataSetChanged. The new adapter
            // wraps the same list objects and starts with an empty selection.
            adapter = new HighlightAdapter(Highlight.this, R.layout.highlight_adapter_layout, verseTexts, styles, bookIndexes, chapters, dates, bookmarkVerses);
            listView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts the Mobile Ads SDK with an empty completion callback and asks AppHelper to load the
     * footer banner. Any failure is logged, and the screen works without an ad.
     */
    private void initAds() {
        try {
            // Retrieve the FrameLayout where we will add the BottomBanner.
            FrameLayout adViewContainer = findViewById(R.id.ad_view_container);

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // The banner request is made straight after initialize, without waiting for the
            // completion callback.
            appHelper.loadBannerAd(this, AppHelper.footerAdUnitId, adViewContainer);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a plain-text message from the row's verse text and reference, then opens the system
     * share chooser. Example: text "16 For God so loved", book "43", chapter "3" first becomes "16
     * For God so loved<br/>X : 3<br/>", where X is the 43rd name in R.array.Book. buildShareText
     * and the replacements below turn it into "\n16 For God so loved\nX : 3\n\n" followed by
     * AppHelper's share text.
     */
    public void shareVerse(Context ctx, int position) {
        try {
            String shareMessage = "";
            String[] books = ctx.getResources().getStringArray(R.array.Book);
            String rawLink = verseTexts.get(position);
            // Book indexes are stored 1-based, so "43" reads books[42]. A non-numeric or
            // out-of-range index throws, is logged, and nothing is shared.
            shareMessage = books[Integer.parseInt(bookIndexes.get(position)) - 1] + " : " + chapters.get(position);
            shareMessage = rawLink + "<br/>" + shareMessage + "<br/>";
            // Keeps the part before the first ~, wraps it in line breaks and appends
            // AppHelper.getShareText.
            shareMessage = buildShareText(shareMessage);
            // Markup tags are stripped and <br/> becomes a newline, because the intent is sent as
            // text/plain.
            shareMessage = shareMessage.replace("~", "")
                    .replace("<font><strong><small>", "").replace("</small></strong></font>", "")
                    .replace("<br/>", "\n")
                    .replace("<b/>", "").replace("<b>", "").replace("</b>", "");
            Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            shareIntent.setType("text/plain");

            // The chooser title is app_name wrapped in fixed text.
            startActivity(Intent.createChooser(shareIntent, "Share Application "
                    + getResources().getString(R.string.app_name) + " 1.1"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the database to delete the highlight whose text matches this row, shows a toast, and
     * then reloads. The reload rebuilds the positions, so later button taps read the new indexes.
     */
    public void removeHighlight(int position) {
        try {
            String text = verseTexts.get(position);
            database.deleteHighlight(text);
            Toast.makeText(getApplicationContext(), "Deleted From Highlight", Toast.LENGTH_LONG).show();
            reloadHighlights();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the first ~, or all of it when there is no ~, surrounded by <br/>
     * and followed by AppHelper.getShareText. Example: "a~b" gives "<br/>a<br/>" plus the share
     * text. On any exception the input comes back unchanged.
     */
    public String buildShareText(String rawLink) {
        try {
            String verses = rawLink.split("[~]")[0];

            String shareText = "<br/>" + verses;


            shareText = shareText + "<br/>";

            rawLink = shareText + AppHelper.getShareText(this);

        } catch (Exception e) {
        }
        return rawLink;
    }

    /**
     * Opens the reader at this highlight. The book index goes in as a string and the chapter as
     * an int.
     */
    public void openBibleVerse(int position) {
        try {
            // A non-numeric book or chapter string throws NumberFormatException; it is logged and
            // no screen opens.
            int book = Integer.parseInt(bookIndexes.get(position));
            int chapter = Integer.parseInt(chapters.get(position));
            // Text "16 For God so loved" trims and splits on whitespace to "16", so the reader
            // gets flag_verse 15.
            String versesText = verseTexts.get(position);
            // The stored text starts with the verse number; empty text throws here, is logged,
            // and no screen opens.
            int verseNumber = Integer.parseInt(versesText.trim().split("\\s+")[0]);
            Intent intv = new Intent(this, BibleDetailActivity.class);
            Bundle b = new Bundle();
            // Bindex is rebuilt from the parsed int, so a stored "043" is passed as "43".
            String Bindex = "" + book;
            b.putString("Bindex", Bindex);
            b.putInt("Bspos", chapter);
            // The reader counts its target verse from 0.
            b.putInt("flag_verse", verseNumber - 1);
            b.putBoolean("verseofday_check", false);
            intv.putExtras(b);
            startActivity(intv);
            // Replaces the default transition with a fade; it takes effect because it follows
            // startActivity.
            overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // While a selection is active, the first back press only clears it. The next press
            // reaches super and leaves the screen.
            if (selectionActive == true) {
                adapter.clearSelection();
                selectionActive = Boolean.FALSE;
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the title bar, theme colour, lists and adapter, then the ad. Most steps share one
     * try, so an exception stops the remaining setup and is logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.highlight_layout);
            final TextView title_icon = (TextView) findViewById(R.id.title_icon);
            // The letter is drawn in an icon typeface; this view also works as the back button, as
            // set below.
            title_icon.setText("H");
            title_icon.setTypeface(AppHelper.appBasicsTypeface);
            final TextView l_title = (TextView) findViewById(R.id.l_title);
            //set font type
            if (AppHelper.fontType == 0)
                l_title.setTypeface(AppHelper.codaTypeface);
            else
                l_title.setTypeface(AppHelper.centuryTypeface);

            listView = (ListView) findViewById(android.R.id.list);

            try {
                // Removes the row separators. This has its own try, so a failure here does not
                // stop the rest of setup.
                listView.setDivider(null);
                listView.setDividerHeight(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Context ctx = this;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
            // BG_CLR_CODE holds a hex colour string, and the default is used when it is unset.
            // Color.parseColor throws on a malformed value, which ends the rest of onCreate.
            String bgpref = settings.getString("BG_CLR_CODE", "#6163d2");

            final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.content_frame);
            parentLayout.setBackgroundColor(Color.parseColor(bgpref));

            try {
                // setStatusBarColor exists from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getWindow()
                            .setStatusBarColor(Color.parseColor(bgpref));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            listLayout = (RelativeLayout) findViewById(R.id.listviewLayout);
            RelativeLayout actionbarLayout = (RelativeLayout) findViewById(R.id.actionBarLayout);
            TextView tv4 = (TextView) findViewById(R.id.l_title);
            Animation show = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fab_open);

            Animation hide = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fab_close);

            RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_frame);
            // The lists are created before anything reads them. reloadHighlights later clears
            // these same objects rather than creating new ones.
            verseTexts = new ArrayList<String>();
            bookIndexes = new ArrayList<String>();
            chapters = new ArrayList<String>();
            styles = new ArrayList<String>();
            dates = new ArrayList<String>();

            try {
                database = new BibleDatabase(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through onBackPressed, so an active selection is cleared before the
                    // screen closes.
                    onBackPressed();
                }
            });

            ArrayList<ArrayList<String>> highlights = null;
            try {
                highlights = database.getHighlights();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<String> tempStyles = new ArrayList<String>();
            ArrayList<String> tempcolorsHex = new ArrayList<String>();
            // Filled in the same order as in reloadHighlights, so both paths give the adapter the
            // same rows at the same positions.
            for (int i = 0; i < highlights.size(); i++) {
                verseTexts.add(highlights.get(i).get(0));
                styles.add(highlights.get(i).get(4));
                bookIndexes.add(highlights.get(i).get(2));
                chapters.add(highlights.get(i).get(3));
                dates.add(highlights.get(i).get(1));

            }

            tempcolorsHex.add("#ff5e8b");
            tempcolorsHex.add("#40e194");
            tempcolorsHex.add("#1f6eff");
            tempcolorsHex.add("#ffc574");
            tempcolorsHex.add("#9e88ff");
            tempcolorsHex.add("#a7ba04");

            // Cycle through the palette once per highlight
            int j = 0;
            for (int i = 0; i < verseTexts.size(); i++) {
                // With six colours, rows 0 to 5 take entries 0 to 5. At row 6, j is 6, so it is
                // reset to 0 and the cycle restarts.
                if (tempcolorsHex.size() > j) {
                    tempStyles.add(tempcolorsHex.get(j));
                } else {
                    j = 0;
                    tempStyles.add(tempcolorsHex.get(j));
                }
                j++;
            }


            // The same bookmark read as in reloadHighlights.
            ArrayList<String> bookmarkVerses = new ArrayList<String>();
            List<Cursor> cursors = database.getBookmarkCursors();
            try {
                for (int i = 0; i < cursors.size(); i++) {
                    Cursor curs = cursors.get(i);
                    if (curs.moveToFirst()) {
                        do {
                            String verseText = curs.getString(curs.getColumnIndex("nkj"));
                            verseText.replace("<br>","");
                            bookmarkVerses.add(verseText);
                        } while (curs.moveToNext());

                    }
                    curs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter = new HighlightAdapter(Highlight.this, R.layout.highlight_adapter_layout, verseTexts, styles, bookIndexes, chapters, dates, bookmarkVerses);
            listView.setAdapter(adapter);
            // Tapping a row itself does nothing; all actions come from the buttons inside each
            // row.
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position,
                                        long arg3) {

                }
            });


            // Ads load last, after the list has been set up.
            initAds();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On return from the reader or the share chooser, any selection is cleared and the rows are
     * redrawn. adapter is null only if onCreate stopped before creating it.
     */
    @Override
    protected void onResume() {
        try {
            if (adapter != null) {
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                selectionActive = Boolean.FALSE;
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ArrayAdapter over the verse texts, so the row count is texts.size(). The other lists are
     * read at the same position. dates is the list the activity fills from column 1, and chapters
     * holds the stored chapters.
     */
    private class HighlightAdapter extends ArrayAdapter<String> {
        /**
         * Used to inflate rows and to read R.array.Book.
         */
        private Context context;
        /**
         * This is the same list object passed to super, so the activity's changes to verseTexts
         * change the row count.
         */
        ArrayList<String> texts;
        ArrayList<String> bookIndexes;
        ArrayList<String> chapters;
        ArrayList<String> dates;
        ArrayList<String> styles;
        /**
         * clearSelection replaces this with an empty array.
         */
        private SparseBooleanArray mSelectedItemsIds;
        private SparseBooleanArray itemChecked;

        public void clearSelection() {
            mSelectedItemsIds = new SparseBooleanArray();
        }

        /**
         * Keeps references to the activity's lists rather than copies, so the activity's clear and
         * refill are seen on the next draw.
         */
        public HighlightAdapter(Context ctx, int resourceId, ArrayList<String> texts, ArrayList<String> styles, ArrayList<String> bookIndexes, ArrayList<String> chapters, ArrayList<String> dates, ArrayList<String> bookmarkVerses) {
            super(ctx, resourceId, texts);
            this.texts = texts;
            this.styles = styles;
            this.bookIndexes = bookIndexes;
            this.chapters = chapters;
            this.dates = dates;
            context = ctx;

            itemChecked = new SparseBooleanArray();
            mSelectedItemsIds = new SparseBooleanArray();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            SpannableString spanStr = null;
            try {
                if (vi == null) {
                    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    vi = inflater.inflate(R.layout.highlight_adapter_layout, parent, false);
                }

                final TextView verseView = (TextView) vi.findViewById(R.id.txtenglish_t);

                final TextView shareImg = (TextView) vi.findViewById(R.id.shareImg);
                final TextView bookMarkImg = (TextView) vi.findViewById(R.id.bookMarkTV);
                final TextView bmDate = (TextView) vi.findViewById(R.id.bmDate);

                final TextView gotoVerseImg = (TextView) vi.findViewById(R.id.gotoVerseImg);
                gotoVerseImg.setText("a");
                gotoVerseImg.setTypeface(AppHelper.othersTypeface);

                // Positions are stored as view tags on every call, so a recycled row's buttons
                // carry the position the row now shows.
                bookMarkImg.setTag(R.id.hpos, position);
                gotoVerseImg.setTag(R.id.hgotoversepos, position);
                shareImg.setTag(R.id.hsharepos, position);


                bookMarkImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final int position = (Integer) v.getTag(R.id.hpos);
                        removeHighlight(position);
                    }
                });

                gotoVerseImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final int position = (Integer) v.getTag(R.id.hgotoversepos);
                        openBibleVerse(position);
                    }
                });

                shareImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final int position = (Integer) v.getTag(R.id.hsharepos);
                        shareVerse(context, position);

                    }
                });
                shareImg.setText("k");
                shareImg.setTypeface(AppHelper.appBasicsOneTypeface);


                TextView referenceView = (TextView) vi.findViewById(R.id.bmbookchapverse);
                String[] books = context.getResources().getStringArray(R.array.Book);
                // Shows "name : chapter", using the same 1-based book lookup as shareVerse.
                referenceView.setText(books[Integer.parseInt(bookIndexes.get(position)) - 1] + " : " + chapters.get(position));

                if (verseView != null) {

                    String text = texts.get(position);
                    spanStr = new SpannableString(text);


                    // Style is B for bold, U for underline, or otherwise a colour string used as
                    // the row background.
                    String style = styles.get(position);

                    if (style.equalsIgnoreCase("B")) {
                        verseView.setTypeface(null, Typeface.BOLD);
                        // Underline is cleared explicitly because a recycled view may still carry
                        // it from a U row.
                        verseView.setPaintFlags(verseView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    } else if (style.equalsIgnoreCase("U")) {
                        verseView.setTypeface(null, Typeface.NORMAL);
                        verseView.setPaintFlags(verseView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        verseView.setTypeface(null, Typeface.NORMAL);
                        verseView.setPaintFlags(verseView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

                        String highlightcolor = styles.get(position);
                        // A style that is not a colour throws here, which ends this row's binding
                        // in the outer catch.
                        int textColor = Color.parseColor(styles.get(position));

                        try {

                            colorRed = "#c15a5a";
                            colorGold = "#c7a806";
                            colorOrange = "#c77e38";
                            colorBrick = "#bd5636";
                            colorSlate = "#676792";
                            colorMauve = "#855555";
                            colorNavy = "#2e4049";
                            colorSteel = "#5f78a1";
                            colorPlum = "#895686";
                            colorMaroon = "#5c3333";
                            colorBrown = "#74583a";
                            colorOlive = "#73813e";

                            // The match is exact and case-sensitive, unlike the B and U checks.
                            // colorCase stays -1 for any string not listed, and the second switch
                            // then matches no case.
                            int colorCase = -1;
                            switch (highlightcolor) {
                                case "#FFC1C1":
                                    colorCase = 0;
                                    break;
                                case "#c1c1ee":
                                    colorCase = 5;
                                    break;
                                case "#c2d0e7":
                                    colorCase = 6;
                                    break;
                                case "#ceb599":
                                    colorCase = 7;
                                    break;
                                case "#80f032e6":
                                    colorCase = 10;
                                    break;
                                case "#EEDC82":
                                    colorCase = 4;
                                    break;
                                case "#BC8F8F":
                                    colorCase = 9;
                                    break;
                                case "#B3C95A":
                                    colorCase = 11;
                                    break;
                                case "#FFA54F":
                                    colorCase = 8;
                                    break;
                                case "#FF8C69":
                                    colorCase = 1;
                                    break;
                                case "#ffbdd4":
                                    colorCase = 3;
                                    break;
                                case "#6fb2e2":
                                    colorCase = 2;
                                    break;
                            }

                            // Each case puts one of the darker colour fields into highlightcolor.
                            switch (colorCase) {
                                case 0:
                                    highlightcolor = colorRed;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 1:
                                    highlightcolor = colorBrick;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 2:
                                    highlightcolor = colorNavy;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 3:
                                    highlightcolor = colorMaroon;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 4:
                                    highlightcolor = colorGold;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 5:
                                    highlightcolor = colorSlate;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 6:
                                    highlightcolor = colorSteel;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 7:
                                    highlightcolor = colorBrown;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 8:
                                    highlightcolor = colorOrange;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 9:
                                    highlightcolor = colorMauve;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 10:
                                    highlightcolor = colorPlum;
                                    Color.parseColor(highlightcolor);
                                    break;
                                case 11:
                                    highlightcolor = colorOlive;
                                    Color.parseColor(highlightcolor);
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The background span uses the stored style colour itself and covers the
                        // whole text, from 0 to text.length().
                        int background = Color.parseColor(styles.get(position));
                        BackgroundColorSpan colorSpan = new BackgroundColorSpan(background);
                        spanStr.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    verseView.setText(spanStr);
                } else {
                    verseView.setTextColor(Color.parseColor("#FFFFFF"));
                    if (verseView.getTypeface() != null && verseView.getTypeface().getStyle() == Typeface.BOLD) {
                        verseView.setPaintFlags(verseView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    }

                }

                bookMarkImg.setText("p");
                bookMarkImg.setTypeface(AppHelper.appBasicsTypeface);
                // B and U rows get a SpannableString with no span, so their text shows plain, with
                // only the typeface and paint flags set above.
                verseView.setText(spanStr);
                bmDate.setText(dates.get(position));

                //set font type, keeping a bold highlight bold
                int textStyle = styles.get(position).equalsIgnoreCase("B") ? Typeface.BOLD : Typeface.NORMAL;
                // This call's style argument keeps B rows bold; without it, it would replace the
                // earlier bold setTypeface. The underline is a paint flag, so changing the
                // typeface leaves it in place.
                if (AppHelper.fontType == 0) {
                    verseView.setTypeface(AppHelper.codaTypeface, textStyle);
                    referenceView.setTypeface(AppHelper.codaTypeface);
                    bmDate.setTypeface(AppHelper.codaTypeface);
                } else {
                    verseView.setTypeface(AppHelper.centuryTypeface, textStyle);
                    referenceView.setTypeface(AppHelper.centuryTypeface);
                    bmDate.setTypeface(AppHelper.centuryTypeface);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The view is returned even when binding threw partway, so such a row shows whatever
            // fields were set before the exception.
            return vi;
        }
    }


}
