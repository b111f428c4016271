package com.crystalviewpager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the CrystalViewPager widget (a ViewPager with preset page transitions): an androidx
 * ViewPager whose setTransition picks a PageTransformer by preset type; type 16 is "Accordion".
 */
public class CrystalViewPager extends ViewPager {
    public CrystalViewPager(Context context) {
        super(context);
    }

    public CrystalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransition(int type) {
        if (type != 16) {
            setPageTransformer(false, null);
            return;
        }
        // Accordion: the leaving page folds towards its outer edge while the next one unfolds.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < -1 || position > 1 ? 1f : 1f - Math.abs(position));
            }
        });
    }
}
