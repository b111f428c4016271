/*
 * Lists earlier word searches from two parallel lists; each row shows a keyword with a » prefix
 * and its description. Tapping a row reads the keyword stored as a view tag and starts WordSearch
 * with it under the wordsearchhistory extra, using a fade transition. A night-mode flag in default
 * preferences switches rows to dark colours.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sysano.Activity.WordSearch;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class WordSearchHistoryAdapter extends RecyclerView.Adapter<WordSearchHistoryAdapter.HistoryViewHolder> {
    /**
     * descriptions and keywords are read at the same index, so entry i of each belongs to row i.
     */
    ArrayList<String> descriptions;
    ArrayList<String> keywords;
    Context context;

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adapterLayout;
        CardView cardView;
        TextView titleText, descText;

        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }

    }

    /**
     * The row count follows descriptions, so keywords must be at least as long.
     */
    public WordSearchHistoryAdapter(Context context, ArrayList<String> descriptions, ArrayList<String> keywords) {
        this.context = context;
        this.descriptions = descriptions;
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        // A null descriptions list gives an empty list rather than an error.
        if (this.descriptions == null) {
            return 0;
        }
        return this.descriptions.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Even positions give type 0 and odd ones give 2; onCreateViewHolder builds the same
        // layout for both.
        return (i % 2) * 2;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        try {
            // The keyword is stored under the wordsearchhistory id key, so the listener reads the
            // row's keyword from the tapped view rather than from a captured position.
            holder.adapterLayout.setTag(R.id.wordsearchhistory, this.keywords.get(position));
            holder.adapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String selectedKey = (String) v.getTag(R.id.wordsearchhistory);
                        Bundle bundle=new Bundle();
                        bundle.putString("wordsearchhistory",selectedKey);
                        Intent intent = new Intent(WordSearchHistoryAdapter.this.context, WordSearch.class);
                        // The transition call needs an Activity context; a failed cast is printed
                        // after the new screen has already been started.
                        WordSearchHistoryAdapter.this.context.startActivity(intent.putExtras(bundle));
                        ((Activity) WordSearchHistoryAdapter.this.context).overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
               // Only the night-mode branch sets colours; with the flag off, the layout's own
               // colours stay. #80000000 makes the card half-transparent black.
               Boolean isNightMode= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isNightMode",false);
               if(isNightMode){
                   holder.adapterLayout.setBackgroundColor(Color.parseColor("#000000"));
                   holder.cardView.setBackgroundColor(Color.parseColor("#80000000"));
                   holder.titleText.setTextColor(Color.parseColor("#FFFFFF"));
                   holder.descText.setTextColor(Color.parseColor("#FFFFFF"));
               }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            holder.titleText.setText(Html.fromHtml("<B> \u00bb  </B>" + this.keywords.get(position)));
            holder.descText.setText(this.descriptions.get(position));
            // Only the title follows AppHelper.fontSize; the description keeps its layout size.
            holder.titleText.setTextSize(AppHelper.fontSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }


    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wordsearch_history_addapter_layout, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(view);
        holder.adapterLayout = view.findViewById(R.id.badapterlayout);
        holder.cardView = view.findViewById(R.id.card_view);
        holder.titleText = view.findViewById(R.id.quotesTitle);
        holder.descText = view.findViewById(R.id.quotesDesc);
        return holder;
    }
}
