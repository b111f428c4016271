/*
 * Lists verse texts in rows. Each row has a colour bar taken from colorHex at the same position,
 * the verse rendered from HTML, and a share control. The share tap casts the adapter's context to
 * PopularVersesDetail, so the adapter must be created with that activity as its context.
 */
package app.bible.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.Activity.PopularVersesDetail;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;

import helpers.AppHelper;

/**
 * The verses of one popular-verse category, one row each with its colour mark, the verse (HTML)
 * and a share button that hands the verse to PopularVersesDetail.shareVerses.
 */
public class VerseAdapter extends BaseAdapter {
    private final Context context;
    private final String[] verses;
    /**
     * Parallel to verses: entry i is the colour string for verse i. The list needs at least as
     * many entries as there are verses.
     */
    private final ArrayList<String> colorHex;

    public VerseAdapter(Context context, String[] verses, ArrayList<String> colorHex) {
        this.context = context;
        this.verses = verses;
        this.colorHex = colorHex;
    }

    @Override
    public int getCount() {
        return verses.length;
    }

    @Override
    public Object getItem(int position) {
        return verses[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popular_verses_adapter_layout, parent, false);
        }
        // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException on
        // an unknown format.
        view.findViewById(R.id.verseColor).setBackgroundColor(Color.parseColor(colorHex.get(position)));
        TextView verseText = view.findViewById(R.id.verseText);
        verseText.setText(Html.fromHtml(verses[position]));
        verseText.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
        // The listener is replaced on each bind, so a recycled row shares the verse now at this
        // position.
        view.findViewById(R.id.shareVerse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PopularVersesDetail) context).shareVerses(verses[position]);
            }
        });
        return view;
    }
}
