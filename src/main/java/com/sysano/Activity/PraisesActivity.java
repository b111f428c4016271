/*
 * Shows praise entries from the local quote database in a ViewPager with one page, which holds a
 * ListView. A search runs in the background and swaps in a new pager adapter built from the
 * matching rows. A go-to dialog scrolls the list to an entry number the user types. onCreate finds
 * the views, applies the saved background colour and wires the click listeners, then calls
 * loadPraises and loadAd. PraisesPagerAdapter.instantiateItem stores each new page's ListView in
 * the activity's listView field. The go-to dialog depends on that field, so it acts only after a
 * page has been built.
 */
package com.sysano.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.LiveButton.LiveButton;
import com.sysano.TyperTextview.Typewriter;
import com.sysano.alkitabbible.R;

import app.adapters.PraisesAdapter;
import app.bible.database.QuoteDatabase;
import helpers.AppHelper;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.io.IOException;
import java.util.ArrayList;

public class PraisesActivity extends Activity {
    ViewPager viewPager;

    /**
     * Set by PraisesPagerAdapter.instantiateItem to the ListView of the most recently built page.
     * It stays null until a page exists, and the go-to dialog ignores taps while it is null.
     */
    ListView listView;
    /**
     * Written on SearchTask's background thread. It holds parallel lists: index 0 is titles, 1 is
     * books and 2 is numbers, as onPostExecute reads them.
     */
    ArrayList<ArrayList<String>> searchResults;
    /**
     * Used only by SearchTask. queryPraises creates and opens its own helper instead.
     */
    QuoteDatabase database;
    PraisesPagerAdapter pagerAdapter;
    EditText searchEdit;
    /**
     * Card that shows the search result count. It is hidden whenever the full list is reloaded, a
     * go-to jump happens or a grid item is chosen.
     */
    RelativeLayout showCard;
    /**
     * While this overlay is visible, the back key, a grid selection and a go-to jump each hide it
     * first.
     */
    View gridContainer;
    Typewriter resultTypewriter;
    GridView gridView;
    AppHelper adHelper = AppHelper.getInstance();
    LinearLayout adContainer;

    /**
     * Static, so it is shared by every instance in the process. It is assigned in onCreate and
     * hidden on each activity result.
     */
    public static ProgressBar progressBar;
    /**
     * Updated in onPageSelected. Being static, it keeps its value across instances, and the first
     * page shown does not reset it.
     */
    public static int currentPage = 0;


