package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ListViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
 * registry): only the members this app calls. It holds the one content view of its XML (a
 * RecyclerView or ListView). Pulling down at the top of the content past the header's height
 * starts a refresh; dragging up at the bottom of the content starts a load-more (only once a
 * load-more listener is set). The header or footer stays shown until finishRefresh or
 * finishLoadMore. Listeners run on the main thread; autoRefresh is posted, so it may be called
 * before the listener is set.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mDragging;
    private float mDownY;
    private int mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library's SmartRefreshLayout reads its srl-prefixed XML attributes, such as enable
        // flags and header and footer heights, from attrs; this stub passes attrs only to
        // FrameLayout and fixes both heights at 60 dp.
        mHeaderHeight = mFooterHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Unlike the library, which takes a header or footer declared among the XML children and
        // looks past them for the content, this stub treats the first child as the content and
        // always builds the header and footer from the creators or the classic defaults.
        mContent = getChildAt(0);
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                : new ClassicsHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        setOffset(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void autoRefresh() {
        autoRefresh(0);
    }

    /** Shows the header and calls onRefresh after delayed ms (always posted). */
    public void autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEnableRefresh && !mRefreshing && !mLoading) {
                    startRefresh();
                }
            }
        }, delayed);
    }

    /** Ends a refresh; a running load-more goes on until finishLoadMore. */
    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.onStateChanged(RefreshState.RefreshFinish);
            animateTo(0);
        }
    }

    public void finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooter.onStateChanged(mNoMoreData ? RefreshState.NoMoreData : RefreshState.PullUpToLoad);
            animateTo(0);
        }
    }

    /** true also ends a pending load-more. */
    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            finishLoadMore();
        }
        if (!mLoading) {
            mFooter.onStateChanged(noMoreData ? RefreshState.NoMoreData : RefreshState.PullUpToLoad);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeader.onStateChanged(RefreshState.Refreshing);
        animateTo(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** With no more data, the footer only shows so for a moment. */
    private void startLoadMore() {
        mLoading = true;
        animateTo(-mFooterHeight);
        if (mNoMoreData) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadMore();
                }
            }, 1000);
        } else {
            mFooter.onStateChanged(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean canContentScroll(int direction) {
        if (mContent instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) mContent, direction);
        }
        return mContent.canScrollVertically(direction);
    }

    /** Sees every gesture, also those the content keeps, for a drag up at the content's bottom. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop
                && mLoadMoreListener != null && !mRefreshing && !mLoading && !mDragging
                && !canContentScroll(1)) {
            startLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        if (!mDragging && mEnableRefresh && !mRefreshing && !mLoading
                && ev.getY() - mDownY > mTouchSlop && !canContentScroll(-1)) {
            mDragging = true;
            mDownY += mTouchSlop;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    setOffset((int) Math.max(0, (ev.getY() - mDownY) / 2));
                    mHeader.onStateChanged(mOffset >= mHeaderHeight
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        animateTo(0);
                    }
                }
                break;
        }
        return true;
    }

    private void animateTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Moves the content down by a positive offset (header above it) or up (footer below it). */
    private void setOffset(int offset) {
        mOffset = offset;
        mContent.setTranslationY(offset);
        mHeader.getView().setTranslationY(offset - mHeaderHeight);
        mFooter.getView().setTranslationY(mFooterHeight + Math.min(offset, 0));
    }
}
