/*
 * Connects WarehouseListActivity's annotated fields to views in its layout, and sends taps on
 * img_back to backAction. The constructor finds each required view by id and casts it to the
 * field's type, and fails if a view is missing or of another type. unbind nulls those fields and
 * the click listener, and can run only once.
 */
package com.jalmelio.modules.warehouse.ui;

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

public class WarehouseListActivity_ViewBinding implements Unbinder {
  private WarehouseListActivity target;

  private View imgBackView;

  @UiThread
  public WarehouseListActivity_ViewBinding(WarehouseListActivity target) {
    // The activity's decor view is the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseListActivity_ViewBinding(final WarehouseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // call backAction twice.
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
    WarehouseListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;
    target.refreshLayout = null;
    target.searchView = null;

    // imgBackView was kept so the listener can be taken off here, and the view then holds no
    // reference back to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
