/*
 * Shows a grid of chapter-number buttons that drive a ViewPager of chapters. Each cell stores its
 * chapter number as a tag and is highlighted when its grid position matches the pager's current
 * page. On tap, the cell waits briefly, moves the pager to that chapter's page, and updates the
 * title and hint views. On Lollipop and later it then dismisses the hosting chapter activity. Grid
 * positions and page indexes line up only when the list holds chapter n at position n - 1.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysano.Activity.BibleDetailActivity;
import com.sysano.Activity.ChapterActivity_Lollipop;
import com.sysano.LiveButton.LiveButton;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class ChapterGridAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<String> chapterNumbers ;
    ViewPager pager;
    TextView titleView;
    View hintView;


    /**
     * pager is read for every cell in getView, so it must be non-null there. titleView and
     * hintView may be null, and the click handler then skips them.
     */
    public ChapterGridAdapter(Context context, ArrayList<String> chapterNumbers, ViewPager pager, TextView titleView, View hintView) {
        this.context = context;
        this.chapterNumbers = chapterNumbers;
        this.pager = pager;
        this.titleView = titleView;
        this.hintView = hintView;

    }

    @Override
    public int getCount() {
        return chapterNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh cell is inflated on every call, replacing any convertView passed in.
            convertView = layoutInflater.inflate(R.layout.chapter_grid_layout, null);

            final LiveButton textView = (LiveButton) convertView.findViewById(R.id.chapterNumBtn);
            // Each entry must parse as an int. A non-numeric entry throws, and the catch returns
            // the inflated cell without text or listener.
            textView.setTag(Integer.parseInt(chapterNumbers.get(position)));
            textView.setText(chapterNumbers.get(position));
            // The current page index is compared with the grid position. For the list "1", "2",
            // "3" with the pager on page 1, cell "2" is highlighted.
            int currentItem = pager.getCurrentItem();





            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The "#" is removed so that an alpha byte can be put in front of the color below.
            String bgClrCode = prefs.getString("BG_CLR_CODE", "#6163d2").replace("#", "");

            if(currentItem == position) {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                textView.setShadowColor(Color.parseColor("#FFFFFF"));
            }
            else {
                // For the default "#6163d2" this builds "#E66163d2", an ARGB code whose alpha 0xE6
                // is 230 out of 255, so non-current cells are slightly translucent.
                textView.setBackgroundColor(Color.parseColor("#E6" + bgClrCode));
                textView.setShadowColor(Color.parseColor("#FFFFFF"));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {

                    try {
                        // A Handler created with no arguments binds to the looper of the thread
                        // running the click, so the delayed work touches views on that same
                        // thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The tag holds the chapter number, not the grid position, so
                                    // tapping chapter 5 sets the pager to page 4.
                                    final int position = (int) v.getTag();
                                    if (pager != null) {
                                        pager.setCurrentItem(position - 1);
                                    }
                                    if (titleView != null) {
                                        // The title joins the static book name and the chapter
                                        // number with a space, for example the book name followed
                                        // by " 5".
                                        titleView.setText(BibleDetailActivity.bookName + " " + position);
                                        if(AppHelper.fontType == 0) {
                                            titleView.setTypeface(AppHelper.codaTypeface);
                                        }
                                        else {
                                            titleView.setTypeface(AppHelper.centuryTypeface);
                                        }
                                    }
                                    if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                                        hintView.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Kept in its own try, so a failed cast on any context other than
                                // ChapterActivity_Lollipop leaves the pager and title changes in
                                // place.
                                try {
                                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        ((ChapterActivity_Lollipop) context).dismissSafely();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