    /**
     * Runs createDatabase before openDatabase, then returns the getPraises cursor. An IOException
     * becomes an Error, which catch(Exception) does not catch, so it reaches the caller. Any other
     * failure is printed and the method returns null.
     */
    private Cursor queryPraises() {
        Cursor cursor = null;
        try {
            QuoteDatabase myDbHelper = new QuoteDatabase(this);
            try {
                myDbHelper.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            try {
                myDbHelper.openDatabase();
            } catch (SQLException sqle) {
                // The rethrown SQLException lands in the outer catch, so the method returns a null
                // cursor.
                throw sqle;
            }
            cursor = myDbHelper.getPraises();
            myDbHelper.close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }

    /**
     * Builds exactly one page of exactly 1000 rows, numbered "1" to "1000". For example, if the
     * cursor has 650 rows, rows 651 to 1000 get the fixed placeholder title and book. Cursor rows
     * after the 1000th are not shown.
     */
    private void loadPraises() {
        try{
            // Hidden first, so the card is gone even if loading fails below.
            showCard.setVisibility(View.GONE);
            Cursor cursor = queryPraises();
            ArrayList<ArrayList<String>> allTitles = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<String>> allBooks = new ArrayList<ArrayList<String>>();

            ArrayList<ArrayList<String>> allNumbers = new ArrayList<ArrayList<String>>();

            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> books = new ArrayList<String>();

            ArrayList<String> numbers = new ArrayList<String>();
            int count = 0;
            // A null cursor throws here, and the catch below leaves the previous adapter in place.
            Log.d("Praises Count", "" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // The column names must match the table exactly. A missing column gives index
                    // -1, and getString then throws.
                    String title = cursor.getString(cursor.getColumnIndex("Titles"));
                    titles.add(title);
                    String book = cursor.getString(cursor.getColumnIndex("Books"));
                    books.add(book);
                } while (cursor.moveToNext());
            }
            ArrayList<String> titlePages = new ArrayList<String>();
            ArrayList<String> bookPages = new ArrayList<String>();

            // The outer loop runs once, so each outer list ends up with a single page.
            for (int i = 0; i < 1; i++) {
                // count runs from 1 to 1000, and ind = count - 1 indexes the lists copied from the
                // cursor.
                for (int j = 0; j < 1000; j++) {
                    count = count + 1;

                    numbers.add("" + count);
                    int ind = count-1;
                    String title;
                    String book;
                    // With 650 titles, count 650 reads index 649, and count 651 fails the test and
                    // takes the placeholder.
                    if (titles.size() >= count) {
                        title = titles.get(ind);
                        book = books.get(ind);
                    } else {
                        title = "God who is with the generations of the righteous";
                        book = "Psalms 14:5";
                    }
                    titlePages.add(title);
                    bookPages.add(book);

                }
                // Each inner list becomes one pager page.
                allNumbers.add(numbers);
                allTitles.add(titlePages);
                allBooks.add(bookPages);

                // New lists are created so that a further page would not share the same objects.
                numbers = new ArrayList<String>();
                titlePages = new ArrayList<String>();
                bookPages = new ArrayList<String>();


            }

            // The empty query means PraisesAdapter gets no search term for this full list.
            pagerAdapter = new PraisesPagerAdapter(this, allTitles, allBooks,
                    allNumbers, "");
            viewPager.setAdapter(pagerAdapter);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the Mobile Ads SDK with a listener that does nothing. It then asks AppHelper for a
     * banner with the footer unit id in ad_view_container, without waiting for initialization to
     * finish.
     */
    private void loadAd() {
        try {
            // Gets the ad view defined in the layout.
            FrameLayout adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adHelper.loadBannerAd(PraisesActivity.this, AppHelper.footerAdUnitId, adContainerView);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * onPreExecute shows a progress dialog on the UI thread, and doInBackground runs
     * database.searchPraises off it. onPostExecute rebuilds the pager as one page of matches and
     * animates the match count. The search button starts this task.
     */
    private class SearchTask extends AsyncTask<String, Integer, ArrayList<ArrayList<String>>>{
        ProgressDialog progressDialog;

        @Override
        protected ArrayList<ArrayList<String>> doInBackground(String... params) {
            Log.d("DoINBackGround", "On doInBackground...");
            // The result is also stored in searchResults, and the same list object is passed on to
            // onPostExecute.
            searchResults = database.searchPraises(params[0]);
            return searchResults;
        }


        @Override
        protected void onPostExecute(ArrayList<ArrayList<String>> result) {

            // The dialog is created in onPreExecute, so this check only matters if that step
            // failed.
            if (progressDialog != null)
                progressDialog.dismiss();

            ArrayList<String> titles;
            ArrayList<String> books ;
            ArrayList<String> numbers ;

            ArrayList<ArrayList<String>> allTitles = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<String>> allBooks = new ArrayList<ArrayList<String>>();

            ArrayList<ArrayList<String>> allNumbers = new ArrayList<ArrayList<String>>();

            titles = new ArrayList<String>();
            books = new ArrayList<String>();

            numbers = new ArrayList<String>();

            // Assumes result holds at least three lists of equal length. Entry i of lists 0, 1 and
            // 2 forms one row of title, book and number.
            for (int i = 0; i <result.get(0).size();i++) {


                String title = result.get(0).get(i);
                titles.add(title);
                String book = result.get(1).get(i);
                books.add(book);
                String number = result.get(2).get(i);
                numbers.add(number);
            }
            // The current search text goes to the adapter along with the matches.
            String query = searchEdit.getText().toString();

            // All matches go on a single page, just as in loadPraises.
            allTitles.add(titles);
            allBooks.add(books);
            allNumbers.add(numbers);

            pagerAdapter = new PraisesPagerAdapter(PraisesActivity.this, allTitles, allBooks,
                    allNumbers, query);
            // A new adapter replaces the previous pages. Because getItemPosition returns
            // POSITION_NONE, no old page view is reused.
            viewPager.setAdapter(pagerAdapter);
            try {

                ArrayList<String> foundTitles = result.get(0);
                Typewriter typewriter = (Typewriter)findViewById(R.id.showResult);
                RelativeLayout showCard = (RelativeLayout)findViewById(R.id.showCard);
                // For 3 matches the card reads "Search results found : 3". With zero matches it
                // still appears and shows 0.
                int count = foundTitles.size();
                showCard.setVisibility(View.VISIBLE);
                typewriter.setCharacterDelay(40);
                typewriter.animateText("Search results found : "+count);

                Typeface typeface = null;
                // A fontType of 0 picks the coda typeface and any other value picks the century
                // typeface, the same rule onCreate uses.
                if(AppHelper.fontType == 0){
                    typeface = AppHelper.codaTypeface;
                }else{
                    typeface = AppHelper.centuryTypeface;
                }
                typewriter.setTypeface(typeface);

            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            Log.d("You are in progress"+progress[0], null);
        }

        @Override
        protected void onPreExecute() {
            //do initialization of required objects objects here
            progressDialog = new ProgressDialog(PraisesActivity.this);
            progressDialog.setTitle("Please wait..");
            progressDialog.setIndeterminate(true);
            // Cancelling only closes the dialog. The background search keeps running, and
            // onPostExecute still replaces the pager.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
    /**
     * Builds the go-to dialog from praises_pages_layout and shows it. Its child views are looked
     * up only after show(), with the custom view set just before. The Go handler turns the typed
     * 1-based number into a list position.
     */
    private void showGoToDialog() {
        try {
            final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(PraisesActivity.this);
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
            dialog.setCustomView(R.layout.praises_pages_layout, PraisesActivity.this);

            dialog.show();
            TextView cancelLabel = (TextView) dialog.findViewById(R.id.closeTV);
            LiveButton goLabel = (LiveButton) dialog.findViewById(R.id.goTV);

            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.pushalertlayout);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PraisesActivity.this);
            // Defaults to "#6163d2" when no colour has been saved.
            String savedColorString = prefs.getString("BG_CLR_CODE", "#6163d2");
            // Adds an alpha byte to the saved colour: "#6163d2" becomes "#E66163d2", about 90%
            // opaque (0xE6 = 230 of 255).
            goLabel.setBackgroundColor(Color.parseColor("#E6" + savedColorString.replace("#", "")));
            layout.setBackgroundColor(Color.parseColor(savedColorString));
            // Also recolours the pager behind the dialog.
            viewPager.setBackgroundColor(Color.parseColor(savedColorString));
            goLabel.setShadowColor(Color.parseColor("#FFFFFF"));
            cancelLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final EditText input = (EditText) dialog.findViewById(R.id.notesEditText);
            cancelLabel.setText("s");

            cancelLabel.setTypeface(AppHelper.holyTypeface);
            goLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no page built yet, the tap does nothing and the dialog stays open.
                        if(listView != null){
                            String value = input.getText().toString();
                            // Empty input shows a toast and keeps the dialog open.
                            if(!value.equalsIgnoreCase("")){
                                // Non-numeric text throws NumberFormatException, which the catch
                                // below prints, and the dialog stays open.
                                int intVal = Integer.parseInt(value);
                                // Converts to a 0-based list position: entering "25" selects
                                // position 24.
                                intVal = intVal-1;
                                showCard.setVisibility(View.GONE);
                                // setSelection jumps straight to the row, and
                                // smoothScrollToPosition then animates toward the same row.
                                listView.setSelection(intVal);
                                listView.smoothScrollToPosition(intVal);
                                listView.setVerticalScrollbarPosition(intVal);
                                dialog.dismiss();
                                if(gridContainer.getVisibility() == View.VISIBLE ){
                                    gridContainer.setVisibility(View.GONE);
                                }
                            }else{
                                Toast.makeText(PraisesActivity.this, "Please enter the number", Toast.LENGTH_LONG).show();
                            }

                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Result code 11 rebuilds the pages but keeps the current page. Codes 12 and 111 close this
     * activity. The progress bar is hidden for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if(resultCode==11) {
                if (viewPager != null) {
                    int position = viewPager.getCurrentItem();
                    // Setting the adapter again rebuilds every page, and setAdapter moves the
                    // pager back to the first page. That is why the saved position is restored
                    // afterwards.
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(position);
                }
            }
            else if(resultCode==12){
                finish();
            }
            if(progressBar!=null)
                progressBar.setVisibility(View.GONE);


            if(resultCode==111)
            {
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        try {
            if(gridContainer.getVisibility() == View.VISIBLE){
                gridContainer.setVisibility(View.GONE);
            }else{
                super.onBackPressed();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.praises_layout);
            database = new QuoteDatabase(this);
            progressBar = findViewById(R.id.progressBar);
            RelativeLayout bkgLayout = (RelativeLayout) findViewById(R.id.praisesFlayout);
            TextView back = (TextView) findViewById(R.id.qsback_btn);

            TextView searchBtn = (TextView) findViewById(R.id.searchBtn);
            TextView refreshView = (TextView) findViewById(R.id.refreshTV);
            TextView goTo = (TextView) findViewById(R.id.level_tv);
            resultTypewriter = (Typewriter)findViewById(R.id.showResult);
            showCard = (RelativeLayout)findViewById(R.id.showCard);
            viewPager = (ViewPager) findViewById(R.id.praises_pager);
            RelativeLayout pagesLayout = (RelativeLayout) findViewById(R.id.pagesLayout);
            LiveButton gotoBtn = (LiveButton) findViewById(R.id.gotoBtn);
            gridView = (GridView)findViewById(R.id.grid_view);
            gridContainer = findViewById(R.id.inflateGrid);
            adContainer = (LinearLayout) findViewById(R.id.linear_ad);
            searchEdit = (EditText)findViewById(R.id.praisedEdit);

            Typeface typeface = null;
            if(AppHelper.fontType == 0){
                typeface = AppHelper.codaTypeface;
            }else{
                typeface = AppHelper.centuryTypeface;
            }
            goTo.setTypeface(typeface);
            gotoBtn.setTypeface(typeface);
            searchEdit.setTypeface(typeface);
            // Hides the soft keyboard, which the search field could otherwise bring up.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String savedColorString = prefs.getString("BG_CLR_CODE", "#6163d2");
            bkgLayout.setBackgroundColor(Color.parseColor(savedColorString));
            // Uses the same alpha-prefix rule as the go-to dialog: "#E6" plus the six hex digits.
            gotoBtn.setBackgroundColor(Color.parseColor("#E6"+savedColorString.replace("#","")));
            gotoBtn.setShadowColor(Color.parseColor("#FFFFFF"));
            try {
                // Window.setStatusBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();

                    // change the color
                    window.setStatusBarColor(Color.parseColor(savedColorString));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshView.setText("e");
            searchBtn.setText("q");
            refreshView.setTypeface(AppHelper.holyTypeface);
            searchBtn.setTypeface(AppHelper.holyTypeface);
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPraises();
                }
            });
            gotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showGoToDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // The current text is passed as the single search parameter. SERIAL_EXECUTOR runs
            // searches one at a time, so repeated taps queue up instead of overlapping.
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String query = searchEdit.getText().toString();
                        query.replaceAll("<br>","");
                        query.replaceAll(" </b> ","");
                        query.replaceAll(" <i></i> ","");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,new String[]{query});
                        }
                        else
                        {new SearchTask().execute(new String[]{query});
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // The grid position becomes the pager page. With only one page, ViewPager clamps any
            // higher position to page 0.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        gridContainer.setVisibility(View.GONE);
                        showCard.setVisibility(View.GONE);
                        viewPager.setCurrentItem(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Called before the page listener is added, so currentPage does not change for this
            // first page.
            loadPraises();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                    try {
                        currentPage = position;

                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            back.setText("H");
            back.setTypeface(AppHelper.appBasicsTypeface);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Requested last, after all content and listeners are set up.
            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Each index of the outer lists is one page. titles, books and numbers hold parallel per-page
     * lists, and the page count is the size of titles.
     */
    public class PraisesPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            try {
                // If titles is null, the exception is caught and the pager reports zero pages.
                return titles.size();
            }
            catch(Exception ex) {
                return 0;
            }
        }

        ArrayList<ArrayList<String>> titles;
        ArrayList<ArrayList<String>> books;
        ArrayList<ArrayList<String>> numbers;

        private Context context;
        String query;
        /**
         * A single holder is shared by all pages, so it only ever points at the ListView of the
         * latest page built.
         */
        final PageHolder holder = new PageHolder();
        private LayoutInflater inflater;

        private class PageHolder {
            ListView listView;
        }

        /**
         * If construction throws, the exception is swallowed and inflater stays null.
         * instantiateItem then fails and falls back to returning the container.
         */
        PraisesPagerAdapter(Context context, ArrayList<ArrayList<String>> titles,
                           ArrayList<ArrayList<String>> books, ArrayList<ArrayList<String>> numbers,
                           String query) {
            try {
                this.context = context;
                this.titles = titles;
                this.books = books;
                this.numbers = numbers;
                this.query = query;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            catch(Exception ex) {

            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and rebuild every page whenever it checks
            // positions, so no stale page survives.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            try {
                // Inflated with attachToRoot false, then added to the container by hand below. The
                // returned view is the key that isViewFromObject compares.
                View itemView = inflater.inflate(R.layout.praises_viewpager_adapter, container, false);
                holder.listView = (ListView) itemView.findViewById(R.id.listView);
                listView = holder.listView;
                try {
                    holder.listView.setDivider(null);
                    holder.listView.setDividerHeight(0);
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }


                ArrayList<String> books = this.books.get(position);
                ArrayList<String> titles = this.titles.get(position);
                ArrayList<String> numbers = this.numbers.get(position);


                // PraisesAdapter receives the page index and query together with the rows for that
                // page.
                PraisesAdapter adapter = new PraisesAdapter(
                        context,
                        titles,
                        books,
                        numbers,
                        position,
                        query);

                holder.listView.setAdapter(adapter);


                container.addView(itemView);
                return itemView;
            }
            catch(Exception ex) {
                ex.printStackTrace();
                // On failure the container itself is returned, so isViewFromObject matches only if
                // the container is passed back.
                return container;
            }
        }
    }

}
