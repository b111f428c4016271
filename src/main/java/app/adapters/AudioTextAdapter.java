/*
 * Binds a list of text lines into RecyclerView rows, each shown as its 1-based number, a dot and
 * the line. Per-row styling comes from several sources: two public position-keyed flag sets
 * (underlined and highlighted), an optional search term that recolors matching lines, and the
 * background color code saved in default shared preferences. onCreateViewHolder inflates the row
 * once and caches its container and text view in the holder. onBindViewHolder then resets that
 * cached view and restyles it on every bind.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class AudioTextAdapter extends RecyclerView.Adapter<AudioTextAdapter.ViewHolder> {
    Context context;
    /**
     * Keyed by adapter position. A missing key reads as false, so only positions set to true are
     * underlined, and only on their next bind.
     */
    public SparseBooleanArray underlined;

    /**
     * Keyed the same way as underlined. A true entry repaints the row container and keeps any
     * underline styling on top of it.
     */
    public SparseBooleanArray highlighted;
    /**
     * Starts at -1, which matches no position, so the selection branches in onBindViewHolder stay
     * off while it holds that value.
     */
    private int selectedPosition = -1;
    ArrayList<String> items;
    /**
     * Mode 1 shows plain numbered lines. Any other value also recolors lines that contain
     * searchText.
     */
    int mode;
    String searchText;
    public AudioTextAdapter(Context context, String searchText, ArrayList<String> items,
                            int mode, int totalLinesCount) {

        try {
            this.context = context;
            this.items = items;
            this.mode = mode;
            this.searchText = searchText;
            underlined = new SparseBooleanArray();
            highlighted = new SparseBooleanArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if( items == null) {
            return 0;

        }
        else {
            return items.size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Even positions give type 0 and odd positions give type 2. For example, position 3 gives
        // 3 % 2 = 1, and 1 × 2 = 2. RecyclerView keeps recycled holders in a separate pool for
        // each type.
        return (position % 2) * 2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            // A recycled holder drops the underline, colors and selection of the row it showed.
            holder.textView.setPaintFlags(holder.textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.textView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.textView.setBackgroundColor(Color.TRANSPARENT);
            if (mode == 1) {
                holder.textView.setVisibility(View.VISIBLE);
                // Position 0 holding the line "Amen" is shown as "1.Amen".
                holder.textView.setText((position + 1) + "." + items.get(position));
            }
            else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText((position + 1) + "." + items.get(position));
                // Outside mode 1, searchText must be non-null, since contains(null) throws and the
                // outer catch would then skip the remaining styling for this row.
                if (items.get(position).contains(searchText)) {
                    holder.textView.setTextColor(Color.parseColor("#FC5CBF"));
                }
            }

            // Read on every bind, so a color saved elsewhere appears the next time a row is bound.
            // The default code applies when nothing is stored.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String bgClrCode = prefs.getString("BG_CLR_CODE", "#6163d2");
            holder.container.setBackgroundColor(Color.parseColor(bgClrCode));
            // A selected row keeps its selection background and skips the underline styling.
            if (selectedPosition == position) {
                holder.textView.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if (underlined.get(position)) {
                holder.textView.setPaintFlags(holder.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.textView.setTextColor(Color.parseColor("#f08023"));
            }
            if (selectedPosition == position) {
                holder.textView.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if (highlighted.get(position)) {
                // Highlighting overwrites the text color, so for rows that are both underlined and
                // highlighted, the underline and its color are applied again below.
                holder.container.setBackgroundColor(Color.parseColor("#DED5CE"));
                holder.textView.setTextColor(Color.parseColor("#FFFFFF"));

                if (underlined.get(position)) {
                    holder.textView.setPaintFlags(holder.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.textView.setTextColor(Color.parseColor("#f08023"));
                }
            }
            // Font size is set in its own try, so a failure here leaves the colors set above in
            // place.
            try {
                holder.textView.setTextSize(AppHelper.fontSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types inflate this same layout. The two child views are looked up once here
        // and cached in the holder, so binding does not search for them again.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audioadapteryext, parent, false);
        ViewHolder vh = new ViewHolder(v);


        vh.container = (LinearLayout) v.findViewById(R.id.audioadapterlayout);
        vh.textView = (TextView) v.findViewById(R.id.txttamil1);

        return vh;
    }


}
