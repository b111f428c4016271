package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

/**
 * Shows verses as numbered rows, each with its reference. verses and references are parallel lists
 * that share the same index.
 */
public class VerseNotificationAdapter extends BaseAdapter {


    Context context;
    ArrayList<String> references, verses;

    public VerseNotificationAdapter(Context context, ArrayList<String> verses, ArrayList<String> references) {
        this.context = context;
        this.verses = verses;
        this.references = references;
    }

    @Override
    public int getCount() {
        // The row count comes from verses, so references needs at least as many entries or
        // getView throws.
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and the recycled view is ignored, so the first-row
        // colors never carry over to other rows.
        View vi = mInflater.inflate(R.layout.push_layout, viewGroup, false);

        TextView reference = (TextView) vi.findViewById(R.id.push_text);
        TextView versetxt = (TextView) vi.findViewById(R.id.Versetxt);

        //add verse reference
        reference.setText(references.get(i));

        //add verse number and text
        versetxt.setText((i+1)+"."+verses.get(i));

        if (i == 0) {
            //change color of first verse from list
            versetxt.setTextColor(ContextCompat.getColor(context,R.color.orange));
            reference.setTextColor(ContextCompat.getColor(context,R.color.orange));
        }

        return vi;
    }
}
