/*
 * Binds a RecyclerView of quotes: each row shows the numbered quote and, beneath it, a description
 * and a book line split out of the matching entry in references, all in the chosen font. Tapping a
 * row opens the quote-description screen and passes that quote as the "quotes" extra. quotes and
 * references are parallel lists, and getItemCount follows quotes alone.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.Activity.QuotesDescActivity;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;

import helpers.AppHelper;

//  "QuotesAdapter" used for displaying Quotes list page

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuotesViewHolder> {
    Context context;
    ArrayList<String> quotes, references;

    public QuotesAdapter(Context c, ArrayList<String> quotes, ArrayList<String> references) {
        this.context = c;
        this.quotes = quotes;
        this.references = references;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give 0 and odd positions give 2; onCreateViewHolder ignores the type, so
        // both kinds use the same layout.
        return 2 * (position % 2);
    }

    @Override
    public int getItemCount() {
        // A null quotes list shows an empty list instead of throwing.
        if (quotes == null)
            return 0;
        else
            return quotes.size();
    }

    @Override
    public void onBindViewHolder(QuotesViewHolder holder, int position) {
        try {
            // The quote text is kept in the row's tag, so the listener reads the text of the row
            // as it is bound now, even after recycling.
            holder.itemLayout.setTag(R.id.quotes, quotes.get(position));// set quotes to tag of each items
            holder.itemLayout.setOnClickListener(new View.OnClickListener() { // click listener for list item
                @Override
                public void onClick(View view) {
                    try {
                        String itemName = (String) view.getTag(R.id.quotes); // get quotes from tag
                        Bundle b = new Bundle();
                        b.putString("quotes", itemName);

                        Intent intent = new Intent(context, QuotesDescActivity.class);
                        // context must be an Activity for the transition call; a plain Context
                        // makes the cast throw after the screen has already started.
                        context.startActivity(intent.putExtras(b));
                        ((Activity) context).overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Titles are numbered from 1, so position 0 shows "1. " before the quote.
            holder.titleText.setText(position + 1 + ". " + quotes.get(position));
            if (AppHelper.fontType==0)
                holder.titleText.setTypeface(AppHelper.codaTypeface);
            else
                holder.titleText.setTypeface(AppHelper.centuryTypeface);

            String strQuotes = references.get(position);
            Log.e("strQuotes", strQuotes);
            // The text is split at each period followed by a space, and the last piece becomes the
            // book line: "Love is patient. 1 Corinthians 13:4" gives the description "» Love is
            // patient" and the book line "1 Corinthians 13:4".
            String[] refElements = strQuotes.split("\\. ");

            // The book line is made visible on every bind because a recycled row may have had it
            // hidden by the last branch below.
            holder.bookText.setVisibility(View.VISIBLE);

            if (refElements.length == 2) {
                holder.descText.setText(Html.fromHtml("<B> \u00BB  </B>" + refElements[0]));
                holder.bookText.setText(refElements[1]);
            } else if (refElements.length == 3) {
                // Adding a String to the Spanned yields plain text, and the pieces before the last
                // are joined without the ". " that the split removed.
                holder.descText.setText(Html.fromHtml("<B> \u00BB  </B>" + refElements[0]) + refElements[1]);
                holder.bookText.setText(refElements[2]);
            } else if (refElements.length == 4) {

                holder.descText.setText(Html.fromHtml("<B> \u00BB  </B>" + refElements[0]) + refElements[1] + refElements[2]);
                holder.bookText.setText(refElements[3]);
            } else {
                // References with no ". " or with more than four parts are shown whole as the
                // description, with no book line.
                holder.descText.setText(Html.fromHtml("<B> \u00BB  </B>" + strQuotes));
                holder.bookText.setVisibility(View.GONE);
            }
            // fontType 0 picks the coda typeface for the description and the book line; any other
            // value picks century.
            if (AppHelper.fontType == 0) {
                holder.descText.setTypeface(AppHelper.codaTypeface);
            } else {
                holder.descText.setTypeface(AppHelper.centuryTypeface);
            }

            if (AppHelper.fontType==0)
                holder.bookText.setTypeface(AppHelper.codaTypeface);
            else
                holder.bookText.setTypeface(AppHelper.centuryTypeface);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public QuotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_adapter_layout, parent, false);
        QuotesViewHolder holder = new QuotesViewHolder(v);
        holder.itemLayout = v.findViewById(R.id.badapterlayout);
        holder.titleText = v.findViewById(R.id.quotesTitle);
        holder.descText = v.findViewById(R.id.quotesDesc);
        holder.bookText = v.findViewById(R.id.quotesBookTV);

        return holder;
    }

    public class QuotesViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView titleText, descText, bookText;

        public QuotesViewHolder(View v) {
            super(v);
        }
    }

}
