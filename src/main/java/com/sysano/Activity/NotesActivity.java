/*
 * Shows the user's saved notes as an expandable list grouped by the keys of a map from the
 * database, and lets the user add a note through a styled dialog. onCreate finds the views, opens
 * the database, loads the groups and builds a NotesAdapter over them. saveNote and refreshList
 * repeat that load-and-bind path after each insert, so groupTitles, notesByGroup and notesByKey
 * are shared state that every rebind replaces. The add dialog opens from the add button once its
 * zoom animation ends, or at startup when the launching intent asks for it with a prefilled note.
 * The database is closed in onDestroy.
 */
package com.sysano.Activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;

import app.bible.adapters.NotesAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotesActivity extends Activity {

    /**
     * OK button inside the add-note dialog; it is reassigned each time the dialog is built and
     * read later by the seek bar listeners.
     */
    private LiveButton okButton;
    TextView placeholderText;
    TextView addButton;
    ImageView mainPageImage;
    /**
     * Popup open and close animations, loaded in onCreate and handed to every NotesAdapter;
     * because they are static, a later onCreate replaces them for all instances.
     */
    public static Animation openAnimation;
    public static Animation closeAnimation;
    String currentNote;
    // Database
    private BibleDatabase database;
    /**
     * Group headings for the list, rebuilt from the key set of notesByGroup on each loadNotes
     * call; their count decides whether the placeholder or the list is shown.
     */
    List<String> groupTitles;
    /**
     * Note texts per group, and on the next line note ids keyed the same way; both come straight
     * from the database and are passed to the adapter.
     */
    HashMap<String, List<String>> notesByGroup;
    HashMap<String,List<String>> notesByKey;
    NotesAdapter notesAdapter;
    ExpandableListView expandableList;
    private LiveButton cancelButton;
    LinearLayout deleteView;
    TextView backButton;

    String initialNote;
    /**
     * Set from the launching intent's boolean extra; when true, onCreate opens the add dialog
     * prefilled with initialNote.
     */
    Boolean openNoteDialog = false;
    AppHelper appHelper = AppHelper.getInstance();

    /**
     * Circular reveal centred on the view: the radius grows from 0 to the larger of width and
     * height over 500 ms. If building the animator throws, the view is not made visible.
     */
    private void revealView(final View view) {
        try {
            // Centre in parent coordinates: a view spanning left 0 to right 400 gives cx 200.
            int cx = (view.getLeft() + view.getRight()) / 2;
            int cy = (view.getTop() + view.getBottom()) / 2;
            int finalRadius = Math.max(view.getWidth(), view.getHeight());
            SupportAnimator anim = ViewAnimationUtils.createCircularReveal(view,cx,cy,0,finalRadius);
            anim.setDuration(500);
            anim.addListener(new SupportAnimator.SimpleAnimatorListener() {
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
            // Made visible before start so the growing circle is drawn; a GONE view would not show
            // the animation.
            view.setVisibility(View.VISIBLE);
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This is the reverse of revealView. The view is not hidden here; GONE is set only inside the
     * listener's onAnimationEnd callback, so it stays on screen until then.
     */
    private void hideView(final View view) {
        try {
            int cx = (view.getLeft() + view.getRight()) / 2;
            int cy = (view.getTop() + view.getBottom()) / 2;
            // Starts at the view's width and shrinks to 0; for a 400 by 600 view the circle starts
            // at radius 400, not at 600 as revealView would end.
            SupportAnimator anim = ViewAnimationUtils.createCircularReveal(view,cx,cy,view.getWidth(),0);
            anim.setDuration(500);
            anim.addListener(new SupportAnimator.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd() {
                    super.onAnimationEnd();
                    view.setVisibility(View.GONE);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads both maps from the database and rebuilds groupTitles in the key set's iteration
     * order, so list order follows the map returned by getNotesByStatus. The database must be open
     * first.
     */
    private void loadNotes(){
        groupTitles = new ArrayList<String>();
        notesByGroup = database.getNotesByStatus();
        notesByKey = database.getNoteIdsByStatus();
        Object[] keys = notesByGroup.keySet().toArray();
        String[] resArray = new String[keys.length];
        for ( int i = 0; i < keys.length; i++) {
            resArray[i] = keys[i].toString();
            groupTitles.add(resArray[i]);
        }
    }

    /**
     * Inserts the note, shows the success toast when addNote returns an id of 0 or more and the
     * failure toast otherwise, then rebinds the list and swaps placeholder and list visibility.
     */
    private void saveNote(Context context,String note){
        try{
            // Only notes of two characters or more are stored; an empty or one-character note
            // skips the insert and toast, but the list is still refreshed below.
            if(note.length() > 1){
                long id = database.addNote(note);
                Toast toast = null;
                if(id >= 0){
                    toast = Toast.makeText(getApplicationContext(),"Catatan Disimpan",Toast.LENGTH_SHORT);
                }else{
                    toast = Toast.makeText(getApplicationContext(),"Catatan tidak Disimpan",Toast.LENGTH_SHORT);
                }
                toast.show();
            }
            // Refreshing first makes groupTitles reflect the new note before the visibility check.
            refreshList();
            if(groupTitles.size() == 0){
                placeholderText.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
            }else{
                placeholderText.setVisibility(View.GONE);
                expandableList.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void loadAd(){
        try{
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            appHelper.loadBannerAd(this, appHelper.bannerAdUnitId, adContainerView);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the styled add-note dialog with notes rendered from HTML into its editor, themes it
     * from the stored background colour and wires the seek bars and buttons. It is called with an
     * empty string from the add button and with the intent's note at startup.
     */
    private void showAddNoteDialog(String notes){
        try{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Menambahkan catatan");
            final EditText input = new EditText(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            input.setText(Html.fromHtml(notes));
            input.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);
            input.setSelection(input.getText().length());
            alert.setView(input);

            // Styled dialog holding the custom note editor layout
            final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(this);
            // Null title, message and icon leave only the custom layout; touches outside do not
            // close it, so it closes only through its buttons.
            dialog.withTitle(null);
            dialog.withTitleColor("#fdff33");
            dialog.withDividerColor("#11000000");
            dialog.withMessage(null);
            dialog.withMessageColor("#fdff33");
            dialog.withDialogColor("#FFFFFF");
            dialog.withIcon(null);
            dialog.isCancelableOnTouchOutside(false);
            dialog.withDuration(300);
            dialog.withEffect(Effectstype.Fall);
            dialog.setCustomView(R.layout.notes_add_custom_layout, this);

            // Views of the custom layout are looked up on the dialog after show, before any button
            // or seek bar can be used.
            dialog.show();
            final EditText editor = (EditText) dialog.findViewById(R.id.notesEditText);
            editor.setText(Html.fromHtml(notes));
            SeekBar pressedHeightBar = (SeekBar) dialog.findViewById(R.id.seekPressedHeight);
            SeekBar normalHeightBar = (SeekBar) dialog.findViewById(R.id.seekNormalHeight);
            SeekBar cornersBar = (SeekBar) dialog.findViewById(R.id.seekCorners);

            // Type codes: 0 pressed height, 1 normal height, 2 corner radius.
            bindSeekBar(pressedHeightBar, 0);
            bindSeekBar(normalHeightBar, 1);
            bindSeekBar(cornersBar, 2);

            okButton = (LiveButton) dialog.findViewById(R.id.alertBoxDownloadokBtn);
            cancelButton = (LiveButton) dialog.findViewById(R.id.alertBoxDownloadCancelBtn);



            okButton.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);
            cancelButton.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);
            editor.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);


            LinearLayout bma_layout = (LinearLayout) dialog.findViewById(R.id.bmaLayout);
            RelativeLayout headerLayout = (RelativeLayout) dialog.findViewById(R.id.headRlayout);

            // Same preference key and default as onCreate, so the dialog matches the screen
            // colour.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String packColorCode = sharedPreferences.getString("BG_CLR_CODE", "#6163d2");

            // The hash is stripped so an alpha byte can be prefixed: the default becomes 6163d2
            // and the buttons get #E66163d2, the same colour at alpha 0xE6 (230 of 255). This
            // expects a six-digit stored colour; other lengths make parseColor throw, which the
            // outer catch handles.
            String clr = packColorCode.replace("#", "");
            headerLayout.setBackgroundColor(Color.parseColor(packColorCode));
            bma_layout.setBackgroundColor(Color.parseColor(packColorCode));

            okButton.setBackgroundColor(Color.parseColor("#E6"+clr));
            okButton.setShadowColor(Color.parseColor("#FFFFFF"));
            cancelButton.setBackgroundColor(Color.parseColor("#E6"+clr));
            cancelButton.setShadowColor(Color.parseColor("#FFFFFF"));


            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor is read when the 200 ms delay ends, not at the moment of the tap.
                    // A second tap in that delay is ignored, so the note is saved once.
                    v.setOnClickListener(null);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // The text is trimmed; an empty result gets a warning toast,
                                // saveNote then skips the insert through its length rule, and the
                                // dialog still closes.
                                currentNote = editor.getText().toString().trim();
                                if (currentNote == null || currentNote.length() == 0) {
                                    Toast toast = Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                saveNote(getBaseContext(),currentNote);
                                dialog.cancel();
                            } catch (Exception e) {

                            }
                        }
                    }, 200);
                }
            });
            // Closes after the same 200 ms delay as OK without saving; this listener is not
            // removed, so repeated taps only post more cancels.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.cancel();
                        }
                    }, 200);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; nothing happens when no view is
     * focused.
     */
    public void hideKeyboard(){
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reveals the layout when it is GONE and hides it otherwise, so an INVISIBLE layout is treated
     * as shown and gets the hide animation.
     */
    public void toggleView(LinearLayout layout,Boolean left){
        try{
            if(layout.getVisibility()==View.GONE) {
                revealView(layout);
            }else{
                hideView(layout);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the bar's progress to both dialog buttons at once. The buttons are read from the
     * fields when progress changes, not when the listener is bound, so binding before okButton and
     * cancelButton are assigned works. Example: moving the corners bar to 12 calls setCorners(12)
     * on both; a type other than 0 to 2 does nothing.
     */
    public void bindSeekBar(SeekBar thisSeekBar, final int type){
        thisSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch(type){
                    case 0:
                        cancelButton.setPressedHeight(seekBar.getProgress());
                        okButton.setPressedHeight(seekBar.getProgress());
                        break;
                    case 1:
                        cancelButton.setNormalHeight(seekBar.getProgress());
                        okButton.setNormalHeight(seekBar.getProgress());
                        break;
                    case 2:
                        cancelButton.setCorners(seekBar.getProgress());
                        okButton.setCorners(seekBar.getProgress());
                        break;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Reloads notes and binds a fresh adapter, then expands every group so all notes show without
     * tapping headings. Unlike saveNote, it does not toggle the placeholder.
     */
    public void refreshList(){
        try{
            loadNotes();
            notesAdapter = new NotesAdapter(this, groupTitles, notesByGroup, notesByKey, expandableList, placeholderText, openAnimation, closeAnimation, addButton, backButton,mainPageImage);
            expandableList.setAdapter(notesAdapter);
            int count = groupTitles.size();
            for (int i=0; i<count;i++){
                expandableList.expandGroup(i);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.notes_layout);
            TextView titleText = (TextView) findViewById(R.id.txtnotes);
            expandableList = (ExpandableListView) findViewById(android.R.id.list);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String packColorCode = sharedPreferences.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout full = (RelativeLayout) findViewById(R.id.content_frame);
            full.setBackgroundColor(Color.parseColor(packColorCode));
            // Setting the status bar colour needs API 21 or later; older devices keep the default
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(packColorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try{
                expandableList.setDivider(null);
                expandableList.setDividerHeight(0);
            }catch(Exception e){
                e.printStackTrace();
            }
            // Loaded before any adapter is built, since each adapter is constructed with these two
            // animations.
            openAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            closeAnimation = AnimationUtils.loadAnimation(this,R.anim.popup_close);

            addButton = (TextView) findViewById(R.id.addbtn);
            addButton.setText("K");
            addButton.setTypeface(appHelper.appBasicsTypeface);


            deleteView = (LinearLayout) findViewById(R.id.deleteView);

            // The delete area only shows a hint toast here.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(NotesActivity.this,"Pilih catatan yang akan dihapus",Toast.LENGTH_SHORT).show();
                }
            });

            backButton = (TextView) findViewById(R.id.imgviewback);
            backButton.setText("H");
            backButton.setTypeface(appHelper.appBasicsTypeface);

            mainPageImage = (ImageView) findViewById(R.id.mainpage);


            titleText.setText("Catatan");
            titleText.setTypeface((appHelper.fontType == 0) ? appHelper.codaTypeface : appHelper.centuryTypeface);
            placeholderText = (TextView) findViewById(R.id.placeholder_txt);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mainPageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            try{
                // Missing extras give a null note and false, so the dialog stays closed on a
                // normal launch.
                initialNote = getIntent().getStringExtra("notes");
                openNoteDialog = getIntent().getBooleanExtra("notes_boolean", false);
            }catch (Exception e){

            }



            // The dialog opens from onAnimationEnd, after the zoom on the add button finishes; the
            // other callbacks do nothing.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animator anim = AppHelper.playZoomAnimation(NotesActivity.this,view);
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) { }
                        @Override
                        public void onAnimationRepeat(Animator animation) { }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try{
                                showAddNoteDialog("");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) { }
                    });
                }
            });

            // Opened here and closed in onDestroy.
            database = new BibleDatabase(this);

            loadNotes();

            // With no groups, the placeholder text is shown instead of the list.
            if(groupTitles.size() == 0){
                placeholderText.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
            }else{
                placeholderText.setVisibility(View.GONE);
                expandableList.setVisibility(View.VISIBLE);
            }
            notesAdapter = new NotesAdapter(this, groupTitles, notesByGroup, notesByKey, expandableList, placeholderText, openAnimation, closeAnimation, addButton, backButton,mainPageImage);

            expandableList.setAdapter(notesAdapter);

            int count = groupTitles.size();
            for (int i=0; i<count;i++){
                expandableList.expandGroup(i);
            }

            // Startup request to open the dialog prefilled with the passed note.
            if(openNoteDialog){
                showAddNoteDialog(initialNote);
            }
            loadAd();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try{
            // The database is closed after the superclass teardown; if onCreate failed before it
            // was assigned, the resulting exception is caught here.
            super.onDestroy();
            database.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
