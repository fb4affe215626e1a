/*
 * The constructor builds the pager and the bottom bar in code. The drawable setData decodes each
 * page itself; the model-list setData calls the adapter to fill each page, so setAdapter must come
 * first. Both hand their views to setPages, which swaps the list, rebuilds the dots, resets to
 * page 0 and restarts auto-play. Every page change goes through showPage, which recolours the
 * dots, sets the tip and shows or hides the enter and skip views. startAutoPlay first cancels the
 * pending task, so repeated calls from touches, attaching or settings never stack timers. It posts
 * only when attached, with more than one page and no guide delegate. The sample size doubles while
 * the image is over the max size and halving keeps it at or above the min size: a 1000×800 image
 * with max 400×400 and min 100×100 decodes at 1/4, as 250×200.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner, not served by any registry): only the
 * members this app calls. A pager of ImageViews with a bar at the bottom for the current page's
 * tip and one dot per page. With more than one page it turns to the next every 3 s (looping, not
 * while touched) unless setAutoPlayAble(false), or it is a guide. A guide
 * (setEnterSkipViewIdAndDelegate) is paged by hand: its enter view shows on the last page, its
 * skip view on the others, and a click on either calls onClickEnterOrSkip.
 */
public class BGABanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final TextView mTipTv;
    private final List<ImageView> mViews = new ArrayList<>();
    private List<String> mTips;
    private Adapter mAdapter;
    private boolean mAutoPlayAble = true;
    private View mEnterView;
    private View mSkipView;
    private GuideDelegate mGuideDelegate;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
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
                showPage(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        mTipTv = new TextView(context);
        mTipTv.setTextColor(Color.WHITE);
        mTipTv.setShadowLayer(2, 1, 1, Color.BLACK);
        mTipTv.setSingleLine(true);
        bar.addView(mTipTv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPointContainer = new LinearLayout(context);
        bar.addView(mPointContainer);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    /** The views are looked up by id in the banner's window; 0 means none. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        mGuideDelegate = delegate;
        mEnterView = enterResId != 0 ? getRootView().findViewById(enterResId) : null;
        mSkipView = skipResId != 0 ? getRootView().findViewById(skipResId) : null;
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideDelegate.onClickEnterOrSkip();
            }
        };
        if (mEnterView != null) {
            mEnterView.setOnClickListener(listener);
        }
        if (mSkipView != null) {
            mSkipView.setOnClickListener(listener);
        }
        showPage(mViewPager.getCurrentItem());
        startAutoPlay();
    }

    /** One page per model, filled by the adapter; tips (may be null) by position. */
    public void setData(List<?> models, @Nullable List<String> tips) {
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            views.add(new ImageView(getContext()));
        }
        setPages(views, tips);
        for (int i = 0; i < models.size(); i++) {
            mAdapter.fillBannerItem(this, views.get(i), models.get(i), i);
        }
    }

    /** One page per drawable, decoded to the given size. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, @DrawableRes int... resIds) {
        List<ImageView> views = new ArrayList<>();
        for (int resId : resIds) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            int sampleSize = 1;
            while ((options.outWidth / sampleSize > localImageSize.maxWidth
                    || options.outHeight / sampleSize > localImageSize.maxHeight)
                    && options.outWidth / (sampleSize * 2) >= localImageSize.minWidth
                    && options.outHeight / (sampleSize * 2) >= localImageSize.minHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            ImageView view = new ImageView(getContext());
            view.setScaleType(scaleType);
            view.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options));
            views.add(view);
        }
        setPages(views, null);
    }

    private void setPages(List<ImageView> views, List<String> tips) {
        mViews.clear();
        mViews.addAll(views);
        mTips = tips;
        mViewPager.getAdapter().notifyDataSetChanged();
        mPointContainer.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; views.size() > 1 && i < views.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            mPointContainer.addView(point, lp);
        }
        mViewPager.setCurrentItem(0, false);
        showPage(0);
        startAutoPlay();
    }

    private void showPage(int position) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mPointContainer.getChildAt(i).setBackground(dot);
        }
        mTipTv.setText(mTips != null && position < mTips.size() ? mTips.get(position) : null);
        boolean last = position >= mViews.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    private void startAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && mGuideDelegate == null && mViews.size() > 1 && getWindowToken() != null) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mAutoPlayTask);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }
}
