/*
 * Shows the user's saved verse bookmarks in a list, opens one in the Bible reader, deletes one
 * after a confirmation dialog, and shows a banner ad. onCreate styles the screen from the stored
 * background colour, opens a BibleDatabase and calls loadBookmarks. loadBookmarks turns the
 * per-bookmark cursors from getBookmarkCursors, plus the dates from getBookmarkCursor, into
 * parallel string lists for a BookmarkAdapter. openBookmark and the dialog's OK handler take a
 * list position and query getBookmarkCursors again. They read book, chapter and verse from the
 * cursor at that index into shared fields, then close every cursor they fetched. A delete that
 * returns a message reloads the list, and onDestroy closes the last kept cursor and the database.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;

import app.adapters.BookmarkAdapter;
import app.bible.database.BibleDatabase;
import helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class Bookmark extends AppCompatActivity {
    ListView listView;
    /**
     * Cursor left open by the most recent loadBookmarks; onDestroy closes it.
     */
    private Cursor lastCursor;
    /**
     * book, verse and chapter are shared between openBookmark and the delete handler, which store
     * the chosen bookmark's values here. openBookmark then reads these fields, not its locals, to
     * build the reader intent.
     */
    int book;
    int verse;
    int chapter;
    Cursor currentCursor;
    int deletePosition;
    private BibleDatabase dbHelper;
    /**
     * Shared helper that supplies the typefaces, the current font choice and banner-ad loading
     * used by this screen.
     */
    AppHelper appHelper=AppHelper.getInstance();

    /**
     * Starts the Mobile Ads SDK and asks the helper for a banner in the ad container; any failure
     * is printed and the screen carries on without an ad.
     */
    private void loadAd() {

        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this,new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The banner is requested straight after initialize, without waiting for the empty
            // completion callback above.
            appHelper.loadBannerAd(Bookmark.this, AppHelper.menuAdUnitId,adContainerView);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

 /**
  * Builds one row per bookmark cursor that has a first row. The text, version and "book chapter :
  * verse" link come from that cursor. Dates come from a separate cursor and are paired with rows
  * only by order. Any failure outside the per-cursor and date blocks is logged and leaves the
  * list's previous adapter in place.
  */
 private void loadBookmarks() {
        List<Cursor> bookcursorslist=null;
        Cursor datecursor;
        try {
            int listcount;
            // A failing query is treated as zero bookmarks, so the loop is skipped and the adapter
            // gets empty text, link and version lists.
            try{
              bookcursorslist = dbHelper.getBookmarkCursors();
             listcount = bookcursorslist.size();
            }catch (Exception e){
               e.printStackTrace();
                listcount=0;
            }

            ArrayList<String> nlist=new ArrayList<>();
            ArrayList<String> bdatelist=new ArrayList<>();
            ArrayList<String> biblelinklist=new ArrayList<>();
            ArrayList<String> versionlist=new ArrayList<>();
                  for (int i=0;i<listcount;i++)
                   {
                    // Closes the cursor read before, from this loop or the previous load; only the
                    // last one stays open until onDestroy.
                    if (currentCursor != null)
                        currentCursor.close();
                    currentCursor=bookcursorslist.get(i);
                    String[] BookTitleArray = this.getApplicationContext().getResources().getStringArray(R.array.Book);
                    try {
                        // An empty cursor adds nothing to any list, so that bookmark gets no row
                        // and later rows move up one position.
                        if (currentCursor.moveToFirst()) {
                                String nmaintext = currentCursor.getString(currentCursor.getColumnIndex("nkj"));
                                // Stored text may contain "<br>" markup, which is removed before
                                // display.
                                nmaintext=nmaintext.replace("<br>", "");
                                nlist.add(nmaintext);

                                String versiontext = currentCursor.getString(currentCursor.getColumnIndex("Version"));
                                versiontext=versiontext.replace("<br>", "");
                                versionlist.add(versiontext);

                                short book=currentCursor.getShort(currentCursor.getColumnIndex("Book"));
                                short chapter=currentCursor.getShort(currentCursor.getColumnIndex("Chapter"));
                                short verse=currentCursor.getShort(currentCursor.getColumnIndex("Version"));

                            // Book numbers count from 1 while the title array counts from 0. Book
                            // 1, chapter 3, verse 16 becomes the first title followed by " 3 :
                            // 16".
                            biblelinklist.add(BookTitleArray[book-1]+" "+chapter+" : "+verse);
                            }
                        }
                    catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            // Collects every bookmark date, in cursor order, for the adapter's date list, and
            // closes that cursor after reading.
            try{
            datecursor = dbHelper.getBookmarkCursor();
                if (datecursor.moveToFirst()) {
                    do {
                        String datetext = datecursor.getString(datecursor.getColumnIndex("Date"));
                        datetext=datetext.replace("<br>", "");
                        bdatelist.add(datetext);
                    } while (datecursor.moveToNext());
                }
                datecursor.close();
            }catch (Exception e){
              e.printStackTrace();
            }

             // Keeps the cursor read last so onDestroy can close it; it is also closed at the
             // start of the next load.
             lastCursor = currentCursor;
            ArrayList<String> colorslist = new ArrayList<>();
            ArrayList<String> filtercolorslist = new ArrayList<>();
            colorslist.add("#ff5e8b");
            colorslist.add("#40e194");
            colorslist.add("#1f6eff");
            colorslist.add("#ffc574");
            colorslist.add("#9e88ff");
            colorslist.add("#a7ba04");
            // Colours are assigned in a repeating cycle of six. With 8 rows, rows 0 to 5 take
            // colours 0 to 5. At row 6, c is 6, so it resets to 0 and row 6 gets colour 0, then
            // row 7 gets colour 1.
            int c = 0;
            for (int i = 0; i < nlist.size(); i++) {
                if (c < colorslist.size()) {
                    filtercolorslist.add(colorslist.get(c));
                } else {
                    c = 0;
                    filtercolorslist.add(colorslist.get(c));
                }
                c++;
            }
            // The adapter receives the text, date, link, version and colour lists, which are
            // matched by index.
            BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(this, nlist, bdatelist, biblelinklist,versionlist, filtercolorslist);
            listView.setAdapter(bookmarkAdapter);


        }
        catch (Exception e)
        {
            Log.d("SSSSS","111="+e.toString());
        }
    }
     /**
      * Shows an animated confirmation dialog styled with the stored background colour; OK deletes
      * the bookmark at the given list position and Cancel just closes the dialog.
      */
     public void showDeleteDialog(final int position)
     {
         try{
             NiftyDialogBuilder alertBox = NiftyDialogBuilder.getInstance(this);
             Effectstype fall = Effectstype.Fall;
             alertBox.withTitle(null);
             alertBox.withTitleColor("#fdff33");
             alertBox.withDividerColor("#11000000");
             alertBox.withMessage(null);
             alertBox.withMessageColor("#fdff33");
             alertBox.withDialogColor("#FFFFFF");
             alertBox.withIcon(null);
             // The dialog only closes through its buttons, not by tapping outside it.
             alertBox.isCancelableOnTouchOutside(false);
             alertBox.withDuration(300);
             alertBox.withEffect(fall);
             alertBox.setCustomView(R.layout.alertbox_custom_layout,this);
             alertBox.show();
             TextView msgtv=alertBox.findViewById(R.id.alertBoxTV);
             TextView titletv=alertBox.findViewById(R.id.titleTV);
             RelativeLayout mainhead=alertBox.findViewById(R.id.headRlayout);
             titletv.setText("Bookmark");
             msgtv.setText("Do you want to delete bookmark?");
             msgtv.setTypeface(appHelper.fontType==0?appHelper.codaTypeface:appHelper.centuryTypeface);
             titletv.setTypeface(appHelper.fontType==0?appHelper.codaTypeface:appHelper.centuryTypeface);
             LiveButton dialogOkBtn=alertBox.findViewById(R.id.alertBoxDownloadokBtn);
             LiveButton dialogcancelBtn=alertBox.findViewById(R.id.alertBoxDownloadCancelBtn);
             LinearLayout linearLayout=alertBox.findViewById(R.id.bmaLayout);
             SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
             // The stored background colour falls back to #6163d2 when none is saved.
             String colorcode=preference.getString("BG_CLR_CODE","#6163d2");
             String opacitycode=colorcode.replace("#","");
             mainhead.setBackgroundColor(Color.parseColor(colorcode));
             linearLayout.setBackgroundColor(Color.parseColor(colorcode));
             // Prefixing "#E6" to the six hex digits gives an ARGB colour at alpha 0xE6, which is
             // 230 of 255. With the default, the result is #E66163d2.
             dialogOkBtn.setBackgroundColor(Color.parseColor("#E6"+opacitycode));
             dialogOkBtn.setShadowColor(Color.parseColor("#FFFFFF"));
             dialogcancelBtn.setBackgroundColor(Color.parseColor("#E6"+opacitycode));
             dialogcancelBtn.setShadowColor(Color.parseColor("#FFFFFF"));

             dialogOkBtn.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                     // Start at -1 so that values stay at -1 when the cursor has no row or throws.
                     short book=-1;
                     short chapter=-1;
                     short verse=-1;
                     try{
                         // The dialog closes before the database work, so it disappears even if
                         // the delete fails.
                         alertBox.cancel();
                         try {
                             deletePosition=position;
                             // Queries the bookmark cursors again and picks the one at the tapped
                             // position, so list rows and cursors are matched by their order.
                             List<Cursor> bookcursorslist = dbHelper.getBookmarkCursors();
                             Cursor cursor = bookcursorslist.get(position);
                             try {
                                 if (cursor != null) {
                                     cursor.moveToFirst();
                                     if(cursor.getCount()>=1)
                                     {
                                         book = cursor.getShort(cursor.getColumnIndex("Book"));
                                         chapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                                         verse = cursor.getShort(cursor.getColumnIndex("Version"));

                                         Bookmark.this.book=book;
                                         Bookmark.this.chapter=chapter;
                                         Bookmark.this.verse=verse;
                                     }
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                             // Every fetched cursor is closed here, not just the one that was
                             // read.
                             for (Cursor c : bookcursorslist)
                                 c.close();

                             // Unread values stay -1 and are still passed on
                             String message=dbHelper.toggleBookmark(book,chapter,verse,2);
                             // Only a returned message longer than two characters is shown as a
                             // toast and triggers a reload of the list.
                             if(message.length()>2)
                             {
                                 Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                                 loadBookmarks();
                             }
                         }
                         catch (Exception e)
                         {
                             e.printStackTrace();
                         }

                     }
                     catch (Exception e)
                     {

                     }

                 }

             });

             dialogcancelBtn.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {

                     alertBox.cancel();
                 }
             });
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
         }

      /**
       * Shares text through the system chooser as plain text. Line-break tags become newlines, and
       * the other listed tags and "~" are removed.
       */
      public void shareText(String text)
    {

        try {
            String[] BookTitleArray = this.getResources().getStringArray(R.array.Book);
            String message=text.replace("~","").replace("<font><strong><small>","").replace("</small></strong></font>","").replace("<br/>","\n").replace("</b>","").replace("<br>","\n").replace("<b>","").replace("<b/>","");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,message);
            intent.setType("text/plain");
            // The subject and chooser title both use the app name followed by " 1.1".
            intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name)+" 1.1");
            startActivity(Intent.createChooser(intent, "Share Application "+getResources().getString(R.string.app_name)+" 1.1"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
      /**
       * Opens the bookmark at the given list position in BibleDetailActivity. It reads book,
       * chapter and verse into the shared fields, closes the fetched cursors, and then starts the
       * reader with those field values.
       */
      public void openBookmark(int position)
           {
       try {
            try {
         // The list is disabled while the bookmark is looked up and the reader is started; it is
         // turned back on after startActivity returns.
         listView.setEnabled(false);
         List<Cursor> bookcursorslist = dbHelper.getBookmarkCursors();
         Cursor cursor = bookcursorslist.get(position);
         try {
             if (cursor != null) {
                 cursor.moveToFirst();
                 // When the cursor has no rows, the fields keep the values that an earlier open or
                 // delete stored, and those values are what is sent.
                 if(cursor.getCount()>=1)
                 {
                     short book = cursor.getShort(cursor.getColumnIndex("Book"));
                     short chapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                     short verse = cursor.getShort(cursor.getColumnIndex("Version"));

                     this.book=book;
                     this.chapter=chapter;
                     this.verse=verse;


                 }
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         for (Cursor c : bookcursorslist)
             c.close();

             }
                       catch (Exception e)
                       {
                           e.printStackTrace();
                           // If fetching the cursors fails, the method returns before any intent
                           // is built.
                           return;
                       }



         try {


             Intent intent = new Intent(Bookmark.this,BibleDetailActivity.class);
             Bundle bundle = new Bundle();
             // The book number is sent as a string, while chapter and verse are sent as ints; the
             // reader counts its target verse from 0.
             bundle.putString("Bindex", "" + book);
             bundle.putInt("Bspos", chapter);
             bundle.putInt("flag_verse", verse - 1);
             // Marks the launch with the "verseofday_check" flag that the reader receives
             // alongside the position values.
             bundle.putBoolean("verseofday_check", true);

             intent.putExtras(bundle);
             startActivity(intent);
             // Replaces the default transition with a fade in and fade out.
             overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
             listView.setEnabled(true);
         } catch (Exception e) {
             e.printStackTrace();
         }

         }
        catch (Exception e)
        {
         e.printStackTrace();
        }

          }
               /**
                * Inflates the layout, sets the back button, title font and list dividers, and
                * opens the database. It then colours the layout and status bar from the stored
                * colour, loads the bookmarks and starts the ad. Any exception after super.onCreate
                * is printed and leaves the screen partly set up.
                */
               @Override
              public void onCreate(Bundle savedInstanceState)
               {
                super.onCreate(savedInstanceState);
                try {
                 setContentView(R.layout.bookmark_layout);
                   listView = (ListView) findViewById(android.R.id.list);
                   TextView titleView = (TextView) findViewById(R.id.titleTV);
                     TextView backView = (TextView) findViewById(R.id.backImg);
                     // The back control is a text view whose glyph is drawn in the app's basics
                     // typeface.
                     backView.setText("H");
                     backView.setTypeface(appHelper.appBasicsTypeface);
                     backView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             onBackPressed();
                         }
                     });

                   titleView.setTypeface(appHelper.fontType==0?appHelper.codaTypeface:appHelper.centuryTypeface);
                   try{
                       listView.setDivider(null);
                       listView.setDividerHeight(0);
                   }
                   catch (Exception e){
                       e.printStackTrace();
                   }
                   // The database must exist before loadBookmarks runs, since that call queries
                   // it.
                   dbHelper = new BibleDatabase(this);
                   int flag = -1;
                   try {
                       Bundle bundle = getIntent().getExtras();
                       // With no extras, getExtras returns null, the call throws, and flag stays
                       // -1.
                       flag = bundle.getInt("flag", -1);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                    TextView backimage= findViewById(R.id.backImg);
                    backimage.setText("H");
                    backimage.setTypeface(appHelper.appBasicsTypeface);
                    // Setting a listener on the same view again replaces the one set above, so
                    // tapping it calls finish().
                    backimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            finish();
                        }
                    });
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
                String colorcode=preference.getString("BG_CLR_CODE","#6163d2");
                   RelativeLayout layout = (RelativeLayout) findViewById(R.id.bmfullayout);
                   layout.setBackgroundColor(Color.parseColor(colorcode));
                   try {
                       // setStatusBarColor exists only from Lollipop onward, so older devices keep
                       // their default status bar colour.
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                           Window window = this.getWindow();
                          window.setStatusBarColor(Color.parseColor(colorcode));
                       }
                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
                   // Loads the bookmarks before the ad, so the list is filled even if ad setup
                   // fails.
                   loadBookmarks();
                   loadAd();

               }
                catch (Exception e)
                {
                e.printStackTrace();
                }
          }
          @Override
          protected void onDestroy()
           {
         try {
             // super.onDestroy runs first, then the kept cursor and the database are closed; a
             // failure here is only printed.
             super.onDestroy();
             if (lastCursor != null)
                 lastCursor.close();
             if (dbHelper != null)
                 dbHelper.close();
         }catch (Exception e){
             e.printStackTrace();
         }
          }
 }
