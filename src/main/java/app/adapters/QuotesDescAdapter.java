/*
 * Binds a RecyclerView of verses linked to a quote: each row shows a numbered title and a "book
 * chapter:verse" reference built from four parallel lists. Tapping a row reads book, chapter and
 * verse from the row's tags and turns the book name into a 1-based index through the R.array.Book
 * resource. It stores the three values in adapter fields and then calls openBibleDetail, which
 * reads those fields to start the Bible detail screen. Because the fields are shared,
 * openBibleDetail uses whatever the last tap left in them.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.Activity.BibleDetailActivity;
import com.sysano.alkitabbible.R;

import java.util.ArrayList;

import helpers.AppHelper;

//  "QuotesDescAdapter" used for displaying list QuotesDesc Activity

public class QuotesDescAdapter extends RecyclerView.Adapter<QuotesDescAdapter.DescViewHolder> {
    Context context;
    ArrayList<String> titles, bookNames, chapters, verses;
    /**
     * These are written by the click handler and read by openBibleDetail; before any tap they are
     * 0.
     */
    int chapterNumber, verseNumber;
    /**
     * 1-based book position held as a String; it stays null until a tap finds a matching name, and
     * "" + null then sends "null".
     */
    String bookIndex;

    public QuotesDescAdapter(Context c, ArrayList<String> titles, ArrayList<String> bookNames, ArrayList<String> chapters, ArrayList<String> verses) {
        this.context = c;
        this.titles = titles;
        this.bookNames = bookNames;
        this.chapters = chapters;
        this.verses = verses;

    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give 0 and odd positions give 2; holders are created without regard to
        // the type, so every row uses one layout.
        return 2 * (position % 2);
    }

    @Override
    public int getItemCount() {
        // The row count follows titles; the other three lists need at least as many entries, or
        // that row's bind throws and the row is left partly filled.
        if (titles == null)
            return 0;
        else
            return titles.size();
    }

    public void openBibleDetail() {
        try {
            Intent intent = new Intent(context, BibleDetailActivity.class);
            Bundle b = new Bundle();
            //passing book index starting with 1
            b.putString("Bindex", "" + bookIndex);
            b.putInt("Bspos", chapterNumber);
            // flag_verse is 0-based, so verse 16 is sent as 15; verseofday_check is false on this
            // path.
            b.putInt("flag_verse", verseNumber - 1);
            b.putBoolean("verseofday_check", false);
            context.startActivity(intent.putExtras(b));
            ((Activity) context).overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBindViewHolder(DescViewHolder holder, int position) {
        try {
            // Book, chapter and verse go into separate tags, so the listener reads the values of
            // the row as it is bound now, even after recycling.
            holder.itemLayout.setTag(R.id.bookno, bookNames.get(position));// set bookname to tag of each items
            holder.itemLayout.setTag(R.id.chapno, chapters.get(position));// set chapters to tag of each items
            holder.itemLayout.setTag(R.id.verseno, verses.get(position));// set verses to tag of each items
            holder.itemLayout.setOnClickListener(new View.OnClickListener() { // click listener for list item
                @Override
                public void onClick(View view) {
                    try {
                        String itemName = (String) view.getTag(R.id.bookno); // get bookname from tag
                        // The chapter and verse tags must be numeric strings; otherwise parseInt
                        // throws, the catch swallows it and nothing opens.
                        chapterNumber = Integer.parseInt((String) view.getTag(R.id.chapno));// get chapters from tag
                        verseNumber = Integer.parseInt((String) view.getTag(R.id.verseno));// get verses from tag

                        String[] arr = context.getResources().getStringArray(R.array.Book);
                        // Names match ignoring case, and the last match wins; with no match,
                        // bookIndex keeps the value from an earlier tap, or null on the first tap.
                        for (int i = 0; i < arr.length; i++) {
                            if (itemName.equalsIgnoreCase(arr[i])) {
                                bookIndex = i + 1 + "";
                            }
                        }
                        openBibleDetail();// On clicking the list item, redirect to that item verse
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            holder.titleText.setText(position + 1 + ". " + titles.get(position));
            // "V" and "W" are drawn in the icons typeface, so they appear as glyphs of that font
            // rather than as letters.
            holder.startText.setText("V");
            holder.endText.setText("W");

            holder.startText.setTypeface(AppHelper.appIconsTypeface);
            holder.endText.setTypeface(AppHelper.appIconsTypeface);

            // The reference goes through Html.fromHtml, so markup in a book name is interpreted;
            // "John", "3" and "16" give "John 3:16".
            holder.bookText.setText(Html.fromHtml(bookNames.get(position) + " " + chapters.get(position) + ":" + verses.get(position)));
            // Only the title follows the user's font size; the book line keeps the size set in the
            // layout.
            holder.titleText.setTextSize(AppHelper.fontSize);

            if (AppHelper.fontType==0) {
                holder.bookText.setTypeface(AppHelper.codaTypeface);
                holder.titleText.setTypeface(AppHelper.codaTypeface);
            } else {
                holder.bookText.setTypeface(AppHelper.centuryTypeface);
                holder.titleText.setTypeface(AppHelper.centuryTypeface);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public DescViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_desc_adapter_layout, parent, false);
        DescViewHolder holder = new DescViewHolder(v);
        holder.itemLayout = v.findViewById(R.id.badapterlayout);
        holder.bookLayout = v.findViewById(R.id.bookLayout);
        holder.titleText = v.findViewById(R.id.quotesTitle);
        holder.bookText = v.findViewById(R.id.quotesBook);
        holder.startText = v.findViewById(R.id.quotesStart);
        holder.endText = v.findViewById(R.id.quotesend);

        return holder;
    }

    public class DescViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout, bookLayout;
        TextView titleText, bookText, startText, endText;

        public DescViewHolder(View v) {
            super(v);
        }
    }

}
