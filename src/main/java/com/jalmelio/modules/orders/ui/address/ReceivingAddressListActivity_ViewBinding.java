/*
 * Connects ReceivingAddressListActivity's bound fields and its two click methods to the views
 * under a root view; the one-argument constructor uses the window's decor view as that root. Each
 * id is looked up as required, so a missing view fails at bind time. unbind undoes this once,
 * clearing the fields and both click listeners, and a second call throws.
 */
package com.jalmelio.modules.orders.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.jalmelio.views.EmptyRecyclerView;

public class ReceivingAddressListActivity_ViewBinding implements Unbinder {
  private ReceivingAddressListActivity target;

  /**
   * view2131297376 holds the img_back view and view2131298435 holds the new_address_btn view; both
   * are kept so unbind can remove their listeners.
   */
  private View view2131297376;

  private View view2131298435;

  @UiThread
  public ReceivingAddressListActivity_ViewBinding(ReceivingAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingAddressListActivity_ViewBinding(final ReceivingAddressListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so one tap cannot
    // call backward or open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_address_btn, "method 'newAddressAction'");
    view2131298435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newAddressAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;

    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131298435.setOnClickListener(null);
    view2131298435 = null;
  }
}
