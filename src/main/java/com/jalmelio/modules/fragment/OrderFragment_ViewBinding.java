/*
 * Connects OrderFragment's layout to its click handlers. The constructor looks up five row views
 * in the given root and gives each a debouncing listener that calls the matching handler. It keeps
 * the views in fields so unbind can detach them later. Construction needs the inflated layout, and
 * unbind may run only once.
 */
package com.jalmelio.modules.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View myOrderView;
  private View transferView;
  private View subordinateView;
  private View localWarehouseView;
  private View deliverAddressView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the handler when the id is absent from the
    // layout, so a removed or renamed view stops binding at once instead of leaving a dead row.
    view = Utils.findRequiredView(source, R.id.my_order_layout, "method 'myOrderAction'");
    myOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
    // opens one web screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_layout, "method 'transferAction'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.subordinate_layout, "method 'subordinateAction'");
    subordinateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subordinateAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.local_warehouse_layout, "method 'localWarehouseAction'");
    localWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localWarehouseAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliver_address_layout, "method 'deliverAddressAction'");
    deliverAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliverAddressAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call fail here. The listener removals below drop each
    // view's reference back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    myOrderView.setOnClickListener(null);
    myOrderView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    subordinateView.setOnClickListener(null);
    subordinateView = null;
    localWarehouseView.setOnClickListener(null);
    localWarehouseView = null;
    deliverAddressView.setOnClickListener(null);
    deliverAddressView = null;
  }
}
