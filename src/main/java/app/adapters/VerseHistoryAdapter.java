/*
 * Lists the verse-of-the-day history: each row shows a verse, its book name and a date from three
 * parallel lists, on the background color saved under BG_CLR_CODE. Callers mark rows by setting
 * positions in the public underlined and highlighted maps, and getView reads these maps when it
 * builds a row to style the verse text. The heading and circle appear on the first row only.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

public class VerseHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> verses, bookNames, dates;
    private TextView verseText;
    /**
     * The row at this position takes a blue background instead of the underline and highlight
     * styling; -1 matches no row.
     */
    private int selectedPosition = -1;
    /**
     * Keyed by row position; a position missing from the map reads as false.
     */
    public SparseBooleanArray underlined;
    public SparseBooleanArray highlighted;

    public VerseHistoryAdapter(Context c, ArrayList<String> verses, ArrayList<String> bookNames, ArrayList<String> dates) {
        this.context = c;
        this.verses = verses;
        this.bookNames = bookNames;
        this.dates = dates;
        underlined = new SparseBooleanArray();
        highlighted = new SparseBooleanArray();
    }

    /**
     * The map is replaced rather than cleared, so rows keep their look until the list builds them
     * again.
     */
    public void clearUnderlines() {
        this.underlined = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // The row count follows verses; bookNames and dates need at least as many entries.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation happens outside the try, so an inflation failure reaches the caller; any
        // failure after it is caught, and the partly filled row is returned.
        view = inflater.inflate(R.layout.verseofdayhistory_layout, viewGroup, false);
        try {
            verseText = (TextView) view.findViewById(R.id.Versetxt);
            TextView bkname = (TextView) view.findViewById(R.id.bookNameTV);
            TextView date = (TextView) view.findViewById(R.id.date);
            ImageView desciMG= view.findViewById(R.id.descCircleImg);
            RelativeLayout item_list = view.findViewById(R.id.badapterlayout1);
            RelativeLayout vodfullayout = (RelativeLayout) view.findViewById(R.id.vodhafullayout);
            RelativeLayout vodItemLayout = (RelativeLayout) view.findViewById(R.id.badapterlayout);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String bgColorCode = sp.getString("BG_CLR_CODE", "#6163d2");

            vodfullayout.setBackgroundColor(Color.parseColor(bgColorCode));

            vodItemLayout.setBackgroundColor(Color.parseColor(bgColorCode));
            TextView title = (TextView) view.findViewById(R.id.title_of_vod);
            View line = view.findViewById(R.id.verticalLineView);
            ImageView circle= view.findViewById(R.id.titleCircleImg);

            // Only position 0 shows the title and circle, which makes them a heading for the whole
            // list.
            if(position!=0) {
                title.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
            }

                // The verse gets a bold "»" marker in front of it through Html.fromHtml.
                verseText.setText(Html.fromHtml("<B> \u00BB  </B>"+verses.get(position)));
            bkname.setText(bookNames.get(position));
            date.setText(dates.get(position));
            try {

                // The same data fills a second set of views inside its own try, so a layout
                // without them still gets the styling below.
                TextView vt = (TextView) view.findViewById(R.id.Versetxt1);
                TextView bktx = (TextView) view.findViewById(R.id.bookNameTV1);
                TextView date1 = (TextView) view.findViewById(R.id.date1);
                vt.setText(verses.get(position));
                bktx.setText(bookNames.get(position));
                date1.setText(dates.get(position));
            }catch (Exception e){
                e.printStackTrace();
            }
            //underline
            if(selectedPosition == position) {
                // The selected row is checked first, so it never gets the underline or highlight
                // styling.
                verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));

            }else if (underlined.get(position)) {
                // Underlined rows get the underline paint flag and the text color #f08023.
                verseText.setPaintFlags( verseText.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG );
                verseText.setTextColor(Color.parseColor("#f08023"));
            }

            //highlight
            if(selectedPosition == position) {
                verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));

            }else if (highlighted.get(position)) {
                // Highlighted rows get black text, and then the underline styling is applied
                // again; a row in both maps, such as position 3, ends with underlined #f08023
                // text.
                verseText.setTextColor(Color.parseColor("#000000"));

                if (underlined.get(position)) {
                    verseText.setPaintFlags( verseText.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG );
                    verseText.setTextColor(Color.parseColor("#f08023"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
