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
 * Shows verses as numbered rows. labels and texts are parallel lists that share the same index.
 */
public class VerseNotificationAdapter extends BaseAdapter {


    Context context;
    ArrayList<String> texts, labels;

    public VerseNotificationAdapter(Context context, ArrayList<String> labels, ArrayList<String> texts) {
        this.context = context;
        this.labels = labels;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // The row count comes from labels, so texts needs at least as many entries or getView
        // throws.
        return labels.size();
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

        TextView text = (TextView) vi.findViewById(R.id.push_text);
        TextView versetxt = (TextView) vi.findViewById(R.id.Versetxt);

        //add verse text
        text.setText(texts.get(i));

        //add verse number(label)
        versetxt.setText((i+1)+"."+labels.get(i));

        if (i == 0) {
            //change color of first verse from list
            versetxt.setTextColor(ContextCompat.getColor(context,R.color.orange));
            text.setTextColor(ContextCompat.getColor(context,R.color.orange));
        }

        return vi;
    }
}
