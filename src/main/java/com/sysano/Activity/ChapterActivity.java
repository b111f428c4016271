/*
 * Builds a chapter picker entirely in code: a header with a back arrow, a "Verse" button and the
 * book title, an empty footer, and a six-column grid of numbered buttons between them. onCreate
 * reads the chapter count and title from the launching intent. It then creates one button per
 * chapter, with id 1000 plus its zero-based index, and hands the buttons to ChapterAdapter. A tap
 * on any button goes through chapterClickListener, which starts ProgressTask, turns the button id
 * back into a one-based chapter number, stores it in selectedChapter and calls
 * finishWithSelection, which returns it under result code 5. The back arrow and the "Verse" button
 * finish without setting a result.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.bible.adapters.ChapterAdapter;
import helpers.AppHelper;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ChapterActivity extends AppCompatActivity {


    /**
     * Read once when the activity object is created; onCreate compares it with JELLY_BEAN to pick
     * the background setter for the chapter buttons.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    ChapterAdapter chapterAdapter = null;
    /**
     * One listener is shared by every chapter button and tells them apart only by view id, so it
     * depends on the id scheme set in onCreate.
     */
    View.OnClickListener chapterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // On HONEYCOMB and newer the task is put on the serial executor explicitly; older
                // versions use plain execute().
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
                    new ProgressTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                else
                    new ProgressTask().execute();

                int currBtnId = view.getId();
                String currentBtnStr = Integer.valueOf(currBtnId).toString();
                // Button ids are 1000 plus the zero-based index, so this gives the one-based
                // chapter: the third button has id 1002 and yields 1002 - 1000 + 1 = 3. The string
                // round trip returns the same int as the id.
                int listPos = Integer.parseInt(currentBtnStr) - 1000 + 1;

                // Stored in the field because finishWithSelection takes no argument and reads the
                // chapter from here.
                selectedChapter = listPos;

                finishWithSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * One-based chapter number picked in the grid; only the chapter click listener writes it.
     */
    private int selectedChapter;

    /**
     * Sends the chapter back in two forms, as the int extra "index" and as its decimal string
     * "strpost" (chapter 3 gives 3 and "3"), under result code 5, then closes the screen.
     */
    public void setResultAndFinish(int i) {
        try {
            String strPost = "" + i;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("index", i);
            returnIntent.putExtra("strpost", strPost);
            setResult(5, returnIntent); // Run when chapter is changed in chapter activity..
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishWithSelection() {
        setResultAndFinish(selectedChapter); // Run when chapter is changed in chapter activity.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int chapterCount = 0;
        String title = "";
        try {

            // If the intent has no extras, getExtras() returns null and this call throws; the
            // catch then leaves chapterCount at 0 and the title empty, so the grid gets no
            // buttons.
            chapterCount = getIntent().getExtras().getInt("BNoOfChapter", 0); // To get no of chapters in chapter activity
            title = getIntent().getExtras().getString("title");
            Log.d("lIntBtncnt", chapterCount + "-");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            try {
                // Root layout in chapter activity
                RelativeLayout rootRelLayout = new RelativeLayout(this);
                rootRelLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                rootRelLayout.setGravity(Gravity.FILL);
                rootRelLayout.setBackgroundColor(Color.parseColor("#ffffff"));


                // Header Layout in chapter activity...
                RelativeLayout headerRelLayout = new RelativeLayout(this);
                // The grid's BELOW rule refers to this id, so it must be set before the grid's
                // params are built.
                headerRelLayout.setId(101);
                headerRelLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
                headerRelLayout.setPadding(2, 2, 2, 2);

                RelativeLayout.LayoutParams headerRelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppHelper.dpToPx(this, 50));
                headerRelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params5.addRule(RelativeLayout.CENTER_IN_PARENT);
                params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params5.addRule(RelativeLayout.CENTER_VERTICAL);

                rootRelLayout.addView(headerRelLayout, headerRelLayoutParams);


                // Back Icon in header layout
                ImageView backarrowImg = new ImageView(this);
                backarrowImg.setImageResource(R.drawable.back_arrow_selector);

                RelativeLayout.LayoutParams arrowImgParams = new RelativeLayout.LayoutParams(AppHelper.dpToPx(this, 20), AppHelper.dpToPx(this, 40)); //Always use dpToPx when pass dimensions i.e dp
                // setMargins takes raw pixels, so these 12 px are not scaled by density, unlike
                // the 20 by 40 dp size.
                arrowImgParams.setMargins(12, 0, 0, 0);
                arrowImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                backarrowImg.setLayoutParams(arrowImgParams);


                RelativeLayout.LayoutParams lprPosition = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lprPosition.setMargins(25, 0, 0, 0);
                lprPosition.addRule(RelativeLayout.CENTER_VERTICAL);


                // Verse Button in header layout
                Button verseBtn = new Button(this);
                verseBtn.setText("Verse");
                verseBtn.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
                verseBtn.setTextSize(16f);
                verseBtn.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                verseBtn.setGravity(Gravity.CENTER_VERTICAL);
                verseBtn.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                verseBtn.setLayoutParams(lprPosition);
                verseBtn.setOnClickListener(new View.OnClickListener() // When click the verse it will close the chapter activity...
                {
                    @Override
                    public void onClick(View v) {

                        // Finishing without setResult gives the caller RESULT_CANCELED, so no
                        // chapter change is reported.
                        finish();

                    }
                });


                // Chapter Title in header layout
                TextView titleText = new TextView(this);
                titleText.setText(title);
                titleText.setTextColor(Color.parseColor("#000000"));
                titleText.setTextSize(18);
                titleText.setTypeface(Typeface.create("arial", 18));

                RelativeLayout.LayoutParams titlelprPosition = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titlelprPosition.addRule(RelativeLayout.CENTER_IN_PARENT);


                // In header layout we add previous layouts...
                headerRelLayout.addView(backarrowImg);
                headerRelLayout.addView(verseBtn, lprPosition);
                headerRelLayout.addView(titleText, titlelprPosition);


                RelativeLayout.LayoutParams backImgparms = new RelativeLayout.LayoutParams(50, 50);

                backImgparms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                backImgparms.addRule(RelativeLayout.CENTER_VERTICAL);

                RelativeLayout footerRelLayout = new RelativeLayout(this);
                // Given an id so the grid's ABOVE rule can refer to the footer.
                footerRelLayout.setId(102);
                footerRelLayout.setPadding(2, 2, 2, 2);
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootRelLayout.addView(footerRelLayout, footerParams);


                // Chapter grid layout
                GridView dynamicGridView = new GridView(this);
                dynamicGridView.setVerticalSpacing(2);
                dynamicGridView.setHorizontalSpacing(2);
                RelativeLayout.LayoutParams dynamicGridViewParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                dynamicGridViewParms.setMargins(9, 14, 9, 2);
                // With ABOVE the footer and BELOW the header, the MATCH_PARENT grid is fitted into
                // the space between them instead of covering the whole screen.
                dynamicGridViewParms.addRule(RelativeLayout.ABOVE, footerRelLayout.getId());
                dynamicGridViewParms.addRule(RelativeLayout.BELOW, headerRelLayout.getId());
                rootRelLayout.addView(dynamicGridView, dynamicGridViewParms);

                //==========================Buttons dynamically create button====================================================//

                Button chapterDynamicBtns[] = new Button[chapterCount + 1];
                ArrayList<Button> chapters = new ArrayList<>();

                for (int i = 0; i < chapterCount; i++) {
                    chapterDynamicBtns[i] = new Button(this);

                    // Pads single digits to two characters: index 0 gives "01", index 8 gives
                    // "09", index 9 gives "10".
                    String str_chapter = (i + 1 > 9) ? (i + 1) + "" : "0" + (i + 1) + "";

                    chapterDynamicBtns[i].setText(str_chapter);
                    chapterDynamicBtns[i].setText(str_chapter);
                    // The click listener decodes this id with id - 1000 + 1, so the base 1000 must
                    // stay in step with that line.
                    chapterDynamicBtns[i].setId(i + 1000);
                    chapterDynamicBtns[i].setHeight(8);
                    chapterDynamicBtns[i].setWidth(8);
                    chapterDynamicBtns[i].setTag(i + 1);
                    chapterDynamicBtns[i].setTextSize(22);
                    // setBackground exists only from JELLY_BEAN on, so older devices use
                    // setBackgroundDrawable. The else branch's test always holds when the first
                    // one fails.
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        chapterDynamicBtns[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.bordershadow_btm_right));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        chapterDynamicBtns[i].setBackground(getResources().getDrawable(R.drawable.bordershadow_btm_right));
                    }

                    chapterDynamicBtns[i].setOnClickListener(chapterClickListener);

                    chapters.add(chapterDynamicBtns[i]);


                }
                // The adapter is given the ready-made buttons rather than chapter numbers, so the
                // listener and ids set above travel with each grid cell.
                chapterAdapter = new ChapterAdapter(ChapterActivity.this, chapters);
                dynamicGridView.setAdapter(chapterAdapter);

                // Six per row: a book of 50 chapters gives 8 full rows of 6 (48) plus a row of 2.
                dynamicGridView.setNumColumns(6);

                dynamicGridView.setSelection(2);

                // Runs only after the whole view tree is built; an exception earlier in this block
                // is caught and leaves the activity with no content view.
                setContentView(rootRelLayout);


                backarrowImg.setOnClickListener(new View.OnClickListener() { // When click on Back icon at top it will goes back previous screen
                    @Override
                    public void onClick(View v) {
                        // Like the Verse button, this closes without a result, which the caller
                        // receives as RESULT_CANCELED.
                        finish();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // This task is used to display the please wait popup....
    private class ProgressTask extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        /**
         * Runs on the UI thread after doInBackground and closes the dialog shown in onPreExecute;
         * the null check covers a dialog that was never created.
         */
        @Override
        protected void onPostExecute(String strFromDoInBg) {

            if (progressDialog != null)
                progressDialog.dismiss();

        }

        /**
         * Does no work and returns at once, so the dialog is dismissed as soon as the serial
         * executor reaches this task.
         */
        @Override
        protected String doInBackground(String... area) {

            return null;
        }

        /**
         * Runs on the UI thread before doInBackground; the dialog is indeterminate and the back
         * key can cancel it.
         */
        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ChapterActivity.this);
            progressDialog.setTitle("Please wait..");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();

        }
    }

}
