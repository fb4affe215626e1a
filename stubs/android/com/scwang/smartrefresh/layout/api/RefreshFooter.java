package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
 * registry): the footer that shows below the content while more is loading.
 */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshState state);
}
