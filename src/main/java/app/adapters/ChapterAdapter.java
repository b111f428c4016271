/*
 * Supplies one numbered cell per chapter to an AdapterView: getCount reports the chapter count
 * given to the constructor, and getView inflates a cell for each position, labels it with the
 * 1-based chapter number and marks the cell that matches selectedChapter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

public class ChapterAdapter extends BaseAdapter {

    /**
     * 1-based chapter to mark; it is compared with position + 1, so 0 or a value above the count
     * marks no cell.
     */
    int selectedChapter;
    private Context context;
    private int count;

    public ChapterAdapter(Context c, int chap_count, int selectedChapter) {
        try {
            this.context = c;
            this.count = chap_count;
            this.selectedChapter = selectedChapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return count;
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
        // The recycled view is discarded, so every call inflates a new cell.
        view = null;
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.chapterlistadapter_layout, viewGroup, false);
            TextView textView = view.findViewById(R.id.chapTV);
            // Positions are 0-based, so position 2 shows "3".
            textView.setText(position + 1 + "");
            int textColor = 0;
            // Only the matching cell gets the circle background and white text; every other cell
            // keeps black text on the layout's own background.
            if (selectedChapter == position + 1) {
                textView.setBackgroundResource(R.drawable.cirlce_selectchapter);
                textColor = Color.parseColor("#FFFFFF");
            } else {
                textColor = Color.parseColor("#000000");
            }
            textView.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // The comparison is always true, so every cell reports itself as enabled.
        if (position == position) {
            return true;
        } else {
            return false;
        }
    }
}
