/*
 * Builds the rows of a list of titled verses from three parallel lists (titles, verses, verse
 * numbers) that share indexes, and paints each row with the saved background color and the chosen
 * font. When a search query is set, its occurrences in each title are shaded. Tapping a row reads
 * the reference stored in the row's tag and passes it to openVerseReference, which parses it into
 * book, chapter and verse and starts the Bible detail screen for a result. After that the static
 * progress bar of the praises screen is shown.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysano.Activity.BibleDetailActivity;
import com.sysano.Activity.PraisesActivity;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

import helpers.AppHelper;

//  "PraisesAdapter" used for displaying Praises list

public class PraisesAdapter extends BaseAdapter {
    Context context;
    /**
     * Row i reads index i of each list; getCount uses verses, so titles and verseNumbers need at
     * least as many entries, or getView throws and that row is returned partly filled.
     */
    ArrayList<String> verses, verseNumbers, titles;
    /**
     * The inflater and the row views below are reassigned on every getView call, so they only
     * point at the most recently built row.
     */
    LayoutInflater inflater;
    RelativeLayout itemLayout;
    TextView praisesText, verseText;
    /**
     * Text to shade in the titles; an empty string turns shading off.
     */
    String query;

    /**
     * page is not stored. A null query throws inside the highlighting try block, where it is
     * caught, so titles are simply shown without highlighting.
     */
    public PraisesAdapter(Context c, ArrayList<String> titles, ArrayList<String> verses, ArrayList<String> verseNumbers, int page, String query) {
        this.context = c;
        this.verses = verses;
        this.verseNumbers = verseNumbers;
        this.titles = titles;
        this.query = query;
        new RainbowSpan(c);
    }

    @Override
    public int getCount() {
        // The row count comes from verses alone.
        return verses.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Every call inflates a new row instead of reusing the recycled view.
        view = null;
        try {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.praises_listview_adapter_layout, viewGroup, false);

            itemLayout = view.findViewById(R.id.badapterlayout);
            praisesText = view.findViewById(R.id.praisesTV);
            verseText = view.findViewById(R.id.VerseTV);
            TextView numberText = view.findViewById(R.id.num);

            TextView blueButton = view.findViewById(R.id.bluebtn_list);
            blueButton.setText("I");
            blueButton.setTypeface(AppHelper.appBasicsTypeface);


            RelativeLayout middelView = view.findViewById(R.id.badapterlayout);
            RelativeLayout bottomView = view.findViewById(R.id.bottomLayout);
            RelativeLayout bgRelLayout = view.findViewById(R.id.paFullayout);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // BG_CLR_CODE must hold a string that Color.parseColor accepts; an unparsable saved
            // value throws here, and the row is returned with the rest unfilled.
            String bgColorCode = sp.getString("BG_CLR_CODE", "#6163d2"); // set background color to layout
            bgRelLayout.setBackgroundColor(Color.parseColor(bgColorCode));


            praisesText.setTextColor(Color.parseColor("#FFFFFF"));
            praisesText.setTextSize(AppHelper.fontSize);
            // With a non-empty query this text is replaced below by the shaded title, which has no
            // trailing period; a title with no words keeps this version.
            praisesText.setText(titles.get(position) + ".");
            // fontType 0 selects the coda typeface, and any other value selects century.
            if (AppHelper.fontType == 0)
                praisesText.setTypeface(AppHelper.codaTypeface);
            else
                praisesText.setTypeface(AppHelper.centuryTypeface);

            numberText.setText(verseNumbers.get(position) + ".");

            verseText.setText(verses.get(position));

            if (AppHelper.fontType == 0)
                verseText.setTypeface(AppHelper.codaTypeface);
            else
                verseText.setTypeface(AppHelper.centuryTypeface);

            try { //search highlighting
                if (!query.equalsIgnoreCase("")) {
                    String title = titles.get(position);
                    // The title is split on spaces, and for each word the whole title is scanned
                    // and the text is set again, each time with the same shading.
                    StringTokenizer stringTokenizer = new StringTokenizer(title, " ");
                    while (stringTokenizer.hasMoreTokens()) {
                        String wordToFind = stringTokenizer.nextToken();
                        int matchStart = title.indexOf(query, 0);
                        Spannable wordToSpan = new SpannableString(title);
                        // Matching is case-sensitive and resumes one character after each match
                        // start, so overlapping matches are all shaded: query "aa" in "aaaa" marks
                        // spans that start at 0, 1 and 2.
                        for (int from = 0; from < title.length() && matchStart != -1; from = matchStart + 1) {
                            matchStart = title.indexOf(query, from);
                            if (matchStart == -1)
                                break;
                            else {
                                // With exclusive-exclusive bounds, text inserted at either edge of
                                // a span stays unshaded.
                                wordToSpan.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.black)), matchStart, matchStart + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Display Highlighted
                            }
                        }
                        praisesText.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                        if (AppHelper.fontType == 0)
                            praisesText.setTypeface(AppHelper.codaTypeface);
                        else
                            praisesText.setTypeface(AppHelper.centuryTypeface);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The bottom layout is hidden on every row.
            bottomView.setVisibility(View.GONE);

            // The verses entry doubles as the reference parsed on click, so it must read like
            // "Book chapter:verse".
            middelView.setTag(R.id.praises_title, verses.get(position));//set verse reference to tag
            middelView.setOnClickListener(new View.OnClickListener() { // on click listener for list item
                @Override
                public void onClick(View view) {
                    try {
                        String itemName = (String) view.getTag(R.id.praises_title);
                        if (itemName != null) {
                            openVerseReference(itemName); // redirect to referenced verse
                        }

                        // The progress bar is a static field of the praises screen; it is shown
                        // only after the detail screen has been started, and it is skipped when
                        // null.
                        if (PraisesActivity.progressBar != null)
                            PraisesActivity.progressBar.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    /**
     * Example: "1 Kings 3:5" gives book "1 Kings", chapter 3 and verse 5, and "Song of Solomon
     * 2:4" gives book "Song of Solomon". Without a ':' the book is null, so the split throws and
     * nothing opens.
     */
    private void openVerseReference(String tvreference) { // open the referenced verse ("Book chapter:verse")
        try {
            // Book names come from the R.array.Book resource; the position of the matching name
            // decides which book opens.
            String[] arr = context.getResources().getStringArray(R.array.Book);
            // Only parts[0] and parts[1] are read, so any text after a second ':' is ignored.
            String[] parts = tvreference.split(":");
            String book = null;
            String verse = null;
            if (parts.length > 1) {
                book = parts[0];
                verse = parts[1];
            }


            String book_name = "";
            String bookChap = "";
            String strArr[] = book.split(" ");
            // Up to three words before the chapter count as the book name; a book name of four or
            // more words sends a word to parseInt, which throws, and nothing opens.
            if (strArr.length > 3) {
                book_name = strArr[0] + " " + strArr[1] + " " + strArr[2];
                bookChap = strArr[3];
            } else if (strArr.length > 2) {
                book_name = strArr[0] + " " + strArr[1];
                bookChap = strArr[2];
            } else {
                book_name = strArr[0];
                bookChap = strArr[1];
            }


            int bookIndex = 0;
            String overalltext = book_name.trim();
            // Trimming lets a space after the colon pass, as in "John 3: 16".
            String verse_String = verse.trim();
            int chap_Position = Integer.parseInt(bookChap);
            int verse_Position = Integer.parseInt(verse_String);


            // Names are compared ignoring case, and the last match wins. If no name matches, bookIndex
            // stays 0 and the first book opens.
            for (int i = 0; i < arr.length; i++) {
                if (overalltext.equalsIgnoreCase(arr[i])) {
                    bookIndex = i;
                }
            }

            // context must be an Activity: the intent is started with request code 11 and a fade
            // transition, and any other Context makes the cast throw after the extras are built,
            // so nothing opens.
            Intent intent = new Intent(context, BibleDetailActivity.class);
            Bundle b = new Bundle();
            // Bindex is sent as a 1-based string, Bspos as the chapter and flag_verse as a 0-based
            // verse index: "John 3:16", with John at array index 4, sends "5", 3 and 15.
            b.putString("Bindex", String.valueOf(bookIndex + 1));
            b.putInt("Bspos", chap_Position);
            b.putInt("flag_verse", verse_Position - 1);
            // The flag is true here, while the quote-description path sends false.
            b.putBoolean("verseofday_check", true);
            intent.putExtras(b);
            ((Activity)context).startActivityForResult(intent,11);
            ((Activity)context).overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws text in bold at a fixed size of 40, using a mirrored gradient built from the
     * R.array.rainbow colors.
     */
    private static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        private final int[] colors;
        private Shader shader = null;
        private Matrix matrix = new Matrix();
        /**
         * Fraction of the gradient width by which the colors are shifted; 0 leaves them in place.
         */
        private float translateXPercentage = 0;

        public RainbowSpan(Context c) {
            colors = c.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setTextSize(40);
            // The gradient length grows with the color count: 40 px text and 7 colors give 280.
            float width = paint.getTextSize() * colors.length;
            // The shader is built on the first draw and reused; its width stays the same because
            // the text size was just fixed.
            if (shader == null) {
                shader = new LinearGradient(0, 0, 0, width, colors, null, Shader.TileMode.MIRROR);
            }
            matrix.reset();
            // The gradient runs along the y axis and is rotated 90 degrees so the colors run
            // across the text; resetting the matrix first keeps transforms from piling up between
            // draws.
            matrix.setRotate(90);
            matrix.postTranslate(width * translateXPercentage, 0);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
    }

}
