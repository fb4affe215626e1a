package com.hss01248.slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): only the
 * members this app calls. The pager of SliderLayout.
 */
public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
