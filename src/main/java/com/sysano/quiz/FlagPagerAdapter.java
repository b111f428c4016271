/*
 * Feeds a ViewPager one page per drawable resource id in flagIds. Each page is an inflated
 * viewpager_item whose image is set to that id, and the page view itself is the key object
 * returned to the pager.
 */
package com.sysano.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysano.alkitabbible.R;

public class FlagPagerAdapter extends PagerAdapter {
    Context context;
    int[] flagIds;
    LayoutInflater inflater;

    public FlagPagerAdapter(Context context, int[] flagIds) {
        this.context = context;
        this.flagIds = flagIds;
    }

    @Override
    public int getCount() {
        return flagIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view, so identity marks a match; the cast requires the layout's root
        // to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        ImageView flag;

        // The inflater is fetched again for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        // Locate the ImageView in viewpager_item.xml
        flag = (ImageView) itemView.findViewById(R.id.flag);
        // Capture position and set to the ImageView
        flag.setImageResource(flagIds[position]);

        // Add viewpager_item.xml to ViewPager
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_item.xml from ViewPager
        ((ViewPager) container).removeView((View) object);

    }
}
