/*
 * Reads a chosen Bible chapter aloud with the platform TextToSpeech engine and can keep going
 * chapter after chapter. Three chained spinners carry the data: a book choice fills the chapter
 * spinner, and a chapter choice fills the verse spinner and the on-screen verse list from
 * BibleDatabase, setting the book and chapter numbers that the speaking methods read. Playing
 * queues each verse as its own utterance. A Timer then checks every 20 seconds and, once the
 * engine is idle, advances the chapter spinner and reads the next chapter, with a notification
 * that brings the activity back. Speech rate, pitch and voice come from a settings popup, are
 * saved through the AppHelper singleton and shared preferences, and take effect when the next
 * reading starts. The engine, timer, toggles, rate, pitch and verse map are static, so every
 * instance of the activity shares them.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.sysano.alkitabbible.R;

import app.adapters.AudioTextAdapter;
import app.adapters.ThemedArrayAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

@SuppressLint("NewApi")
public class AudioBibleActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * speakToggle starts a chapter reading that continues through the repeat timer and shows a
     * notification, while pauseToggle reads the current chapter once without either; both are
     * static and shared by every instance.
     */
    public static ToggleButton speakToggle, pauseToggle;
    /**
     * Book spinner position 0 is the "Select the Book" prompt, so position n is book n; chapter
     * spinner positions are zero-based chapters; verse spinner position 0 is a "Verse" header, so
     * position n is verse n.
     */
    Spinner bookSpinner, chapterSpinner, verseSpinner;
    RecyclerView verseList;
    ImageView menuButton, searchDashboard, tickImage, searchBack;

    /**
     * Holds the cursor from the latest getVersesForChapter query so that onDestroy can close it;
     * loadVerses and populateVerses overwrite it.
     */
    private Cursor verseCursor;
    private BibleDatabase database;


    /**
     * One engine is created in onCreate, or in onActivityResult when none exists, and is shut down
     * when the user backs out or in onDestroy; onInit receives its initialization status.
     */
    public static TextToSpeech tts;

    /**
     * While pitchSettings is visible, the spinners, list, navigation icons, play toggle and menu
     * are disabled; onBackPressed and the tick icon are the two ways it closes and re-enables
     * them.
     */
    View pitchSettings, createPlaylistLayout, addPlaylistLayout;
    SeekBar speechRateBar, pitchBar;
    private AudioTextAdapter verseAdapter;
    private Animation popupOpen, popupClose;
    RadioButton maleRadio, femaleRadio;

    /**
     * Both are TextToSpeech multipliers where 1.0 is normal; they are applied only when
     * speakChapter or speakVerses starts, so moving a bar mid-reading changes nothing until the
     * next start.
     */
    public static double speechRate, pitch;

    String selectedBook;
    /**
     * verseItems feeds the on-screen list built by loadVerses, and verseTexts is rebuilt by
     * getVerseText each time speech starts.
     */
    ArrayList<String> verseItems, verseTexts;
    /**
     * bookNumber and chapterNumber are one-based values passed to the database and read by the
     * speaking methods and the notification; verseNumber is -1 whenever loadVerses sets it through
     * populateVerses. savedBook and savedChapter are spinner positions taken from the launching
     * intent.
     */
    int bookNumber, chapterNumber, verseNumber, savedBook, savedChapter;
    private int bookIndex;
    /**
     * Maps the zero-based verse index, as a string, to its text; speakChapter and speakVerses
     * replace it with an empty map before getVerseText fills it, and getVerseText needs it to be
     * non-null.
     */
    static HashMap<String, String> verseMap;
    NotificationManager notificationManager;
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    public boolean spinnerTouched;
    /**
     * speakChapter cancels any earlier timer before scheduling a new one, so at most one runs; the
     * play toggle's stop, a book change, leaving with back and onDestroy each cancel it and set
     * the field to null.
     */
    public static Timer repeatTimer;
    /**
     * Set from the intent's "condition" extra; while it is true, populateChapters applies
     * savedBook and savedChapter instead of the position the spinner reported.
     */
    boolean restoreSelection;
    AppHelper prefs = AppHelper.getInstance();

    /**
     * Posts a notification titled with the app name that shows the current book name and chapter;
     * tapping it opens this activity with the "Audiopass" extra. The book name sits at index
     * bookNumber - 1 of the Book array, so while bookNumber is 0 the lookup throws and the catch
     * posts nothing.
     */
    private void showNotification() {
        // With a fixed id of 0, each call replaces the earlier notification instead of adding
        // another.
        int mNotificationId = 0;
        try {
            Context context = getApplicationContext();
            notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Android 8 and later show a notification only in a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(new NotificationChannel("audio_bible", getString(R.string.Audio), NotificationManager.IMPORTANCE_HIGH));
            notificationBuilder = new NotificationCompat.Builder(context, "audio_bible");
            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            String[] sBookName = getResources().getStringArray(R.array.Book);

            // For example, bookNumber 2 and chapterNumber 5 give the second name in the Book array
            // followed by " 5".
            String text = sBookName[bookNumber - 1] + " " + chapterNumber;

            PendingIntent contentIntent = null;

            notificationBuilder.setContentText("Audio Bible :" + text);
            notificationBuilder.setOngoing(false);
            // The notification is built before its content intent exists; the intent is then
            // attached to the built object directly, and the auto-cancel flag is set again there.
            notification = notificationBuilder.build();

            Intent notificationIntent = new Intent(context, AudioBibleActivity.class);
            notificationIntent.putExtra("Audiopass", true);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.addCategory("android.intent.category.LAUNCHER");
            // SINGLE_TOP delivers the tap to an existing instance at the top of the task instead
            // of starting a second copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extras on each call. Android 12 and later require the mutability flag.
            contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = contentIntent;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify(mNotificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills verseItems with every verse text of the given chapter and attaches a fresh
     * AudioTextAdapter to the list. It also records bookNumber, chapterNumber and verseNumber for
     * the speaking methods. A book below 1 returns at once and leaves the list and fields as they
     * were.
     */
    private void loadVerses(int bookno, int chapterno, int versno) {
        if (bookno < 1) {
            return;
        }
        try {

            Cursor mcursor;
            // selectedBook is set before the chapter check, so any book of at least 1 unlocks both
            // play toggles even when chapterno is -1.
            selectedBook = String.valueOf(bookno);

            verseItems = new ArrayList<String>();
            // Every value at or below zero reaches the query as -1, the same value populateVerses
            // uses when it counts a chapter's verses.
            if (versno <= 0) {
                versno = -1;
            }
            // Since bookno is at least 1 here, only chapterno can skip this block; a chapter of -1
            // leaves the list and the stored numbers unchanged.
            if (bookno != -1 && chapterno != -1) {
                mcursor = database.getVersesForChapter(bookno, chapterno, versno);

                bookNumber = bookno;

                chapterNumber = chapterno;

                verseNumber = versno;

                if (mcursor.moveToFirst()) {

                    do {
                        // The "nkj" column carries the verse text shown in the list and spoken
                        // through getVerseText.
                        String verseText = mcursor.getString(mcursor.getColumnIndex("nkj"));

                        if (verseText != null)

                            verseText.replace("<br>", "");

                        verseItems.add(verseText);

                    } while (mcursor.moveToNext());

                }
                verseCursor = mcursor;

                // A new layout manager and adapter on each load reset the list to its top; the
                // verse spinner's scrollToPosition then moves from there.
                verseList.setLayoutManager(new LinearLayoutManager(this));

                verseAdapter = new AudioTextAdapter(this, "", verseItems, 1, 1);
                verseList.setAdapter(verseAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on the Timer's background thread, so it posts its work through the toggle button's view
     * to touch the spinner and engine on the main thread. Each tick does nothing while the engine
     * is speaking. Once the engine is idle, the tick moves the chapter spinner one position on,
     * increments chapterNumber and starts speakChapter, which cancels this timer and schedules a
     * fresh one.
     */
    private class RepeatTask extends TimerTask {
        private final ToggleButton toggleButton;

        /**
         * Only the toggle is kept, as the view whose post() reaches the main thread.
         */
        public RepeatTask(Context context, ToggleButton toggleButton,
                          String string) { {
                this.toggleButton = toggleButton;
            }

        }

        @Override
        public void run() {
            toggleButton.post(new Runnable() {
                public void run() {
                    try {
                        // Once the current chapter has been read, move on to the next one
                        if (!tts.isSpeaking()) {
                            // Selecting position p + 1 shows chapter p + 2, and chapterNumber goes
                            // up by the same one. When the spinner listener later runs on a layout
                            // pass, populateVerses sets chapterNumber to that same value; from
                            // chapter 3 at position 2, both move to chapter 4.
                            chapterSpinner.setSelection(chapterSpinner.getSelectedItemPosition() + 1);
                            chapterNumber++;
                            speakChapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Queries the chapter, strips "<br>" from each verse, and joins the texts into one string with
     * "~" after each verse, filling verseMap along the way. Two verses "A" and "B" give "A~B~"
     * plus the entries "0" to "A" and "1" to "B". The caller must have set verseMap first.
     */
    private StringBuilder getVerseText(int bookno, int chapterno, int versno) {

        StringBuilder versText = null;
        try {
            Cursor mcursor;
            mcursor = database.getVersesForChapter(bookno, chapterno, versno);

            verseTexts = new ArrayList<String>();

            try {

                if (mcursor.moveToFirst()) {

                    do {
                        String verseText = mcursor.getString(mcursor.getColumnIndex("nkj"));
                        // A null verse text throws here, and the inner catch ends the loop, so the
                        // result holds only the verses read before it.
                        verseText = verseText.replace("<br>", "");
                        verseTexts.add(verseText);

                    } while (mcursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            versText = new StringBuilder();
            for (int i = 0; i < verseTexts.size(); i++) {
                // The speaking methods split on this "~" with StringTokenizer, so a "~" inside a
                // verse would split that verse into separate utterances.
                versText.append(verseTexts.get(i) + "~");
                verseMap.put(String.valueOf(i), verseTexts.get(i));
            }
            Log.d("Verse", "" + versText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query itself throws, the outer catch returns null, and the caller's own catch
        // ends its reading.
        return versText;
    }

    /**
     * Starts the Mobile Ads SDK with a completion listener that does nothing and asks AppHelper to
     * load a banner into the ad container right away, without waiting for initialization to
     * finish.
     */
    private void loadAd() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(
                    this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {}
                    });
            prefs.loadBannerAd(this, AppHelper.bannerAdUnitId,adContainerView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Treats request code 0 as a voice data check result: a pass creates the engine only if none
     * exists, and any other result opens the platform's TTS data installer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 0) {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    // success, create the TTS instance
                    if (tts == null) {
                        tts = new TextToSpeech(this, this);
                    }
                } else {
                    // missing data, install it
                    Intent installIntent = new Intent();
                    installIntent
                            .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes whichever popup is open, checking the settings panel before the add-playlist
     * layout, and re-enables the controls that popup disabled; only with no popup open does it
     * leave the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if(pitchSettings.getVisibility()==View.VISIBLE){
                bookSpinner.setEnabled(true);
                chapterSpinner.setEnabled(true);
                verseSpinner.setEnabled(true);
                verseList.setEnabled(true);
                searchBack.setEnabled(true);
                searchDashboard.setEnabled(true);
                pitchSettings.setVisibility(View.GONE);
                pitchSettings.startAnimation(popupClose);
                speakToggle.setEnabled(true);
                menuButton.setEnabled(true);
            }else if (addPlaylistLayout.getVisibility() == View.VISIBLE) {

                bookSpinner.setEnabled(true);
                chapterSpinner.setEnabled(true);
                verseSpinner.setEnabled(true);
                verseList.setEnabled(true);
                searchBack.setEnabled(true);
                searchDashboard.setEnabled(true);
                speakToggle.setEnabled(true);
                menuButton.setEnabled(true);
                addPlaylistLayout.setVisibility(View.GONE);
                addPlaylistLayout.startAnimation(popupClose);
                speakToggle.setEnabled(true);
                menuButton.setEnabled(true);
            } else if (tts != null) {
                // Leaving with an engine stops speech, cancels the timer, shuts the engine down
                // and clears notifications. super.onBackPressed() runs first, yet the rest of this
                // block still runs in the same call. If no notification was ever built, the flags
                // line throws, and the catch skips the shutdown and cancelAll, leaving them to
                // onDestroy.
                try {
                    super.onBackPressed();
                    tts.stop();
                    if (repeatTimer != null) {
                        repeatTimer.cancel();
                        repeatTimer = null;
                    }
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    tts.shutdown();
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                super.onBackPressed();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen, reads the launch extras, restores the background color, rate, pitch and
     * voice, wires every listener and creates the engine. Setting the book spinner's adapter last
     * makes it report position 0, which reaches populateChapters and starts the book, chapter and
     * verse chain. Inner try blocks let setup continue past their own failures; a failure
     * elsewhere skips to the end of the first outer block, and the listener block after it still
     * runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.audiobible_layout);
            // Android 13 and later show the speaking notification only with this permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
            try {
                // With no extras, getExtras() returns null, so the first call throws, and
                // restoreSelection, savedBook and savedChapter keep their defaults of false, 0 and
                // 0.
                getIntent().getExtras().getInt("flag", -1);

                restoreSelection = getIntent().getExtras().getBoolean("condition", false);
                savedBook = getIntent().getExtras().getInt("book", -1);
                savedChapter = getIntent().getExtras().getInt("chapter", -1);
                getIntent().getExtras().getInt("Bindex", -1);
                getIntent().getExtras().getInt("Bspos", -1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                TextView tv = findViewById(R.id.title);
                searchBack = (ImageView) findViewById(R.id.search_backimg);
                searchDashboard = (ImageView) findViewById(R.id.search_dashboard);

                speakToggle = (ToggleButton) findViewById(R.id.Txt_ok);
                menuButton = (ImageView) findViewById(R.id.menu);

                tv.setText(getString(R.string.Audio));
                // AppHelper.fontType 0 selects codaTypeface for the title; any other value selects
                // centuryTypeface.
                tv.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);

            } catch (Exception e) {
                e.printStackTrace();
            }

            verseList = (RecyclerView) findViewById(R.id.searchlist);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AudioBibleActivity.this);
            // The color is stored as a string for Color.parseColor and defaults to "#6163d2"; a
            // value it cannot parse throws out to the outer catch and skips the rest of this
            // block.
            String colorcode = sharedPreferences.getString("BG_CLR_CODE", "#6163d2");
            RelativeLayout afullayout = (RelativeLayout) findViewById(R.id.afullayout);
            AppBarLayout ab = findViewById(R.id.AppBarLayout1);
            afullayout.setBackgroundColor(Color.parseColor(colorcode));
            ab.setBackgroundColor(Color.parseColor(colorcode));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.setStatusBarColor(Color.parseColor(colorcode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            database = new BibleDatabase(AudioBibleActivity.this);
            bookSpinner = (Spinner) findViewById(R.id.spinner_book);
            chapterSpinner = (Spinner) findViewById(R.id.spinner_chapter);
            verseSpinner = (Spinner) findViewById(R.id.spinner_verse);
            // These stay 0 until a chapter loads; loadVerses ignores a book below 1, and
            // showNotification cannot look up book 0.
            bookNumber = 0;
            chapterNumber = 0;
            verseNumber = 0;

            popupOpen = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            popupClose = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            createPlaylistLayout = (View) findViewById(R.id.inflatedcreateplaynamelayout);
            addPlaylistLayout = (View) findViewById(R.id.inflatedaddplaylistt);
            pitchSettings = (View) findViewById(R.id.pitch_settings);
            speechRateBar = (SeekBar) findViewById(R.id.sBSpeechRate);
            pitchBar = (SeekBar) findViewById(R.id.sBPitchRate);

            maleRadio = (RadioButton) findViewById(R.id.radioMale);
            femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
            tickImage = (ImageView) findViewById(R.id.tick_img);
            pauseToggle = (ToggleButton) findViewById(R.id.playpause);
            // The engine initializes asynchronously and reports back through onInit, which applies
            // the device locale.
            tts = new TextToSpeech(this, this);
            // Both the back and dashboard icons clear notifications and finish; engine shutdown is
            // left to onDestroy.
            searchBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (notificationManager != null)
                            notificationManager.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AudioBibleActivity.this.finish();
                }
            });

            searchDashboard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (notificationManager != null)
                            notificationManager.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AudioBibleActivity.this.finish();
                }
            });

            // setProgress runs before the listener is attached, so restoring the bar neither saves
            // the value again nor changes speechRate. Integer division floors the stored value to
            // a tenth: a stored 155 gives speechRate 1.55 but progress 14, which the bar reads as
            // 1.5.
            long savedSpeechRate = prefs.getSpeechRate(this);
            speechRate = savedSpeechRate / 100.0;
            // The rate is stored in hundredths and the bar maps progress p to (p + 1) / 10, so a
            // stored 100 (rate 1.0) puts the bar at 9.
            speechRateBar.setProgress((int) savedSpeechRate / 10 - 1);

            speechRateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Progress p maps to (p + 1) / 10, so progress 0 is 0.1 and progress 14 is
                    // 1.5; the value is saved on every change, not only when the drag ends.
                    double speed = progress;
                    speed = (speed + 1) / 10;

                    try {
                        AudioBibleActivity.speechRate = speed;
                         prefs.saveSpeechRate(AudioBibleActivity.this, speed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Pitch uses the same hundredths storage and (p + 1) / 10 mapping as the speech rate,
            // and it is likewise restored before its listener is attached.
            long savedPitch = prefs.getPitchRate(this);
            pitch = savedPitch / 100.0;
            pitchBar.setProgress((int) savedPitch / 10 - 1);
            pitchBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // This listener also runs when the voice radio buttons call setProgress,
                    // saving the pitch they chose a second time.
                    double speed = progress;
                    speed = (speed + 1) / 10;

                    try {
                        AudioBibleActivity.pitch = speed;
                        prefs.savePitchRate(AudioBibleActivity.this,speed);
                        // Calling onResume re-posts the notification when the engine is speaking.
                        onResume();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The voice chosen last time comes back checked.
            if (sharedPreferences.contains("maleorfemale")) (sharedPreferences.getBoolean("maleorfemale", true) ? maleRadio : femaleRadio).setChecked(true);
            // The saved voice is checked before these listeners exist, so restoring it does not
            // reset the pitch; only a later user choice does.
            maleRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        // A voice is just a preset pitch, 0.5 here and 1.1 for the female choice;
                        // each choice also stores which radio was picked under "maleorfemale", so
                        // the next launch can check it again.
                        AudioBibleActivity.pitch = 0.5;
                        // Progress p stands for (p + 1) / 10, so 0.5 is at 4 and 1.1 at 10.
                        pitchBar.setProgress((int) Math.round(pitch * 10) - 1);
                        prefs.savePitchRate(AudioBibleActivity.this,
                                                  AudioBibleActivity.pitch);
                        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putBoolean("maleorfemale",true);
                        // commit() writes synchronously, so the choice is stored before the
                        // listener returns.
                        editor.commit();
                    }
                }
            });

            femaleRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        AudioBibleActivity.pitch = 1.1;
                        pitchBar.setProgress((int) Math.round(pitch * 10) - 1);
                        prefs.savePitchRate(AudioBibleActivity.this,
                                                  AudioBibleActivity.pitch);
                        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putBoolean("maleorfemale",false);
                        editor.commit();
                    }
                }
            });

            // Index 0 holds the prompt so that spinner position n matches book n, the value
            // populateChapters uses as the book index.
            List<String> categories = new Vector<String>();

            categories.add("Select the Book");

            String[] sBookName = AudioBibleActivity.this.getResources().getStringArray(R.array.Book);

            for (int i = 0; i < sBookName.length; i++)
                categories.add(sBookName[i]);

            bookSpinner.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    spinnerTouched = true;
                    return false;
                }
            });

            bookSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    // Any book change rebuilds the chapters first, then stops current speech and
                    // the timer; unchecking the play toggle also runs that toggle's own stop
                    // branch, which clears the notifications.
                    populateChapters(position);
                    try {
                        if (tts.isSpeaking()) {
                            tts.stop();
                            speakToggle.setChecked(false);
                        }
                        if (repeatTimer != null) {
                            repeatTimer.cancel();
                            repeatTimer = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            ArrayAdapter<String> dataAdapter = new ThemedArrayAdapter(AudioBibleActivity.this,
                    R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, categories);

            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            bookSpinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The settings popup opens only while the engine is silent. The verse adapter refresh
            // runs either way; before any chapter has loaded, the adapter is null and the catch
            // absorbs the failure.
            menuButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (tts.isSpeaking()) {
                            Toast.makeText(getApplicationContext(), "Please Stop The Speech", Toast.LENGTH_SHORT).show();
                        } else {
                            pitchSettings.setVisibility(View.VISIBLE);
                            pitchSettings.startAnimation(popupOpen);
                            bookSpinner.setEnabled(false);
                            chapterSpinner.setEnabled(false);
                            verseSpinner.setEnabled(false);
                            verseList.setEnabled(false);
                            searchBack.setEnabled(false);
                            searchDashboard.setEnabled(false);
                            speakToggle.setEnabled(false);
                            menuButton.setEnabled(false);
                        }
                        verseAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Checking play with no book chosen shows a toast and unchecks the toggle; with the
            // engine idle it starts speakChapter; if speech is already running, checking acts as
            // stop. Unchecking stops speech, cancels the timer and clears notifications, unless no
            // engine exists.
            speakToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        try {
                            // selectedBook is set only by loadVerses, so it stays null until a
                            // chapter has been loaded.
                            if (selectedBook == null) {

                                Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT).show();
                                speakToggle.setChecked(false);
                            } else if (!tts.isSpeaking()) {
                                speakChapter();
                            } else {
                                if (tts != null) {
                                    tts.stop();

                                    if (repeatTimer != null) {
                                        repeatTimer.cancel();
                                        repeatTimer = null;
                                    }
                                    try {
                                        notificationManager.cancelAll();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (tts == null) {
                            return;
                        }
                        tts.stop();
                        if (repeatTimer != null) {
                            repeatTimer.cancel();
                            repeatTimer = null;
                        }
                        try {
                            notificationManager.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Reads the current chapter once through speakVerses, with no timer to advance
            // chapters and no notification; unchecking only stops speech.
            pauseToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        try {
                            if (selectedBook == null) {

                                Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT).show();
                                speakToggle.setChecked(false);
                            } else if (!tts.isSpeaking()) {
                                speakVerses();
                            } else {
                                if (tts != null) {
                                    tts.stop();
                                    try {
                                        notificationManager.cancelAll();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (tts != null) {
                            tts.stop();
                        }
                    }
                }
            });

            tickImage = (ImageView) findViewById(R.id.tick_img);
            tickImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the settings popup and re-enables the controls, then unchecks
                    // pauseToggle, whose listener also stops speech.
                    AudioBibleActivity.this.pitchSettings.setVisibility(View.GONE);
                    AudioBibleActivity.this.pitchSettings.startAnimation(AudioBibleActivity.this.popupClose);
                    AudioBibleActivity.this.bookSpinner.setEnabled(true);
                    AudioBibleActivity.this.chapterSpinner.setEnabled(true);
                    AudioBibleActivity.this.verseSpinner.setEnabled(true);
                    AudioBibleActivity.this.verseList.setEnabled(true);
                    AudioBibleActivity.this.searchBack.setEnabled(true);
                    AudioBibleActivity.this.searchDashboard.setEnabled(true);
                    AudioBibleActivity.this.speakToggle.setEnabled(true);
                    AudioBibleActivity.this.menuButton.setEnabled(true);
                    AudioBibleActivity.this.pauseToggle.setChecked(false);
                    if (tts != null) {
                        tts.stop();
                    }
                }
            });
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the last verse cursor and the database, then stops speech, cancels the timer, shuts
     * the engine down and clears notifications. Because tts and repeatTimer are static, this also
     * affects any other instance that shares them.
     */
    @Override
    protected void onDestroy() {
        try {
            if (verseCursor != null)
                verseCursor.close();
            if (database != null)
                database.close();
            if (tts != null) {
                try {
                    tts.stop();
                    if (repeatTimer != null) {
                        repeatTimer.cancel();
                        repeatTimer = null;
                    }
                    tts.shutdown();
                    // notificationManager stays null if showNotification never ran; this line then
                    // throws after the shutdown, and the catch skips the flag change.
                    notificationManager.cancelAll();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the device's default locale once the engine is ready. A supported language returns
     * silently; missing or unsupported language data shows a toast and logs, and a failed
     * initialization only logs.
     */
    @Override
    public void onInit(int status) {
        try {
            String msg = null;
            if (status == TextToSpeech.SUCCESS) {
                // Setting speech language
                int result = tts.setLanguage(Locale.getDefault());
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Language data is missing or the language is not supported.
                    Toast.makeText(this, "Language not supported", Toast.LENGTH_LONG).show();
                    msg = "Language is not supported";
                } else {
                    return;
                }

            } else {
                msg = "Initilization Failed";
            }
            Log.e("TTS", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning to the activity, for example from a notification tap, re-posts the notification
     * while speech continues; the pitch bar listener also calls this directly.
     */
    @Override
    public void onResume() {
        try {

            if (tts.isSpeaking()) {
                showNotification();
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chapter spinner for the book at spinner position bindex, which is also the book
     * number, using the row count of getChapters. Position 0 is the prompt, so this moves the book
     * spinner to 1, whose listener calls this method again with 1; the current call still goes on
     * with index 0.
     */
    private void populateChapters(int bindex) {
        try {

            // The book and chapter from the launching intent are applied until the book spinner
            // reports that book; then the flag is cleared and later selections follow the spinners.
            if (restoreSelection) {
                bookSpinner.setSelection(savedBook);
                bookIndex = savedBook;
            } else {
                if (bindex == 0) {
                    bookSpinner.setSelection(1);
                }

                bookIndex = bindex;
            }
            String stitle;

            Cursor mcursor;
            mcursor = database.getChapters(bookIndex);

            stitle = getString(R.string.chapter_english);

            List<String> categories = new Vector<String>();

            // One label per row: a book whose query returns three rows gets the chapter label
            // followed by 1, 2 and 3.
            for (int i = 1; i <= mcursor.getCount(); i++)
                categories.add(stitle + " " + i);
            mcursor.close();

            ArrayAdapter<String> dataAdapter = new ThemedArrayAdapter(AudioBibleActivity.this,
                    R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, categories);

            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            chapterSpinner.setAdapter(dataAdapter);

            // The listener passes the zero-based chapter position; populateVerses adds one for the
            // database.
            chapterSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int chapterNo, long arg3) {

                    populateVerses(bookIndex, chapterNo, -1);

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // A trace with intent book 5 and chapter 2: the first call arrives with bindex 0,
            // selects book 5 and chapter position 2, and keeps the flag because 0 differs from 5.
            // The book spinner then reports 5, the same positions are applied again, and the flag
            // clears.
            if (restoreSelection) {
                chapterSpinner.setSelection(savedChapter);
                restoreSelection = bindex != savedBook;
            } else {
                chapterSpinner.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the verse spinner with the verse count for the zero-based chapter position chapterNo,
     * then has loadVerses fill the list with the whole chapter. It also sets bookNumber and
     * chapterNumber, so position 0 of book 1 becomes book 1, chapter 1 for speaking.
     */
    private void populateVerses(int bookIndex, int chapterNo, int verseNo) {
        try {

            Cursor mcursor = database.getVersesForChapter(bookIndex, chapterNo + 1, verseNo);
            bookNumber = bookIndex;
            chapterNumber = chapterNo + 1;
            verseCursor = mcursor;

            List<String> categories = new Vector<String>();

            // Position 0 is a header, so position n matches verse n.
            categories.add("Verse");

            for (int i = 1; i <= mcursor.getCount(); i++)
                categories.add(" " + i);

            Log.d("allVetrse", String.valueOf(categories));

            ArrayAdapter<String> dataAdapter = new ThemedArrayAdapter(AudioBibleActivity.this,
                    R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, categories);

            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            verseSpinner.setAdapter(dataAdapter);

            verseSpinner.setSelection(verseNo);
            loadVerses(bookNumber, chapterNumber, -1);

            verseSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    try {
                        verseAdapter.notifyDataSetChanged();

                        // Verse n at position n scrolls to list row n - 1, its zero-based index;
                        // verse 3, for example, goes to row 2.
                        verseList.scrollToPosition((arg2 - 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the current pitch and rate, stops any speech, and queues each verse in order as its
     * own utterance with QUEUE_ADD. It then schedules the repeat check for 20 seconds after the
     * start and every 20 seconds after that, so the next chapter begins at most about 20 seconds
     * after the engine goes idle, and posts the notification.
     */
    public void speakChapter() {
        try {
            tts.setPitch((float) pitch);
            Log.d("pitch", ""+pitch);
            tts.setSpeechRate((float) speechRate);
            // getVerseText writes into this map, so it must be replaced before that call; a new
            // map per reading drops the previous chapter's entries.
            verseMap = new HashMap<String, String>();
            if (tts.isSpeaking()) {
                tts.stop();
            }
            StringBuilder verse = getVerseText(bookNumber, chapterNumber, verseNumber);
            // StringTokenizer returns no empty tokens, so the trailing "~" adds no empty
            // utterance.
            StringTokenizer tokenizer = new StringTokenizer(verse.toString(),"~");

            while(tokenizer.hasMoreTokens()) {
                tts.speak(tokenizer.nextToken(),TextToSpeech.QUEUE_ADD,null);
            }
            if(repeatTimer != null){
                repeatTimer.cancel();
                repeatTimer = null;
            }
            repeatTimer = new Timer();
            repeatTimer.schedule(new RepeatTask(AudioBibleActivity.this, speakToggle, "Repeat"), 20000, 20000);
            showNotification();
        } catch (Exception e) {
        }
    }

    /**
     * Queues the chapter the same way speakChapter does but schedules no timer and posts no
     * notification, so reading stops at the chapter's end; any timer left from speakChapter is
     * cancelled.
     */
    public void speakVerses() {

        try {
            tts.setPitch((float) pitch);
            Log.d("pitch", ""+pitch);
            tts.setSpeechRate((float) speechRate);

            verseMap = new HashMap<String, String>();
            if (tts.isSpeaking()) {
                tts.stop();
            }
            StringBuilder verse = getVerseText(bookNumber, chapterNumber,
                    verseNumber);
            StringTokenizer tokenizer = new StringTokenizer(verse.toString(),"~");

            while(tokenizer.hasMoreTokens()) {
                tts.speak(tokenizer.nextToken(),TextToSpeech.QUEUE_ADD,null);
            }
            if(repeatTimer != null){
                repeatTimer.cancel();
                repeatTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
