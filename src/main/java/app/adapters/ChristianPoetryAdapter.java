/*
 * Fills each row of a title list with an icon glyph, a leading label and the title text. In mode 2
 * the label is the matching entry from subtitles, drawn in the icon typeface. In any other mode
 * the label is the 1-based row number, drawn in the user's chosen text typeface.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class ChristianPoetryAdapter extends ArrayAdapter<String> {

    private final Context context;
    private ArrayList<String> titles;

    private ArrayList<String> subtitles;
    int mode;


    public ChristianPoetryAdapter(Context context, int resource, ArrayList<String> values,
                                  ArrayList<String> subtitles, int mode) {
        super(context, resource, values);
        this.titles = values;
        this.subtitles = subtitles;
        this.context = context;
        this.mode = mode;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
        LayoutInflater inflater;
        // Inflation happens only when no view is recycled. Every field below is set on each call,
        // so a reused row shows no earlier data once binding succeeds.
        if (view == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.christian_poetry_adapter_layout,
                    null);
        }

        TextView btn = (TextView) view.findViewById(R.id.bluebtn_list);

        btn.setText("I");

        btn.setTypeface(AppHelper.appBasicsTypeface);

        TextView txtNum = (TextView) view.findViewById(R.id.num);

        if(mode == 2) {
            // In mode 2, subtitles must have an entry for every position in the titles list.
            txtNum.setText(this.subtitles.get(position));
            txtNum.setTypeface(AppHelper.appIconsTypeface);
        }
        else {
            // Position 0 shows "1".
            txtNum.setText((position + 1) + "");
            if(AppHelper.fontType == 0) {
                txtNum.setTypeface(AppHelper.codaTypeface);
            }
            else {
                txtNum.setTypeface(AppHelper.centuryTypeface);
            }
        }


        TextView txtenglish = (TextView) view.findViewById(R.id.txtenglish_t);

        txtenglish.setText(titles.get(position));

        if(AppHelper.fontType == 0) {
            txtenglish.setTypeface(AppHelper.codaTypeface);
        }
        else {
            txtenglish.setTypeface(AppHelper.centuryTypeface);
        }




        return view;}
        catch (Exception e) {
            // A failure returns the view as filled so far, which may be a recycled row still
            // holding older text.
            return view;
        }
    }


}
