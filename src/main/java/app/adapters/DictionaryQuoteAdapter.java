/*
 * Binds parallel lists of quotes and descriptions to RecyclerView rows by index. Binding stores
 * both strings as tags on the row container. A tap copies them into the static selectedQuote and
 * selectedQuoteDesc fields, then on Lollipop and later opens DictionaryDetailPopup with a
 * shared-element transition. Night mode is read from the default SharedPreferences on each bind,
 * and typeface and text size come from AppHelper.
 */
package app.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sysano.Activity.DictionaryDetailPopup;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class DictionaryQuoteAdapter extends RecyclerView.Adapter<DictionaryQuoteAdapter.QuoteViewHolder> {
    Context context;
    /**
     * The item count comes from quotes, so quoteDescs needs at least as many entries. A shorter
     * list makes binding throw; the exception is caught and the row is left partly bound.
     */
    ArrayList<String> quotes, quoteDescs;
    /**
     * These are static, so they are shared by all instances. They keep the last tapped row's
     * strings until the next tap.
     */
    public static String selectedQuote, selectedQuoteDesc;

    public DictionaryQuoteAdapter(Context context, ArrayList<String> quotes, ArrayList<String> quoteDescs) {
        this.context = context;
        this.quotes = quotes;
        this.quoteDescs = quoteDescs;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the holder's view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dictionary_detail_adapter_layout, parent,false);
        QuoteViewHolder quoteViewHolder = new QuoteViewHolder(v);
        quoteViewHolder.container = (LinearLayout) v.findViewById(R.id.badapterlayout);
        quoteViewHolder.titleView = (TextView) v.findViewById(R.id.quotesTitle);
        quoteViewHolder.descView = (TextView) v.findViewById(R.id.quotesDesc);
        return quoteViewHolder;
    }

    // even rows get view type 0, odd rows view type 2
    @Override
    public int getItemViewType(int position) {
        // For example, position 4 gives 0 and position 5 gives 1*2 = 2. onCreateViewHolder ignores
        // viewType, so both types get the same layout.
        return (position%2)*2;
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder holder, int position) {
        try {
            // The tags carry this row's strings to the click listener. The listener reads them
            // from the view it receives instead of capturing a position that may have changed.
            holder.container.setTag(R.id.quotes, quotes.get(position));
            holder.container.setTag(R.id.quotes_desc, quoteDescs.get(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selectedQuote = (String) v.getTag(R.id.quotes);
                        selectedQuoteDesc = (String) v.getTag(R.id.quotes_desc);
                        // Below Lollipop a tap only records the selection; no activity is started.
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                            Intent intent = DictionaryDetailPopup.newIntent(context, "morph_type_button");
                            ActivityOptions options = null;
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                                // The cast requires context to be an Activity. A failure is caught
                                // by the surrounding try and printed.
                                options = ActivityOptions.makeSceneTransitionAnimation((Activity)context, v, "morph_view_transition_dictionary");
                            }
                            context.startActivity(intent,options.toBundle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                Boolean nightMode = sharedPrefs.getBoolean("isNightMode", false);
                // Only the true case changes colors. When night mode is off, the colors are left
                // as they are.
                if (nightMode)
                {
                    holder.container.setBackgroundColor(Color.parseColor("#000000"));
                    if (holder.card != null) {
                        holder.card.setBackgroundColor(Color.parseColor("#80000000"));
                    }
                    holder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.descView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bold marker is parsed as HTML, so any markup inside the quote text is
            // interpreted as well.
            holder.titleView.setText(Html.fromHtml("<B> » " +" </B>" + quotes.get(position)));
            holder.descView.setText(Html.fromHtml("<B> » " +" </B>" + quoteDescs.get(position)));

            if (AppHelper.fontType == 0) {
                holder.titleView.setTypeface(AppHelper.codaTypeface);
            } else {
                holder.titleView.setTypeface(AppHelper.centuryTypeface);
            }
            if (AppHelper.fontType == 0) {
                holder.descView.setTypeface(AppHelper.codaTypeface);
            } else {
                holder.descView.setTypeface(AppHelper.centuryTypeface);
            }

            // fontSize is applied only to the description. The title keeps its layout size.
            holder.descView.setTextSize(AppHelper.fontSize);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null quotes list counts as empty rather than throwing.
        if (quotes == null){
            return 0;
        }else {
            return quotes.size();
        }
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder{

        LinearLayout container;
        TextView titleView, descView;
        CardView card;

        public QuoteViewHolder(View v) {
            super(v);
        }
    }
}
