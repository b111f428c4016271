/*
 * Shows saved bookmarks as rows, each with a color strip, the verse text, its book and chapter
 * label, a date, and delete, open and share buttons. Four parallel lists (verses, dates,
 * bookChapters and colors) are read at the same position, and verses alone sets the row count.
 * Each button carries its row position or its share text as view tags. Delete, open and share
 * first play a zoom animation and act when it ends, calling back into the Bookmark activity, which
 * must be the adapter's context. Tapping the verse text opens the bookmark at once, with no
 * animation.
 */
package app.adapters;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.Activity.Bookmark;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class BookmarkAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> verses;
    ArrayList<String> dates;
    ArrayList<String> bookChapters;
    ArrayList<String> colors;
    LayoutInflater inflater;
    /**
     * Positions set to true get an underlined, recolored verse text the next time getView builds
     * them. Absent positions read as false.
     */
    public SparseBooleanArray highlighted;




    public BookmarkAdapter(Context context, ArrayList<String> verses,
                           ArrayList<String> date, ArrayList<String> bookChapters,
                           ArrayList<String> versions,
                           ArrayList<String> colors) {
        this.context = context;
        this.verses = verses;
        this.dates = date;
        this.bookChapters = bookChapters;
        this.colors = colors;
        // verses must be non-null here, since size() is called during construction.
        Log.d("BookMArk",String.valueOf(verses.size()));
        highlighted = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // The dates and bookChapters lists must have at least this many entries, otherwise the
        // lookup throws and getView returns the row partly filled.
        return verses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stays null if inflation itself fails, and getView then returns null.
        View view = null;
        try {
             inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // fresh listeners and tags.
            view = inflater.inflate(R.layout.bookmark_adapter_layout,
                    parent, false);
            try {
                // A missing or unparsable color is caught here, so the row still fills without its
                // strip color.
                view.findViewById(R.id.colorView).setBackgroundColor(Color.parseColor(colors.get(position)));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            final TextView bookChapter = (TextView) view
                    .findViewById(R.id.bmbookchapverse);
            final TextView txtversestext = (TextView) view
                    .findViewById(R.id.bmVerse);

            final TextView deleteBT = (TextView) view
                    .findViewById(R.id.deletebookMarkTV);

            final TextView gotoVerse = (TextView) view
                    .findViewById(R.id.gotoVerseImg);
            TextView shareBookmark = (TextView) view
                    .findViewById(R.id.shareImg);
            TextView bookmarkDate = (TextView) view
                    .findViewById(R.id.bmDate);
            // The list is copied into an array on every call, and only the entry at position is
            // used.
            String[] verse = new String[verses.size()];
            verse = verses.toArray(verse);
            // These letters are glyphs in the icon typefaces set just after them, not readable
            // text.
            deleteBT.setText("p");
            deleteBT.setTypeface(AppHelper.appBasicsTypeface);
            shareBookmark.setText("k");
            gotoVerse.setText("a");
            gotoVerse.setTypeface(AppHelper.othersTypeface);
            shareBookmark.setTypeface(AppHelper.appBasicsOneTypeface);
            // Each view keeps its own row position as a tag, and the handlers read it back from
            // the clicked view instead of capturing it from getView.
            deleteBT.setTag(position);
            gotoVerse.setTag(position);
            txtversestext.setTag(position);


            deleteBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // playZoomAnimation returns the Animator. Attaching the listener here
                        // defers the delete dialog until the zoom ends.
                        Animator animator = AppHelper.playZoomAnimation(context,v);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try{
                                    final int position = (int) v.getTag();
                                    // Only a Bookmark activity context receives the call. Under
                                    // any other context, the tap only plays the animation.
                                    if (context instanceof Bookmark) {
                                        ((Bookmark) context).showDeleteDialog(position);
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            gotoVerse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Animator animator = AppHelper.playZoomAnimation(context,v);

                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try{
                                    final int position = (int) v.getTag();
                                    if (context instanceof Bookmark) {
                                        ((Bookmark) context).openBookmark(position);
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the bookmark immediately, without the zoom the goto button plays.
            txtversestext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final int position = (int) v.getTag();
                        if (context instanceof Bookmark) {
                            ((Bookmark) context).openBookmark(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            shareBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Animator animator = AppHelper.playZoomAnimation(context,v);

                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try{
                                    // The tags are set further down in getView, so when the tap
                                    // happens they hold this row's verse and label. The shared
                                    // text is the verse, two HTML line breaks, and then the label.
                                    String bookmarkContent = (String) v.getTag(R.id.bookmarkshareverse) + "<br/><br/>"
                                            + (String) v.getTag(R.id.bookmarksharebookchap);
                                    if(context instanceof Bookmark) {
                                        ((Bookmark)context).shareText(bookmarkContent);
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            String[] dateArray = new String[dates.size()];
            dateArray = dates.toArray(dateArray);

            String[] bookChapterArray = new String[bookChapters.size()];

            bookChapterArray = bookChapters.toArray(bookChapterArray);


            // The verse is parsed as HTML after a bold prefix, so any markup inside the stored
            // verse text is rendered rather than shown literally.
            txtversestext.setText(Html
                    .fromHtml("<B> &#187;  </B>" + verse[position]));
            txtversestext.setTextSize(AppHelper.fontSize);
            bookmarkDate.setText(dateArray[position]);
            bookChapter.setText(bookChapterArray[position]);

            if(AppHelper.fontType == 0) {
                txtversestext.setTypeface(AppHelper.codaTypeface);
                bookChapter.setTypeface(AppHelper.codaTypeface);
                bookmarkDate.setTypeface(AppHelper.codaTypeface);
            }
            else {
                txtversestext.setTypeface(AppHelper.centuryTypeface);
                bookChapter.setTypeface(AppHelper.centuryTypeface);
                bookmarkDate.setTypeface(AppHelper.centuryTypeface);
            }



            try {

                shareBookmark.setTag(R.id.bookmarkshareverse,verse[position]);
                shareBookmark.setTag(R.id.bookmarksharebookchap,bookChapterArray[position]);

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The underline is only ever added, never removed. Each call starts from a newly
            // inflated view, so no earlier row's styling carries over.
            if(highlighted.get(position)) {
                txtversestext.setPaintFlags(txtversestext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtversestext.setTextColor(Color.parseColor("#f08023"));
            }


        }
        catch (Exception e) {
           e.printStackTrace();
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Compares position with itself, so every row reports as enabled.
        return (position==position);
    }


}
