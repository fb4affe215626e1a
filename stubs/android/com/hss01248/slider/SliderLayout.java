/*
 * Runs a plain ViewPager over a list of slides instead of the library's endless adapter. One
 * posted task turns the page, and it is posted again after each page change, touch release, attach
 * or setDuration.
 */
package com.hss01248.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hss01248.slider.Animations.BaseAnimationInterface;
import com.hss01248.slider.SliderTypes.BaseSliderView;
import com.hss01248.slider.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): only the
 * members this app calls. A pager of slides with a dot per slide; once startAutoCycle is called
 * it turns to the next slide (looping) every setDuration ms, except while touched or detached.
 */
public class SliderLayout extends RelativeLayout {

    public enum Transformer {
        Default
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    private final ViewPagerEx mViewPager;
    private final LinearLayout mIndicator;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private BaseAnimationInterface mCustomAnimation;
    private long mDuration = 4000;
    private boolean mCycling;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // From the last slide this scrolls back across every slide to the first. The library's
            // endless pager keeps moving forward instead.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size());
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPagerEx(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mSliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mSliders.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (mCustomAnimation != null) {
                    mCustomAnimation.onNextItemAppear(mSliders.get(position).getView());
                }
                scheduleCycle();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setVisibility(GONE);
    }

    public void removeAllSliders() {
        mSliders.clear();
        mViewPager.getAdapter().notifyDataSetChanged();
        showIndicator(0);
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mViewPager.getAdapter().notifyDataSetChanged();
        showIndicator(mViewPager.getCurrentItem());
    }

    /** Default: the slides move side by side. */
    public void setPresetTransformer(Transformer transformer) {
        mViewPager.setPageTransformer(false, null);
    }

    /** Center_Bottom: the dots show centred near the bottom, above the description bar. */
    public void setPresetIndicator(PresetIndicators presetIndicator) {
        if (mIndicator.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_HORIZONTAL);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
            addView(mIndicator, lp);
        }
        mIndicator.setVisibility(VISIBLE);
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        mCustomAnimation = animation;
    }

    public void setDuration(long duration) {
        mDuration = duration;
        scheduleCycle();
    }

    /** Adding a listener that is already there does not add it twice. */
    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.removeOnPageChangeListener(listener);
        mViewPager.addOnPageChangeListener(listener);
    }

    public void startAutoCycle() {
        mCycling = true;
        scheduleCycle();
    }

    private void scheduleCycle() {
        removeCallbacks(mCycleTask);
        if (mCycling && mSliders.size() > 1 && getWindowToken() != null) {
            postDelayed(mCycleTask, mDuration);
        }
    }

    private void showIndicator(int position) {
        int count = mSliders.size() > 1 ? mSliders.size() : 0;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        while (mIndicator.getChildCount() > count) {
            mIndicator.removeViewAt(0);
        }
        while (mIndicator.getChildCount() < count) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(new View(getContext()), lp);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mCycleTask);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            scheduleCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }
}
