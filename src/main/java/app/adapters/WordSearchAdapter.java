/*
 * Lists verse search results in a RecyclerView. Each row shows the verse with the query lit by an
 * animated rainbow gradient, plus four icon buttons. The constructor unpacks parallel result lists
 * (book names, chapters, verse numbers, texts, book indexes and a sixth list used for bookmarks),
 * all indexed by row position. Each button plays AppHelper's zoom animation and, when it ends,
 * calls onItemAction with the row's tag and an option code: 1 share, 2 read, 3 note, 4 bookmark.
 * Read opens BibleDetailActivity; the others go through dispatchAction to sharing, a note dialog
 * saved in BibleDatabase, or a bookmark toggle that asks the WordSearch host to show the results
 * again.
 */
package app.adapters;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.database.BibleDatabase;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.util.Property;
import com.sysano.Activity.BibleDetailActivity;
import com.sysano.Activity.WordSearch;
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class WordSearchAdapter extends RecyclerView.Adapter<WordSearchAdapter.WordSearchViewHolder> {
    /**
     * One entry per result row. The constructor replaces these four lists with the matching lists
     * inside results, and verseTexts alone sets the row count.
     */
    ArrayList<String> verseTexts = new ArrayList<>();
    ArrayList<String> bookNames = new ArrayList<>();
    ArrayList<String> chapterNumbers = new ArrayList<>();
    ArrayList<String> verseNumbers = new ArrayList<>();
    /**
     * Verse texts already bookmarked. A row shows its bookmarked label only when its verse text is
     * found here by exact string match.
     */
    ArrayList<String> bookmarkedVerses;
    /**
     * Parallel lists read by index: 0 book names, 1 chapters, 2 verse numbers, 3 verse texts, 4
     * book indexes, 5 the verse values parsed when toggling a bookmark.
     */
    ArrayList<ArrayList<String>> results;
    Context context;
    /**
     * Search term; each row highlights its first case-insensitive occurrence.
     */
    String searchQuery;
    BibleDatabase notesDatabase;
    /**
     * A single span shared by every row, so every running row animator writes the same progress
     * value.
     */
    RainbowSpan rainbowSpan;
    // Animated property driving the rainbow highlight's progress
    private static final Property<RainbowSpan, Float> RAINBOW_PROPERTY = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {

        // get reads and set writes the span's progress, so the animator can drive RainbowSpan
        // without reflection.
        @Override
        public Float get(RainbowSpan span) {
            return span.getProgress();
        }

        @Override
        public void set(RainbowSpan span, Float value) {
            span.setProgress(value);
        }
    };


    public class WordSearchViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adapterLayout, cardContainer, verseLayout, bookLayout, cardView, wordSearchLayout;
        TextView verseText, chapterText, shareButton, readButton, addNotesText, bookmarkButton;
        // The one highlight animator running for this holder; a new bind or recycling stops it.
        ObjectAnimator highlightAnimator;

        public WordSearchViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Any exception, such as a null or short results list, is printed and leaves the later fields
     * unset. If it fails before verseTexts is assigned, the initial empty list stays and the
     * adapter shows no rows.
     */
    public WordSearchAdapter(WordSearch wordSearch, ArrayList<ArrayList<String>> results, ArrayList<String> bookmarkedVerses, String searchQuery) {
        this.bookmarkedVerses = new ArrayList<>();
        try {
            this.results = results;
            this.searchQuery = searchQuery;
            this.context = wordSearch;
            this.bookmarkedVerses = bookmarkedVerses;
            this.bookNames = results.get(0);
            this.chapterNumbers = this.results.get(1);
            this.verseTexts = this.results.get(3);
            this.verseNumbers = this.results.get(2);
            ArrayList<String> bookIndexes = this.results.get(4);
            this.notesDatabase = new BibleDatabase(this.context);
            this.rainbowSpan = new RainbowSpan(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts BibleDetailActivity with the book index string, the chapter as Bspos and a 0-based
     * verse. The fade transition needs the context to be an Activity; a failed cast is only
     * printed, after the activity has already been started.
     */
    private void openBibleVerse(String bookIndex, int bookPosition, int verseIndex) {
        try {
            Intent intent = new Intent(this.context, BibleDetailActivity.class);
            Bundle extras = new Bundle();
            extras.putString("Bindex", "" + bookIndex);
            extras.putInt("Bspos", bookPosition);
            extras.putInt("flag_verse", verseIndex);
            extras.putBoolean("verseofday_check", true);
            this.context.startActivity(intent.putExtras(extras));
            ((Activity) this.context).overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the option codes from onItemAction: 4 toggles a bookmark, 3 opens the note dialog, 1
     * shares. Any other code, including 2, does nothing here because onItemAction handles reading
     * itself.
     */
    private void dispatchAction(int itemId, int bookPosition, String shareText, String verseTag, int option) {
        if (option == 4) {
            toggleBookmark(itemId);
        } else if (option == 3) {
            addNote(shareText);
        } else if (option == 1) {
            shareText(shareText);
        }
    }

    /**
     * Texts of one character or none are dropped without a message. A non-negative id from addNote
     * counts as saved, and notifyDataSetChanged then rebinds every row.
     */
    private void saveNote(Context context, String noteText) {
        try {
            if (noteText.length() > 1) {
                long result = this.notesDatabase.addNote(noteText);
                if (result >= 0) {
                    Toast.makeText(this.context, "Notes Saved", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(this.context, "Notes not Saved", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the note editor as a NiftyDialogBuilder showing notes_add_custom_layout. It is
     * prefilled with the verse markup rendered through Html.fromHtml.
     */
    private void showAddNoteDialog(String shareText) {
        try {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);
            alertBuilder.setTitle("Add Note");
            EditText editText = new EditText(this.context);
            editText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            editText.setText(Html.fromHtml(shareText));
            editText.setSelection(editText.getText().length());
            alertBuilder.setView(editText);
            NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(this.context);
            Effectstype animation = Effectstype.Fall;
            dialog.withTitle(null);
            dialog.withTitleColor("#fdff33");
            dialog.withDividerColor("#11000000");
            dialog.withMessage(null);
            dialog.withMessageColor("#fdff33");
            dialog.withDialogColor("#FFFFFF");
            dialog.withIcon(null);
            dialog.isCancelableOnTouchOutside(false);
            dialog.withDuration(300);
            dialog.withEffect(animation);
            dialog.setCustomView(R.layout.notes_add_custom_layout, this.context);
            dialog.show();

            // The custom layout's views are looked up through the dialog, which now holds that
            // layout after setCustomView and show.
            EditText notes = dialog.findViewById(R.id.notesEditText);
            notes.setText(Html.fromHtml(shareText));

            LiveButton okButton = dialog.findViewById(R.id.alertBoxDownloadokBtn);
            LiveButton cancelButton = dialog.findViewById(R.id.alertBoxDownloadCancelBtn);

            LinearLayout linearLayout = dialog.findViewById(R.id.bmaLayout);
            RelativeLayout relativeLayout = dialog.findViewById(R.id.headRlayout);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Header, body and buttons take the same saved theme colour as the result rows.
            String backgroundColor = preferences.getString("BG_CLR_CODE", "#6163d2");
            String backgroundReplace = backgroundColor.replace("#", "");
            relativeLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            linearLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            // Prefixing E6 to the six hex digits gives the #AARRGGBB form, a mostly opaque tint of
            // the theme colour. The stored value must be six hex digits for this string to parse.
            okButton.setBackgroundColor(Color.parseColor("#E6" + backgroundReplace));
            okButton.setShadowColor(Color.parseColor("#FFFFFF"));
            cancelButton.setBackgroundColor(Color.parseColor("#E6" + backgroundReplace));
            cancelButton.setShadowColor(Color.parseColor("#FFFFFF"));
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An empty note gets a toast but still reaches saveNote, whose length
                        // check drops it. The dialog is closed in both cases.
                        String notesTextValue = notes.getText().toString().trim();
                        if (notesTextValue == null || notesTextValue.length() == 0) {
                            Toast.makeText(WordSearchAdapter.this.context, "Notes Empty", Toast.LENGTH_SHORT).show();
                        }
                        saveNote(context, notesTextValue);
                        dialog.cancel();
                    } catch (Exception ignored) {
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps showAddNoteDialog so that a failure is printed rather than thrown into the animation
     * callback.
     */
    private void addNote(String shareText) {
        try {
            this.showAddNoteDialog(shareText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares plain text. appendFooter adds the footer, then the markup used in verse strings is
     * stripped and each <br> form becomes a newline. Example: "Text<br><br><b>John 3:16</b><br>"
     * plus the footer's "<br/>" becomes "Text\n\nJohn 3:16\n\n" followed by the footer.
     */
    private void shareText(String text) {
        try {
            String shareText = this.appendFooter(text);
            shareText = shareText.replace("~", "").replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("</b>", "").replace("<br>", "\n").replace("<b>", "").replace("<b/>", "");
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // Subject and chooser title are both built from the app_name resource with a fixed
            // suffix.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.context.getResources().getString(R.string.app_name) + " 1.1");
            this.context.startActivity(Intent.createChooser(shareIntent, this.context.getResources().getString(R.string.app_name) + " 1.1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the bookmark for one row using its parsed book index (list 4), chapter (list 1) and
     * verse value (list 5). A non-numeric entry throws, and the whole toggle is skipped without a
     * message.
     */
    private void toggleBookmark(int itemId) {
        try {
            int bookSelectedIndex = Integer.parseInt(this.results.get(4).get(itemId));
            int chapterSelectedPosition = Integer.parseInt(this.results.get(1).get(itemId));
            int verseSelectedPosition = Integer.parseInt(this.results.get(5).get(itemId));
            String result = this.notesDatabase.toggleBookmark(bookSelectedIndex, chapterSelectedPosition, verseSelectedPosition, 0);
            // A null result throws here, so neither the toast nor the refresh happens.
            result.length();
            Toast.makeText(this.context, result, Toast.LENGTH_LONG).show();
            ArrayList<String> bookmarkedVerses = new ArrayList<>();
            // Reads the nkj column of every bookmark cursor with <br> removed, closing each cursor
            // after its rows are read. An error stops this scan but not the refresh below.
            List<Cursor> bookmarkCursors = this.notesDatabase.getBookmarkCursors();
            try {
                for (int cursorIndex = 0; cursorIndex < bookmarkCursors.size(); cursorIndex++) {
                    Cursor bookmarkCursor = bookmarkCursors.get(cursorIndex);
                    if (bookmarkCursor.moveToFirst()) {
                        do {
                            String bookmarkedVerse = bookmarkCursor.getString(bookmarkCursor.getColumnIndex("nkj"));
                            bookmarkedVerse = bookmarkedVerse.replace("<br>", "");
                            bookmarkedVerses.add(bookmarkedVerse);
                        }
                        while (bookmarkCursor.moveToNext());
                    }
                    bookmarkCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a WordSearch host is asked to redraw; it receives the unchanged results and
            // query to show again. Any other context gets no redraw.
            if (this.context instanceof WordSearch) {
                ((WordSearch) this.context).showResults(this.results, this.searchQuery);
                return;
            }
            return;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the text without ~ markers, followed by <br/> and AppHelper's share footer. If a
     * step throws, whatever was built so far is returned, at worst the input itself.
     */
    private String appendFooter(String shareText) {
        String updatedText = shareText;
        try {
            updatedText = shareText.replace("~", "");
            String withBreak = updatedText + "<br/>";
            updatedText = withBreak + AppHelper.getShareText(this.context);
        } catch (Exception ignored) {
        }
        return updatedText;
    }

    /**
     * Runs a row action by option code (1 share, 2 read, 3 note, 4 bookmark). bookInfo is the
     * verse followed by a bold reference, e.g. "In the beginning<br><br><b>Genesis 1:1</b><br>";
     * sharing and notes use it.
     */
    public void onItemAction(int option, int itemId) {
        try {
            String verseText = this.verseTexts.get(itemId);
            String bookText = this.results.get(0).get(itemId);
            String chapterText = this.results.get(1).get(itemId);
            String verseNumber = this.results.get(2).get(itemId);
            String bookInfo = verseText + "<br><br><b>" + bookText + " " + chapterText + ":" + verseNumber + "</b><br>";
            String shareText = itemId + "~";
            if (option == 2) {
                int chapter = Integer.parseInt(this.results.get(1).get(itemId));
                int verse = Integer.parseInt(this.results.get(2).get(itemId));
                // Reading needs the book's number. The row's book name is matched, ignoring case,
                // against the Book string array, and its position plus one becomes the index, so a
                // match at entry 0 gives "1". With no match, bookIndex stays null and the extra
                // becomes the string "null".
                String[] bookNames = this.context.getResources().getStringArray(R.array.Book);
                String currentBookName = this.results.get(0).get(itemId);
                String bookIndex = null;
                for (int bookCount = 0; bookCount < bookNames.length; bookCount++) {
                    if (currentBookName.equalsIgnoreCase(bookNames[bookCount])) {
                        // Book indexes are 1-based
                        bookCount++;
                        bookIndex = "" + bookCount;
                    }
                }
                // The reader counts its target verse from 0.
                this.openBibleVerse(bookIndex, chapter, verse - 1);
            } else {
                this.dispatchAction(itemId, 2, bookInfo, shareText, option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WordSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read, so the even and odd types from getItemViewType share one layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wordsearch_adapter_layout, parent, false);
        WordSearchViewHolder holder = new WordSearchViewHolder(v);
        holder.wordSearchLayout = v.findViewById(R.id.wsaLayout);
        holder.verseText = v.findViewById(R.id.versetxt);
        holder.chapterText = v.findViewById(R.id.chaptxt);
        // cardContainer and cardView hold the same view, both found by card_view.
        holder.cardContainer = v.findViewById(R.id.card_view);
        holder.cardView = v.findViewById(R.id.card_view);
        holder.adapterLayout = v.findViewById(R.id.badapterlayout);
        holder.verseLayout = v.findViewById(R.id.versetxtlayout);
        holder.bookLayout = v.findViewById(R.id.bookLaout);
        holder.shareButton = v.findViewById(R.id.shareTV);
        holder.readButton = v.findViewById(R.id.readTV);
        holder.addNotesText = v.findViewById(R.id.addNotesTV);
        holder.bookmarkButton = v.findViewById(R.id.bookMarkTV);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WordSearchViewHolder holder, int position) {
        try {
            // Each button carries its row position as a tag, and its listener reads the tag at
            // click time, so a rebound holder acts on the row it currently shows.
            holder.shareButton.setTag(position);
            holder.readButton.setTag(position);
            holder.addNotesText.setTag(position);
            holder.bookmarkButton.setTag(position);
            // Labels and typefaces are set on every bind, since a recycled holder may still carry
            // another row's values.
            holder.readButton.setText("a");
            holder.shareButton.setText("k");
            holder.shareButton.setTypeface(AppHelper.appBasicsOneTypeface);
            holder.addNotesText.setText("M");
            holder.bookmarkButton.setText("D");
            holder.addNotesText.setTypeface(AppHelper.appIconsTypeface);
            holder.bookmarkButton.setTypeface(AppHelper.appBasicsTypeface);
            holder.readButton.setTypeface(AppHelper.othersTypeface);

            // The bookmark label depends on exact text equality between this verse and an entry of
            // bookmarkedVerses.
            String verseKey = this.verseTexts.get(position);
                {
                    if (this.bookmarkedVerses.contains(verseKey)) {
                        holder.bookmarkButton.setText("B");
                        holder.bookmarkButton.setTypeface(AppHelper.appBasicsTypeface);
                    } else {
                        holder.bookmarkButton.setText("D");
                        holder.bookmarkButton.setTypeface(AppHelper.appBasicsTypeface);
                    }
                    // The action runs in onAnimationEnd, so it starts only after the zoom
                    // finishes. The same pattern follows for read (2), notes (3) and bookmark (4).
                    holder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            try {
                                AppHelper.playZoomAnimation(WordSearchAdapter.this.context, clickedView).addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        try {
                                            int selectedItemIndex = ((Integer) clickedView.getTag()).intValue();
                                            onItemAction(1, selectedItemIndex);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.readButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            try {
                                AppHelper.playZoomAnimation(WordSearchAdapter.this.context, clickedView).addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        try {
                                            int selectedItemIndex = ((Integer) clickedView.getTag()).intValue();
                                            onItemAction(2, selectedItemIndex);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.addNotesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            try {
                                AppHelper.playZoomAnimation(WordSearchAdapter.this.context, clickedView).addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        try {
                                            int selectedItemIndex = ((Integer) clickedView.getTag()).intValue();
                                            onItemAction(3, selectedItemIndex);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            try {
                                AppHelper.playZoomAnimation(WordSearchAdapter.this.context, clickedView).addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        try {
                                            int selectedItemIndex = ((Integer) clickedView.getTag()).intValue();
                                            onItemAction(4, selectedItemIndex);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }


            // Copies the four lists into arrays on each bind; a position indexes these copies
            // exactly as it indexes the lists.
            String[] verseTextArray = new String[this.verseTexts.size()];
            String[] verseTexts = this.verseTexts.toArray(verseTextArray);
            String[] bookNameArray = new String[this.bookNames.size()];
            String[] bookNames = this.bookNames.toArray(bookNameArray);
            String[] chapterNumberArray = new String[this.chapterNumbers.size()];
            String[] chapterNumbers = this.chapterNumbers.toArray(chapterNumberArray);
            String[] verseNumberArray = new String[this.verseNumbers.size()];
            String[] verseNumbers = this.verseNumbers.toArray(verseNumberArray);

            // Shown first as styled text. When the query is found, the highlight below replaces
            // this text on the animator's first update.
            holder.verseText.setText(Html.fromHtml("<B> \u00bb  </B>" + verseTexts[position]));

            // Highlight the search term with an animated rainbow span
            try {
                // The highlight works on the raw verse text with a » prefix, without Html parsing.
                String sp = "\u00bb " + verseTexts[position];
                SpannableString ss = new SpannableString(sp);

                // Every token pass works on the whole string, not on the token. Each pass
                // therefore sets the span on the same range and replaces the previous pass's
                // animator, so only the last animator keeps running.
                StringTokenizer tokenizer = new StringTokenizer(sp, " ");
                while (tokenizer.hasMoreTokens()) {
                    String currentToken = tokenizer.nextToken();
                    int iEndIndex = sp.indexOf(this.searchQuery, 0);
                    SpannableString spannableString = new SpannableString(sp);
                    try {
                        // Stops the animator of the row this holder showed before, or of the
                        // previous token, so it no longer sets that text here.
                        if (holder.highlightAnimator != null) {
                            holder.highlightAnimator.cancel();
                        }
                        String query = this.searchQuery.toLowerCase();
                        // Finds the first case-insensitive occurrence: with sp "» Love one
                        // another" and query "love", start is 2 and end is 6. A missing query
                        // gives start -1, setSpan throws, and the row keeps the text set above.
                        int start = sp.toLowerCase().indexOf(query);
                        int end = query.length() + start;
                        ss.setSpan(this.rainbowSpan, start, end, 0);
                        // Progress runs linearly from 0 to 100 over 180000 ms and repeats without
                        // end. Each frame re-sets ss on the row so the span is drawn again with
                        // the new progress.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.rainbowSpan, RAINBOW_PROPERTY, 0.0f, 100.0f);
                        objectAnimator.setEvaluator(new FloatEvaluator());
                        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                holder.verseText.setText(ss);
                            }
                        });
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.setDuration(180000L);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.start();
                        holder.highlightAnimator = objectAnimator;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reference line, e.g. "Genesis 1:1", built from the same position in the three lists.
            holder.chapterText.setText(bookNames[position] + " " + chapterNumbers[position] + ":" + verseNumbers[position]);

            // fontType 0 gives both texts codaTypeface; any other value gives centuryTypeface.
            if (AppHelper.fontType == 0) {
                holder.chapterText.setTypeface(AppHelper.codaTypeface);
                holder.verseText.setTypeface(AppHelper.codaTypeface);
            } else {
                holder.chapterText.setTypeface(AppHelper.centuryTypeface);
                holder.verseText.setTypeface(AppHelper.centuryTypeface);
            }
            try {
                // Text size and row colour are read on every bind, so changed settings appear as
                // rows are rebound.
                holder.verseText.setTextSize(AppHelper.fontSize);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                String colors = preferences.getString("BG_CLR_CODE", "#6163d2");
                holder.wordSearchLayout.setBackgroundColor(Color.parseColor(colors));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(@NonNull WordSearchViewHolder holder) {
        // A row scrolled away, or a list given a new adapter, stops its highlight; a bind starts
        // it again.
        if (holder.highlightAnimator != null) {
            holder.highlightAnimator.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows verseTexts alone. The other lists must be at least as long, or
        // those rows throw during bind and are left partly filled.
        if (this.verseTexts == null) {
            return 0;
        }
        return this.verseTexts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd ones give 2; for example, position 5 gives 2.
        return (position % 2) * 2;
    }

    /**
     * Paints its text with the rainbow colour array as a gradient shifted by progress. setProgress
     * only stores the value, and the shift shows on the next draw.
     */
    private static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        private final int[] colors;
        private Shader shader = null;
        private float progress = 0.0f;
        private Matrix matrix = new Matrix();

        public RainbowSpan(Context context) {
            this.colors = context.getResources().getIntArray(R.array.rainbow);
        }

        public float getProgress() {
            return this.progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL);
            // The text size is fixed at 40 px whatever the row's own size.
            tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            tp.setTextSize(40.0f);
            // The gradient length is 40 px per colour; for example, five colours give 200 px.
            float w = tp.getTextSize() * this.colors.length;
            if (this.shader == null) {
                // Built once and then reused, so only its matrix changes per draw. MIRROR tiling
                // repeats the colours back and forth beyond the gradient's length.
                this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, w, this.colors, null, Shader.TileMode.MIRROR);
            }
            // The vertical gradient is rotated 90 degrees to run along the text, then moved right
            // by progress times its length. Progress from 0 to 100 therefore slides it through 100
            // gradient lengths per cycle.
            this.matrix.reset();
            this.matrix.setRotate(90.0f);
            this.matrix.postTranslate(this.progress * w, 0.0f);
            this.shader.setLocalMatrix(this.matrix);
            tp.setShader(this.shader);
        }
    }
}
