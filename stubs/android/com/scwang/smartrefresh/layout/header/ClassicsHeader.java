package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
 * registry): the classic header, a spinner while refreshing and a text for each state.
 */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        onStateChanged(RefreshState.PullDownToRefresh);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                show("释放立即刷新", false);
                break;
            case Refreshing:
                show("正在刷新...", true);
                break;
            case RefreshFinish:
                show("刷新完成", false);
                break;
            default:
                show("下拉可以刷新", false);
        }
    }
}
