package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
 * registry): the header that a pull-down shows above the content.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshState state);
}
