package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
 * registry): only the members this app calls. The layout as its listeners see it.
 */
public interface RefreshLayout {

    /** true: load-more stops and the footer says there is no more data; false: it loads again. */
    void setNoMoreData(boolean noMoreData);
}
