/*
 * Shows the verses of a chosen book, chapter and optional single verse in a RecyclerView, and lets
 * the user select rows and then share, copy, bookmark or write a note for them. Three cascading
 * spinners drive the flow: the book listener calls loadChapters, the chapter listener calls
 * loadVerseNumbers, and that fills the verse spinner and calls loadVerses, which queries
 * BibleDatabase and installs a fresh VerseAdapter. The activity and its inner adapter share fields
 * such as selectedItems, the spinners and verseVersions, so adapter actions read the current
 * spinner positions at the moment they query or bookmark. Tapping rows toggles a circular-reveal
 * action menu whose buttons go through performAction and then dispatchAction.
 */
package com.sysano.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;

import app.adapters.ThemedArrayAdapter;
import app.bible.adapters.VerseHelper;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import io.codetail.animation.SupportAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Activity that owns the spinners, the action menu and the database; the inner VerseAdapter reads
 * and writes these fields directly rather than receiving them as parameters.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SearchActivity extends AppCompatActivity {


    /**
     * Only its dividers are set up in onCreate; the verses themselves are shown in searchRecycler.
     */
    ListView searchList;
    /**
     * Verse texts of the latest query with "<br>" removed, one per row; loadVerses rebuilds it and
     * hands it to each new adapter.
     */
    ArrayList<String> verseTexts;
    Spinner bookSpinner;
    Spinner chapterSpinner;
    Spinner verseSpinner;
    RelativeLayout mainLayout;
    /**
     * Verse numbers parsed from the last action's "~"-separated list in dispatchAction; the
     * bookmark branch walks it.
     */
    int[] selectedVerseNumbers;
    /**
     * revealItems is the action menu that toggleReveal animates; the other four layouts are its
     * share, copy, note and bookmark buttons.
     */
    LinearLayout shareLayout, copyLayout, notesLayout, bookmarkLayout, revealItems;
    /**
     * Shows the number of selected rows; toggleSelection writes the count followed by a space.
     */
    TextView selectedCountView;


    /**
     * Book position last passed to loadChapters, kept so the chapter spinner's listener can
     * forward it to loadVerseNumbers.
     */
    private int selectedBook;
    /**
     * Values of the Version column, aligned index for index with verseTexts; onBindViewHolder
     * prefixes each row's text with its value and performAction parses it as that row's verse
     * number.
     */
    ArrayList<String> verseVersions;
    private BibleDatabase database;
    /**
     * False until the first loadVerses runs; while false, book positions are shifted up by one so
     * the "Select the Book" placeholder at position 0 stands for the first book.
     */
    boolean spinnersReady = false;
    /**
     * True while the action menu is collapsed; toggleReveal reads it to choose between showing and
     * hiding and updates it once the animation direction is decided.
     */
    boolean revealHidden = true;
    /**
     * Counts bookmark toggles within one action; performAction resets it to 1 and bookmarkVerse
     * shows its toast only at that value.
     */
    int toastCounter = 0;
    /**
     * Verse number of the last selected row handled by performAction, passed on to dispatchAction.
     */
    int lastVerse = -1;
    private VerseAdapter verseAdapter;
    public boolean bookSpinnerTouched;
    /**
     * Maps adapter positions of selected rows to true; unselecting deletes the key rather than
     * storing false, so size() is the selected count. Each new VerseAdapter and each
     * dispatchAction replace it, which clears the selection.
     */
    public SparseBooleanArray selectedItems;

    /**
     * Built in onCreate around loadVerses; the verse spinner's listener calls its refresh method.
     */
    private VerseHelper verseHelper;
    RecyclerView searchRecycler;
    /**
     * Shared helper used by loadAds to place the banner.
     */
    AppHelper adHelper = AppHelper.getInstance();

    /**
     * Rebuilds the list from the current spinner positions and the stored bookmarks, installing a
     * new adapter on every call; any exception is only logged and leaves the previous list on
     * screen.
     */
    private void loadVerses() {
        try {
            int bookIndex = -1;

            // On the first call the book spinner still shows its placeholder at position 0, so one
            // is added to load the first book, and the spinner is moved to position 1 so later
            // calls read the real position. Book listener then fires with spinnersReady true and
            // loads that book's chapters again.
            if (!spinnersReady) {
                bookIndex = bookSpinner.getSelectedItemPosition() + 1;
                bookSpinner.setSelection(1);
            } else {
                bookIndex = bookSpinner.getSelectedItemPosition();
            }
            spinnersReady = true;

            // Position 0 is the "Select the Book" placeholder, so no query is made until a real
            // book is chosen.
            if (bookIndex < 1)
                return;

            int chapterIndex = chapterSpinner.getSelectedItemPosition();
            int verseIndex = verseSpinner.getSelectedItemPosition();
            // Chapter positions are zero-based while chapters are numbered from one. Verse
            // position 0 is the "Verse" placeholder (and -1 means no selection); both become -1,
            // which asks for the whole chapter, while position 3 asks for verse 3.
            chapterIndex = chapterIndex + 1;
            verseIndex = verseIndex <= 0 ? -1 : verseIndex;

            if (bookIndex == -1 || chapterIndex == -1)
                return;

            Cursor c = database.getVersesForChapter(bookIndex, chapterIndex, verseIndex);
            verseTexts = new ArrayList<>();
            ArrayList<String> verseContent = new ArrayList<>();
            verseVersions = new ArrayList<>();
//Getting All Verse Data from Local DB
            if (c.moveToFirst()) {
                do {
                    String content = c.getString(c.getColumnIndex("nkj"));
                    content = content.replace("<br>", "");
                    verseTexts.add(content);
                    String version = c.getString(c.getColumnIndex("Version"));
                    version = version.replace("<br>", "");
                    verseVersions.add(version);

                } while (c.moveToNext());
            }
//Getting the Bookmarks from Local DB
            ArrayList<String> listOfIds = new ArrayList<String>();
            // Bookmarks are kept as verse texts; onBindViewHolder matches them against row texts
            // with contains, so both sides need the same "<br>" stripping to compare equal.
            List<Cursor> cList = database.getBookmarkCursors();

            try {
                for (int ik = 0; ik < cList.size(); ik++) {
                    Cursor c1 = cList.get(ik);
                    if (c1.moveToFirst()) {
                        do {
                            String id = c1.getString(c1.getColumnIndex("nkj"));
                            id = id.replace("<br>", "");

                            listOfIds.add(id);
                        } while (c1.moveToNext());
                    }
                    // Each bookmark cursor is closed once read; a failure inside this loop skips
                    // the remaining cursors but the list is still shown.
                    c1.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
//Loading the Verses from Cursor to RecyclerView
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            searchRecycler.setLayoutManager(mLayoutManager);
            // The current texts are passed for both text parameters; creating the adapter also
            // resets the shared selection.
            verseAdapter = new VerseAdapter(this, verseTexts, verseTexts, listOfIds, verseVersions);
            searchRecycler.setAdapter(verseAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row per verse and carries out the menu actions on the selected rows, using the
     * enclosing activity's spinners, database and selection state.
     */
    public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.VerseHolder> {
        Context context;
        ArrayList<String> verseTexts;
        ArrayList<String> bookmarks;
        ArrayList<String> verseNumbers;
        /**
         * Replaced by an empty list on every row click.
         */
        ArrayList<Object> pendingItems = new ArrayList<>();
        int selectedPosition = -1;
        SparseBooleanArray highlighted;

        public VerseAdapter(Context context, ArrayList<String> verseTexts, ArrayList<String> allVerseTexts, ArrayList<String> bookmarks, ArrayList<String> verseNumbers) {
            this.context = context;
            this.verseTexts = verseTexts;
            this.bookmarks = bookmarks;
            this.verseNumbers = verseNumbers;
            // Assigns the activity's shared field, so every reload via loadVerses starts with
            // nothing selected.
            selectedItems = new SparseBooleanArray();
            highlighted = new SparseBooleanArray();
        }

        public class VerseHolder extends RecyclerView.ViewHolder {
            RelativeLayout adapterLayout;
            TextView verseText;
            LinearLayout adLayout;
            RelativeLayout cardLayout;
            TextView selectedIcon;
            TextView bookmarkIcon;

            public VerseHolder(View verseItem) {
                super(verseItem);
            }
        }

        @Override
        public VerseHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_adapter_layout, parent, false);

            VerseHolder vh = new VerseHolder(v);

            // Looks up the row's views once per holder so binding only sets their content.
            vh.adapterLayout = (RelativeLayout) v.findViewById(R.id.badapterlayout);
            vh.verseText = (TextView) v.findViewById(R.id.txttamil);
            vh.adLayout = (LinearLayout) v.findViewById(R.id.linear_ad);
            vh.cardLayout = (RelativeLayout) v.findViewById(R.id.cardViewLayout);
            vh.selectedIcon = (TextView) v.findViewById(R.id.selectedVerse);
            vh.bookmarkIcon = (TextView) v.findViewById(R.id.bmFTV);

            return vh;
        }


        /**
         * Wraps toggleSelection so a failure while updating the count view is only logged and
         * never escapes the click handler.
         */
        @SuppressLint("StringFormatMatches")
        public void toggleItem(int position) {
            try {
                toggleSelection(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Flips a row's selected state, shows the new count and redraws only that row.
         */
        public void toggleSelection(int pos) {

            if (selectedItems.get(pos, false)) {
                // Deleting instead of storing false keeps size() equal to the number of selected
                // rows.
                selectedItems.delete(pos);
            } else {
                selectedItems.put(pos, true);
            }

            try {
                int count = selectedItems.size();
                selectedCountView.setText(count + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rebinding just this position makes onBindViewHolder show or hide its selection icon.
            notifyItemChanged(pos);
        }


        public int getSelectedCount() {
            return selectedItems.size();
        }

        /**
         * Parses a "~"-separated list of integers and returns it sorted ascending with a bubble
         * sort; for "4~1~" the split gives ["4", "1"] and the result is [1, 4].
         */
        public int[] sortVerseIds(String verseIdsString) {
            int[] verseIds = new int[0];
            try {
                // String.split drops trailing empty strings, so the final "~" added by
                // performAction does not produce an extra element.
                String[] verseStrings = verseIdsString.split("~");
                verseIds = new int[verseStrings.length];

                int temp;

                for (int i = 0; i < verseStrings.length; i++) {
                    verseIds[i] = Integer.parseInt(verseStrings[i]);
                }

                // Each outer pass bubbles the largest remaining value to the end, so the inner
                // loop can stop i elements short; [4, 1] swaps once into [1, 4].
                for (int i = 0; i < verseIds.length; i++) {
                    for (int j = 1; j < (verseIds.length - i); j++) {
                        if (verseIds[j - 1] > verseIds[j]) {
                            temp = verseIds[j - 1];
                            verseIds[j - 1] = verseIds[j];
                            verseIds[j] = temp;
                        }
                    }
                }

            } catch (Exception e) {
                // If a part fails to parse, the array returned keeps the values parsed so far and
                // zeros after them.
                e.printStackTrace();
            }

            return verseIds;
        }

        /**
         * Looks up one verse of the current book and chapter and returns it as plain text prefixed
         * by its Version value, or null when the query finds no row or fails.
         */
        private String getVerseText(int verse) {
            String result = null;
            try {
                int chapter = -1;

                // Without a chapter spinner the chapter stays -1.
                if (chapterSpinner != null)
                    chapter = chapterSpinner.getSelectedItemPosition() + 1;

                // Book positions are used unshifted because the placeholder occupies position 0,
                // so position 3 is the third book.
                int book = bookSpinner.getSelectedItemPosition();

                Cursor c = database.getVersesByLocation(book, chapter, verse);
                if (c.getCount() > 0) {
                    result = c.getString(c.getColumnIndex("nkj"));
                    try {
                        result = result.replace(" he ", " He ");
                        // If reading the Version column fails, the text is kept without the
                        // prefix.
                        result = c.getString(c.getColumnIndex("Version")) + "  " + result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removes the separator and inline markup and turns "<br/>" into newlines so
                    // the text reads cleanly inside the share or note text built around it.
                    result = result.replace("~", "");
                    result = result.replace("<font><strong><small>", "");
                    result = result.replace("</small></strong></font>", "");
                    result = result.replace("<br/>", "\n");
                    result = result.replace("<b/>", "");
                    result = result.replace("<b>", "");

                    // The trailing newline separates the verse from the reference performAction
                    // appends after it.
                    result = result + "\n";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        private String buildReference(int verse) {
            String result = null;
            try {
                String[] books = getResources().getStringArray(R.array.Book);
                int chapter = chapterSpinner.getSelectedItemPosition() + 1;

                // Produces "<book> <chapter>:<verse>". The spinner's placeholder takes position 0,
                // so position p is R.array.Book[p - 1].
                result = books[bookSpinner.getSelectedItemPosition() - 1] + " " + chapter + ":" + verse;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

//Actions of Menus
        private void dispatchAction(int verse, int type, String content, String bookmark, int id) {
            // Carries out one menu action; type 2 parses the verse list, and id picks the action:
            // 1 bookmarks each verse, 2 shares, 11 copies, anything else opens the note dialog.
            try {
                // Clears the selection before acting, so rows drawn after this point show no
                // selection icon.
                selectedItems  = new SparseBooleanArray();

                // Turns a list such as "2~5~" into [2, 5]. An empty list splits into one empty
                // string, whose parse throws, so the catch below ends the call with no action
                // taken.
                if (type == 2) {

                    String[] verseStrings = bookmark.split("~");
                    int[] verses = new int[verseStrings.length];
                    for (int i = 0; i < verseStrings.length; i++) {
                        verses[i] = Integer.parseInt(verseStrings[i]);

                    }

                    selectedVerseNumbers = verses;
                }
                // The else branches belong to this if, since the for loop is its whole body.
                if (id == 1)
                    for (int i = 0; i < selectedVerseNumbers.length; i++) {
                        bookmarkVerse(selectedVerseNumbers[i]);
                        // Redraws once after the last verse so the bookmark icons reflect all of
                        // the toggles together.
                        if (selectedVerseNumbers.length == (i + 1)) {
                            notifyDataSetChanged();
                        }
                    }
                else if (id == 2)
                    shareText(content);
                else if (id == 11)
                    copyText(content);
                else
                    showNote(content);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Collects the selected rows into verse numbers and a combined HTML text and hands both to
         * dispatchAction with the given action id.
         */
        void performAction(final int id, SparseBooleanArray itemsToHighlight) {
            try {

                // Setting 1 here makes bookmarkVerse show its toast only for the first verse of a
                // batch.
                toastCounter = 1;
                // Walks keys from the highest index down, so selected positions 1 and 4 give
                // "4~1~"; sortVerseIds then restores [1, 4].
                int max = itemsToHighlight.size() - 1;
                String value = "";
                String verseRange = "";
                while ((max >= 0)) {
                    value = value + itemsToHighlight.keyAt(max) + "~";
                    max--;
                }
                int[] verseIds = null;

                // With nothing selected verseIds stays null, the loop below does not run and both
                // strings stay empty.
                if (!value.equalsIgnoreCase(""))
                    verseIds = sortVerseIds(value);

                String selectedText = "";
                for (int i = 0; i < itemsToHighlight.size(); i++) {
                    // SparseBooleanArray keeps its keys in ascending order, so valueAt(i) belongs
                    // to the same row as verseIds[i]. Each row's verse number comes from its
                    // Version: rows 1 and 4 of a whole chapter give verses 2 and 5 and a
                    // verseRange of "2~5~".
                    if (itemsToHighlight.valueAt(i)) {
                        lastVerse = Integer.parseInt(verseVersions.get(verseIds[i]));
                        // Each verse becomes its text, then the bold reference, then a blank line;
                        // shareText turns the tags into newlines and copyText and the note dialog
                        // render them with Html.fromHtml.
                        selectedText = selectedText + getVerseText(lastVerse) + "<br><b>" + buildReference(lastVerse) + "</b><br><br>";
                        verseRange = verseRange + lastVerse + "~";
                    }
                }


                // Always type 2, so dispatchAction always rebuilds selectedVerseNumbers from
                // verseRange.
                int typeId = 2;

                dispatchAction(lastVerse, typeId, selectedText, verseRange, id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Toggles the bookmark of one verse in the current book and chapter and refreshes this
         * adapter's bookmark texts.
         */
        private void bookmarkVerse(int verseSelected) {

            try {
                // The book position is used as is and the chapter position plus one, matching
                // getVerseText; the database returns the message shown in the toast.
                String result = database.toggleBookmark(bookSpinner.getSelectedItemPosition(), chapterSpinner.getSelectedItemPosition() + 1, verseSelected, 0);

                // Only the first verse of a batch shows a toast, since performAction sets the
                // counter to 1 and each call increments it.
                if (toastCounter == 1)
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

                toastCounter++;

                //Getting the Bookmarks from Local DB
                List<Cursor> cList = database.getBookmarkCursors();

                try {
                    // Adds every bookmarked text, with "<br>" removed, to this adapter's bookmarks
                    // list so the redraw after the last verse shows the icon on newly bookmarked
                    // rows.
                    for (int i = 0; i < cList.size(); i++) {
                        Cursor c1 = cList.get(i);
                        if (c1.moveToFirst()) {
                            do {
                                String id = c1.getString(c1.getColumnIndex("nkj"));
                                id = id.replace("<br>", "");
                                bookmarks.add(id);

                            } while (c1.moveToNext());
                        }
                        c1.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Turns the selected text into plain text with newlines, appends the share suffix and
         * opens the system share chooser.
         */
        private void shareText(String text) {
            try {
                // appendAppName already drops "~"; the replacements then remove bold and font tags
                // and map both break forms to newlines.
                text = appendAppName(text).replace("~", "");
                text = text.replace("<font><strong><small>", "");
                text = text.replace("</small></strong></font>", "");
                text = text.replace("<br/>", "\n");
                text = text.replace("</b>", "");
                text = text.replace("<br>", "\n");
                text = text.replace("<b>", "");
                text = text.replace("<b/>", "");

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.setType("text/plain");
                // Subject and chooser title are built from the app_name string resource followed
                // by " 1.1".
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " 1.1");
                startActivity(Intent.createChooser(shareIntent, "Share Application " + getResources().getString(R.string.app_name) + " 1.1"));

                // Redraws rows after dispatchAction cleared the selection, removing their
                // selection icons.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies the selected text to the clipboard as rendered HTML, so breaks and bold tags do
         * not appear as raw markup, then confirms with a toast.
         */
        private void copyText(String s) {
            try {
                ClipboardManager clipboard = (ClipboardManager) SearchActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", Html.fromHtml(s));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the text with "~" removed and the text from AppHelper.getShareText appended; if
         * anything fails the text is returned as it was at that point.
         */
        private String appendAppName(String chapterData) {
            try {
                chapterData = chapterData.replace("~", "");
                String text = "" + chapterData;
                chapterData = text + AppHelper.getShareText(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return chapterData;
        }

        /**
         * Opens the note editor for the given HTML body; a failure is only logged.
         */
        private void showNote(String body) {
            try {

                showNoteDialog(body);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows an animated dialog whose edit box is prefilled with the selected verses, themed
         * with the stored background colour, and saves the edited text as a note on OK.
         */
        private void showNoteDialog(String body) {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(SearchActivity.this);
                alert.setTitle("Add Note");
                final EditText input = new EditText(SearchActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                input.setLayoutParams(lp);

                input.setText(Html.fromHtml(body));
                input.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
                input.setSelection(input.getText().length());

                alert.setView(input);
                // Nifty dialog with the Fall effect over 300 ms that cannot be dismissed by
                // touching outside; its content is the notes_add_custom_layout view.
                final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(SearchActivity.this);
                Effectstype effect = Effectstype.Fall;
                dialog.withTitle(null);
                dialog.withTitleColor("#fdff33");
                dialog.withDividerColor("#11000000");
                dialog.withMessage(null);
                dialog.withMessageColor("#fdff33");
                dialog.withDialogColor("#FFFFFF");
                dialog.withIcon(null);
                dialog.isCancelableOnTouchOutside(false);
                dialog.withDuration(300);
                dialog.withEffect(effect);
                dialog.setCustomView(R.layout.notes_add_custom_layout, SearchActivity.this);
                dialog.show();

                // These lookups run after setCustomView and show, so the custom layout's views can
                // be found through the dialog.
                final EditText notesInput = (EditText) dialog.findViewById(R.id.notesEditText);
                notesInput.setText(Html.fromHtml(body));
                notesInput.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);



                final LiveButton okBtn = (LiveButton) dialog.findViewById(R.id.alertBoxDownloadokBtn);
                LiveButton cancelBtn = (LiveButton) dialog.findViewById(R.id.alertBoxDownloadCancelBtn);
                LinearLayout rootLayout = (LinearLayout) dialog.findViewById(R.id.bmaLayout);
                RelativeLayout headerLayout = (RelativeLayout) dialog.findViewById(R.id.headRlayout);
                // The stored colour defaults to "#6163d2" when no preference is set.
                String BG_CLR_CODE = PreferenceManager.getDefaultSharedPreferences(context).getString("BG_CLR_CODE", "#6163d2");
                String colorCode = BG_CLR_CODE.replace("#", "");
                headerLayout.setBackgroundColor(Color.parseColor(BG_CLR_CODE));
                rootLayout.setBackgroundColor(Color.parseColor(BG_CLR_CODE));
                // Putting "E6" in front of a six-digit code such as "6163d2" gives "#E66163d2",
                // the same colour at about 90% opacity; a code of any other length makes
                // Color.parseColor throw and the rest of the setup is skipped by the catch.
                okBtn.setBackgroundColor(Color.parseColor("#E6" + colorCode));
                okBtn.setShadowColor(Color.parseColor("#FFFFFF"));
                cancelBtn.setBackgroundColor(Color.parseColor("#E6" + colorCode));
                cancelBtn.setShadowColor(Color.parseColor("#FFFFFF"));


                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            String content = notesInput.getText().toString().trim();
                            // An empty note only triggers the "Notes Empty" toast; saving is still
                            // attempted and saveNote filters it out.
                            if (content != null && content.length() != 0) {

                            } else {
                                Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_SHORT).show();
                            }

                            // Any failure while saving or closing is ignored without logging.
                            saveNote(SearchActivity.this.getBaseContext(), content);
                            dialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the note through BibleDatabase.addNote and reports the result; notes of zero or
         * one character are dropped with no message.
         */
        private void saveNote(Context nContext, String content) {
            try {

                if (content.length() > 1) {
                    // A result of zero or more counts as saved; a negative result shows "Notes not
                    // Saved".
                    if (database.addNote(content) >= 0) {
                        Toast.makeText(getApplicationContext(), "Notes Saved", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    } else
                        Toast.makeText(getApplicationContext(), "Notes not Saved", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Fills one row with its Version prefix and verse text, the bookmark and selection icons
         * and the current theme, and wires the row and menu click handlers.
         */
        @Override
        public void onBindViewHolder(final VerseHolder holder, final int position) {
            try {

                holder.adapterLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The position is read from the view at click time instead of using
                            // the bound position, which may no longer match after other rows
                            // change.
                            int position = searchRecycler.getChildAdapterPosition(v);
                            toggleItem(position);
                            int count = getSelectedCount();
                            try {
                                pendingItems = new ArrayList<>();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Selecting the first row opens the menu, and clearing the last
                            // selection closes it; hideRevealMenu toggles according to
                            // revealHidden, so it serves both directions.
                            if (count > 0) {
                                if (revealItems.getVisibility() == View.GONE)
                                    hideRevealMenu();
                            } else {
                                if (revealItems.getVisibility() == View.VISIBLE)
                                    hideRevealMenu();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // The four menu buttons are outside the list, so their listeners are reassigned on
                // every bind; each assignment installs the same behavior reading the shared
                // selection.
                shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Action ids 2, 11, 3 and 1 select share, copy, note and bookmark in
                            // dispatchAction; the menu is toggled closed afterwards.
                            performAction(2, selectedItems);
                            hideRevealMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                copyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            performAction(11, selectedItems);
                            hideRevealMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                notesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            performAction(3, selectedItems);
                            hideRevealMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                bookmarkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            performAction(1, selectedItems);
                            hideRevealMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Both lists are copied into arrays on each bind so the row's prefix and text can
                // be indexed by position.
                String[] verseNumberArray = new String[verseNumbers.size()];
                verseNumberArray = verseNumbers.toArray(verseNumberArray);
                String[] verseTextArray = new String[verseTexts.size()];
                verseTextArray = verseTexts.toArray(verseTextArray);
                holder.verseText.setText(verseNumberArray[position] + verseTextArray[position]);

                if (AppHelper.fontType == 0) {
                    holder.verseText.setTypeface(AppHelper.codaTypeface);
                    selectedCountView.setTypeface(AppHelper.codaTypeface);
                } else {
                    holder.verseText.setTypeface(AppHelper.centuryTypeface);
                    selectedCountView.setTypeface(AppHelper.centuryTypeface);
                }
                // Holders are recycled, so the selection icon is cleared and hidden first and only
                // shown again below when this position is selected.
                holder.selectedIcon.setText("");
                holder.selectedIcon.setTypeface(AppHelper.holyTypeface);

                holder.selectedIcon.setVisibility(View.GONE);

                String verseContent = verseTextArray[position];


                try {
                    // Card colour follows the stored theme colour; an unparsable value is logged
                    // and leaves the previous background.
                    String BG_CLR_CODE = PreferenceManager.getDefaultSharedPreferences(context).getString("BG_CLR_CODE", "#6163d2");
                    holder.cardLayout.setBackgroundColor(Color.parseColor(BG_CLR_CODE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.verseText.setTextColor(Color.parseColor("#FFFFFF"));
                // A row counts as bookmarked when its exact verse text appears among the bookmark
                // texts.
                if (bookmarks.contains(verseContent)) {
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                    holder.bookmarkIcon.setText("B");
                    holder.bookmarkIcon.setTypeface(AppHelper.appBasicsTypeface);
                } else {
                    holder.bookmarkIcon.setVisibility(View.GONE);
                }


                holder.verseText.setText(verseNumberArray[position] + verseTextArray[position]);
                if (selectedPosition == position) {

                    holder.verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
                } else {
                    // The "w" character is drawn with the holy typeface to act as the selection
                    // icon.
                    if (selectedItems.get(position)) {
                        holder.selectedIcon.setText("w");
                        holder.selectedIcon.setTypeface(AppHelper.holyTypeface);
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    }

                }

                if (selectedPosition == position) {

                    holder.verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
                } else {
                    if (highlighted.get(position)) {
                        holder.verseText.setTextColor(Color.parseColor("#000000"));

                        if (selectedItems.get(position)) {
                            holder.selectedIcon.setText("w");
                            holder.selectedIcon.setTypeface(AppHelper.holyTypeface);
                            holder.selectedIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                try {
                    // Font size comes from the shared AppHelper setting on every bind, so a
                    // changed size applies to rows as they are redrawn.
                    holder.verseText.setTextSize(AppHelper.fontSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reports zero rows when the adapter was given no text list.
         */
        @Override
        public int getItemCount() {
            return verseTexts == null ? 0 : verseTexts.size();
        }

        /**
         * Even positions get type 0 and odd ones type 2, giving them separate recycling pools,
         * while onCreateViewHolder inflates the same layout for both.
         */
        @Override
        public int getItemViewType(int position) {
            if (position % 2 == 0) {
                return 0;
            } else {
                return 2;
            }
        }
    }


    /**
     * Shows or hides the action menu with a circular reveal centred at (x, y), choosing the
     * direction from revealHidden. Below Lollipop the codetail SupportAnimator is used, from
     * Lollipop on the platform ViewAnimationUtils.
     */
    private void toggleReveal(int x, int y) {
        // The larger side of the menu is used as the full radius, so the circle covers the menu's
        // full width or height.
        int finalRadius = Math.max(revealItems.getWidth(), revealItems.getHeight());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SupportAnimator anim = io.codetail.animation.ViewAnimationUtils.createCircularReveal(revealItems, x, y, 0, finalRadius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(800);
            // The reverse of the opening animation is used to collapse the menu on older devices.
            SupportAnimator reverseAnim = anim.reverse();

            // Hiding sets GONE and revealHidden only in onAnimationEnd, then returns early so the
            // flag is not cleared below.
            if (!revealHidden) {
                reverseAnim.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd() {
                        revealItems.setVisibility(View.GONE);
                        revealHidden = true;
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
                reverseAnim.start();
                return;
            } else {
                // The menu must be visible before the animation starts or nothing would be drawn.
                revealItems.setVisibility(View.VISIBLE);
                anim.start();
            }
        } else {
            Animator anim = null;
            if (!revealHidden) {
                // On newer devices the hide animation shrinks the circle from the full radius to
                // zero.
                anim = ViewAnimationUtils.createCircularReveal(revealItems, x, y, finalRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        revealItems.setVisibility(View.GONE);
                        revealHidden = true;
                    }
                });
                anim.start();
                return;
            } else {
                anim = ViewAnimationUtils.createCircularReveal(revealItems, x, y, 0, finalRadius);
                revealItems.setVisibility(View.VISIBLE);
                anim.start();
            }
        }


        // Reached only by the showing branches, marking the menu as open.
        revealHidden = false;
    }

    /**
     * Despite its name, this toggles the menu: it calls toggleReveal with the menu's right and
     * bottom edges, which opens the menu when revealHidden is true and closes it otherwise.
     */
    private void hideRevealMenu() {
        try {

            // Setting GONE first means the opening branch of toggleReveal turns it visible again,
            // while the closing branch animates a view already hidden.
            revealItems.setVisibility(View.GONE);
            toggleReveal(revealItems.getRight(), revealItems.getBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the Mobile Ads SDK and asks the helper to load the menu banner into
     * ad_view_container; failures are only logged.
     */
    private void loadAds() {
        try {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            adHelper.loadBannerAd(this, AppHelper.menuAdUnitId, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up views, theme colours, icon glyphs and the book spinner; assigning the book adapter
     * starts the spinner cascade that ends in the first loadVerses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        try {


            database = new BibleDatabase(this);
            // The helper is given loadVerses as its callback; the verse spinner's listener calls
            // refresh on it.
            verseHelper = new VerseHelper(this::loadVerses);
            searchList = (ListView) findViewById(R.id.searchlist);
            TextView titleTV = (TextView) findViewById(R.id.titleTV);
            selectedCountView = (TextView) findViewById(R.id.selectedVersecount);
            titleTV.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);

            searchRecycler = (RecyclerView) findViewById(R.id.searchRecyclerView);

            TextView backView = (TextView) findViewById(R.id.backImg);
            bookSpinner = (Spinner) findViewById(R.id.spinner_book);
            chapterSpinner = (Spinner) findViewById(R.id.spinner_chapter);
            verseSpinner = (Spinner) findViewById(R.id.spinner_verse);

            mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
            revealItems = (LinearLayout) findViewById(R.id.reveal_items);

            shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
            copyLayout = (LinearLayout) findViewById(R.id.copyLayout);
            notesLayout = (LinearLayout) findViewById(R.id.notesLayout);
            bookmarkLayout = (LinearLayout) findViewById(R.id.bookmarkLayout);

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout1);
            TextView copyTV = (TextView) findViewById(R.id.copyTV);
            TextView shareTV = (TextView) findViewById(R.id.shareTV);
            TextView noteTV = (TextView) findViewById(R.id.notesTV);
            TextView bmTV = (TextView) findViewById(R.id.bmTV);

            // Single letters used as icons; they only show as symbols in the icon typefaces set
            // below.
            shareTV.setText("k");
            noteTV.setText("M");
            bmTV.setText("D");
            copyTV.setText("o");

            bmTV.setTypeface(AppHelper.appBasicsTypeface);
            noteTV.setTypeface(AppHelper.appIconsTypeface);
            shareTV.setTypeface(AppHelper.appBasicsOneTypeface);
            copyTV.setTypeface(AppHelper.appBasicsTypeface);

            // The stored theme colour, "#6163d2" by default, colours the layout, the app bar and
            // from Lollipop on the status bar.
            String BG_CLR_CODE = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");

            mainLayout.setBackgroundColor(Color.parseColor(BG_CLR_CODE));
            appBarLayout.setBackgroundColor(Color.parseColor(BG_CLR_CODE));

            try {
                // Window.setStatusBarColor exists only from Lollipop, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.setStatusBarColor(Color.parseColor(BG_CLR_CODE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                searchList.setDivider(null);
                searchList.setDividerHeight(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            backView.setText("H");

            backView.setTypeface(AppHelper.appBasicsTypeface);


            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchActivity.this.finish();
                }
            });

            // Position 0 holds the placeholder and position p holds R.array.Book[p - 1], the
            // mapping buildReference relies on.
            String[] books = getResources().getStringArray(R.array.Book);
            List<String> bookList = new Vector<>();
            bookList.add("Select the Book");

            for (int i = 0; i < books.length; i++) {
                bookList.add(books[i]);
            }

            // Records that the user touched the book spinner; returning false lets the spinner
            // still handle the touch.
            bookSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    bookSpinnerTouched = true;
                    return false;
                }
            });
            bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        // Before the first loadVerses, the initial selection of position 0 is
                        // treated as book 1, so the first book's chapters load straight away;
                        // afterwards positions are used as is.
                        if (!spinnersReady) {
                            position = position + 1;
                            loadChapters(position);
                        } else
                            loadChapters(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            try {
                // Setting the adapter triggers the first onItemSelected for position 0.
                ArrayAdapter<String> adapterBook = new ThemedArrayAdapter(SearchActivity.this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, bookList);
                adapterBook.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                bookSpinner.setAdapter(adapterBook);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadAds();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Fills the chapter spinner for one book and selects its first chapter; position 0, the
     * placeholder, is ignored.
     */
    private void loadChapters(int bookIndex) {

        if (bookIndex == 0)
            return;
        try {
            // Stored for the chapter listener, which loses access to this parameter once the
            // method returns.
            selectedBook = bookIndex;

            Cursor c = database.getChapters(bookIndex);

            List<String> chapterList = new Vector<>();
            // The number of rows returned is used as the number of chapters, labelled "CH 1" to
            // "CH n".
            int n = c.getCount();
            c.close();

            for (int i = 0; i < n; i++) {
                chapterList.add("CH "+(i + 1));
            }


            try {
                ArrayAdapter<String> adapterChapter = new ThemedArrayAdapter(SearchActivity.this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, chapterList);
                adapterChapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                chapterSpinner.setAdapter(adapterChapter);

                // Each chapter selection refills the verse spinner with -1, meaning the whole
                // chapter.
                chapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            loadVerseNumbers(selectedBook, position, -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Selecting the first chapter lets the chapter listener load its verses.
                chapterSpinner.setSelection(0);
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the verse spinner for the given book and zero-based chapter, then loads the verses;
     * versionIndex is passed on as the verse filter for the count query.
     */
    private void loadVerseNumbers(int bookIndex, int chapterIndex, int versionIndex) {
        try {

            // The chapter is shifted to one-based as in loadVerses; with -1 the row count is the
            // chapter's number of verses.
            Cursor c = database.getVersesForChapter(bookIndex, chapterIndex + 1, versionIndex);
            List<String> verseList = new Vector<>();
            int n = c.getCount();
            c.close();

            // A "Verse" placeholder at position 0 (the whole chapter), then one label per verse
            // row, so position p is verse p.
            verseList.add("Verse");
            for (int i = 0; i < n; i++) {
                verseList.add(" " + (i + 1));
            }

            try {
                ArrayAdapter<String> adapterVerse = new ThemedArrayAdapter(SearchActivity.this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, verseList);
                adapterVerse.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                verseSpinner.setAdapter(adapterVerse);
                verseSpinner.setSelection(versionIndex);
                // Loads the list directly so a new chapter shows its verses without waiting for a
                // verse selection.
                loadVerses();
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Set after the adapter and selection above, so the verse listener reacts to later
            // selections rather than the one made here.
            verseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        for (int i = 1; i <= position; i++) {
                            int modedValue = i % 5;
                        }


                        // Hands off to VerseHelper, which holds loadVerses as its callback.
                        verseHelper.refresh();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
