/*
 * Connects GoodsListActivity's annotated fields and its back click to views found under a given
 * root, which defaults to the window's decor view. Each lookup requires the view to exist with the
 * expected type and fails with the field's name otherwise. unbind reverses this by clearing the
 * fields and the click listener, and it may run only once per instance.
 */
package com.jalmelio.modules.orders.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.jalmelio.views.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View imgBackView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener filters out repeated clicks that come in quick succession before
    // calling backAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;
    target.refreshLayout = null;
    target.searchView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
