package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
 * registry): the classic footer, a spinner while loading and a text for each state.
 */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        onStateChanged(RefreshState.PullUpToLoad);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        ViewGroup.LayoutParams lp = mProgressView.getLayoutParams();
        lp.width = lp.height = (int) (size * getResources().getDisplayMetrics().density);
        mProgressView.setLayoutParams(lp);
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case Loading:
                show("正在加载...", true);
                break;
            case NoMoreData:
                show("没有更多数据了", false);
                break;
            default:
                show("上拉加载更多", false);
        }
    }
}
