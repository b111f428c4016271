/*
 * Styles a spinner's rows. Both the closed view and the drop-down rows get white text in the font
 * chosen by AppHelper.fontType, and only the drop-down rows also take the background color saved
 * under BG_CLR_CODE. The base ArrayAdapter inflates each view and fills in its text from the list.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import helpers.AppHelper;

//this "ThemedArrayAdapter" used for custom layout for spinner
public class ThemedArrayAdapter extends ArrayAdapter<String> {

    Context context;
    public ThemedArrayAdapter(Context container, int resource, int textViewResourceId, List<String> objects) {
        super(container, resource, textViewResourceId, objects);
        context=container;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // The cast assumes the superclass returns a TextView; a row layout whose root is some
        // other view makes it throw.
        TextView dropDownView = (TextView) super.getDropDownView(position, convertView, parent);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // This default is used when nothing is saved under BG_CLR_CODE; an unparsable saved value
        // makes parseColor throw.
        String bgColorCode = sp.getString("BG_CLR_CODE", "#6163d2");

        String whiteTextColor = "#FFFFFF";
        dropDownView.setBackgroundColor(Color.parseColor(bgColorCode));
        dropDownView.setTextColor(Color.parseColor(whiteTextColor));
        dropDownView.setText(dropDownView.getText());

        // Apply selected font theme
        if (AppHelper.fontType == 0)
            dropDownView.setTypeface(AppHelper.codaTypeface);
        else
            dropDownView.setTypeface(AppHelper.centuryTypeface);
        return dropDownView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The closed spinner view gets no background here, so it keeps the layout's own, though
        // its text is still white.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        String whiteTextColor = "#FFFFFF";
        textView.setTextColor(Color.parseColor(whiteTextColor));
        textView.setText(textView.getText());

        //Apply selected font theme
        if (AppHelper.fontType == 0)
            textView.setTypeface(AppHelper.codaTypeface);
        else
            textView.setTypeface(AppHelper.centuryTypeface);
        return textView;
    }

}
