/*
 * Renders each string in the books array as a numbered list row, inflating a fresh row from the
 * given layout resource on every call. It shows a section header above position 0 and position 39
 * and hides it elsewhere. The row and header text use the typeface chosen by the shared AppHelper
 * font settings. The context must be an Activity, because getView casts it to get the layout
 * inflater.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class BookListAdapter2 extends ArrayAdapter<String> {
    /**
     * getView casts this to Activity. If the cast fails, the exception is caught and printed, and
     * getView returns convertView unchanged.
     */
    private Context context;
    private int layoutResId;
    private String books[];

    public BookListAdapter2(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        try{
            layoutResId = resource;
            this.context = context;
            books = objects;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // v starts as convertView so that something is returned if inflation throws. On success it
        // is replaced, so a recycled view is never reused.
        View v = convertView;
        try {
            v = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);
            TextView textView = (TextView) v.findViewById(R.id.textViewName);
            TextView headerTxt = (TextView) v.findViewById(R.id.txt1);
            TextView number = (TextView) v.findViewById(R.id.num);
            TextView menuIcon = (TextView) v.findViewById(R.id.bluebtn_list);
            RelativeLayout header = (RelativeLayout) v.findViewById(R.id.slidingTopBar);

            menuIcon.setText("I");
            menuIcon.setTypeface(AppHelper.appBasicsTypeface);

            // section headers before the first and the fortieth book
            if (position == 0){
                header.setVisibility(View.VISIBLE);
                headerTxt.setText("Perjanjian Lama");
            }else if (position == 39){
                header.setVisibility(View.VISIBLE);
                headerTxt.setText("Perjanjian Baru");
            }else {
                header.setVisibility(View.GONE);
            }
            // A fontType of 0 selects the coda typeface, and any other value selects century.
            if (AppHelper.fontType == 0) {
                headerTxt.setTypeface(AppHelper.codaTypeface);
                textView.setTypeface(AppHelper.codaTypeface);
                number.setTypeface(AppHelper.codaTypeface);
            } else {
                headerTxt.setTypeface(AppHelper.centuryTypeface);
                textView.setTypeface(AppHelper.centuryTypeface);
                number.setTypeface(AppHelper.centuryTypeface);
            }
            textView.setText(books[position]);
            // Java evaluates this left to right, so position + 1 is added first. For example,
            // position 0 gives 1, and then "1" after the string concatenation.
            number.setText(position + 1 + "");
            textView.setTextSize(16);
        }catch (Exception e){
            e.printStackTrace();
        }

        return v;
    }
}
