/*
 * Pages through poem texts, one inflated text page per poem. The pager creates and removes these
 * pages on demand, and the page view itself is the key handed back to the pager.
 */
package app.bible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

import helpers.AppHelper;

/**
 * One page per poem of a collection. A null list (no collection chosen) gives no pages.
 */
public class PoemPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> poems;

    public PoemPagerAdapter(Context context, ArrayList<String> poems) {
        this.context = context;
        this.poems = poems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for one.
        return poems == null ? 0 : poems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.poem_page_layout, container, false);
        TextView poemText = page.findViewById(R.id.poemText);
        poemText.setText(poems.get(position));
        poemText.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container holds only the pages
        // the pager keeps alive.
        container.removeView((View) object);
    }
}
