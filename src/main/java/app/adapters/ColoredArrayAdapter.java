/*
 * Styles the rows of a string ArrayAdapter. The selected-item view only gets white text. Each
 * drop-down row also takes the background colour saved under BG_CLR_CODE and a typeface chosen by
 * AppHelper.fontType.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import helpers.AppHelper;

import java.util.List;

public class ColoredArrayAdapter extends ArrayAdapter<String> {
    Context context;

    public ColoredArrayAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        // The colour is read from default preferences on every call, so a changed setting shows on
        // the next drop-down. A stored value that parseColor can't read throws here.
        textView.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this.context).getString("BG_CLR_CODE", "#6163d2")));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText(textView.getText());
        // fontType 0 picks codaTypeface; any other value picks centuryTypeface.
        textView.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
        return textView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText(textView.getText());
        return textView;
    }
}
