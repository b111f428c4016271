/*
 * Supplies a grid with one cell per string in items, using that string as the cell label. It
 * inflates a new cell layout on each call and applies the AppHelper typeface. getItem returns null
 * and getItemId returns 0, so callers must look up the data by position themselves.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class ChapterGridAdapter2 extends BaseAdapter {
    /**
     * The constructor replaces this empty default. Passing null there makes getCount throw.
     */
    ArrayList<String> items = new ArrayList<String>();

    // every item is enabled
    @Override
    public boolean isEnabled(int position) {
        return position == position;
    }

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it affect
     * getCount and getView.
     */
    public ChapterGridAdapter2(Context applicationContext, ArrayList<String> items) {
        try {
            context = applicationContext;
            this.items = items;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * This is set only by the constructor and read only in getView, to obtain the inflater
     * service.
     */
    private Context context;

    @Override
    public View getView(int i, View contentView, ViewGroup parent) {
        View view = null;
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // contentView is ignored, so every call inflates a new cell. Passing false lets the
            // parent supply the layout params without attaching the view twice.
            view = inflater.inflate(R.layout.dictionary_grid_adapter_layout, parent, false);
            TextView button = (TextView) view.findViewById(R.id.chapterNumBtn);
            button.setText(items.get(i));

            // A fontType of 0 gives coda, and anything else gives century.
            if (AppHelper.fontType == 0) {
                button.setTypeface(AppHelper.codaTypeface);
            } else {
                button.setTypeface(AppHelper.centuryTypeface);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

}
