/*
 * Fills each row of a book list with the book's number, its name, a chapter text and icon glyphs,
 * all styled from shared app settings. Rows reuse convertView when one is given, and the number
 * column is tinted with the background color saved in default shared preferences.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sysano.Activity.BooksListPage;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class BookListAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] names;
    private String[] chapters;


    public BookListAdapter(Context context, int resources, String[] names, String[] chapters, int tableId, String[] books) {

        super(context, resources, names);
        this.names = names;
        this.context = context;
        // The chapters field is filled from the array passed as books, and getView reads each
        // row's chapter text from it by position.
        this.chapters = books;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            LayoutInflater inflater;
            SharedPreferences prefs;
            if (view == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.booklist_adapter_layout,
                        null);
            }

            TextView txtNum = (TextView) view.findViewById(R.id.num);
            // Numbering depends on the static BooksListPage.isOldTestament flag: position 0 shows
            // "1" when the flag is true and "40" otherwise.
            txtNum.setText(BooksListPage.isOldTestament?""+(position+1):""+(position+40));
            TextView txtbtn = (TextView) view.findViewById(R.id.bluebtn_list);
            TextView txtNumbg = (TextView) view.findViewById(R.id.numBG);
            TextView txtenglish = (TextView) view.findViewById(R.id.txtenglish_t);
            TextView txtchapters = (TextView) view.findViewById(R.id.chapter_list);
            // This array must hold an entry for every position in names. A shorter array throws,
            // and the catch returns the row only partly filled.
            txtchapters.setText(this.chapters[position] + "");

            txtbtn.setText("I");
            txtNumbg.setText("v");
            txtbtn.setTypeface(AppHelper.appBasicsTypeface);
            txtNumbg.setTypeface(AppHelper.appIconsTypeface);
            txtenglish.setText(names[position]);
            prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);

            // Falls back to the default code when no color has been chosen yet.
            String bgclrCode = prefs.getString("BG_CLR_CODE",
                    "#6163d2");
            txtNum.setBackgroundColor(Color.parseColor(bgclrCode));


            // fontType 0 selects one typeface and any other value selects the other, applied alike
            // to name, number and chapter text.
            if(AppHelper.fontType == 0) {
                txtenglish.setTypeface(AppHelper.codaTypeface);
                txtNum.setTypeface(AppHelper.codaTypeface);
                txtchapters.setTypeface(AppHelper.codaTypeface);
            }
            else {
                txtenglish.setTypeface(AppHelper.centuryTypeface);
                txtNum.setTypeface(AppHelper.centuryTypeface);
                txtchapters.setTypeface(AppHelper.centuryTypeface);
            }

            return view;
        }
        catch (Exception e) {
            // Any failure returns the view as filled so far, which may be a recycled view still
            // showing parts of another row.
            return view;
        }
    }


}
