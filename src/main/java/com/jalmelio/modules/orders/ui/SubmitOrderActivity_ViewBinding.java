/*
 * Connects a SubmitOrderActivity to the views in its layout. The constructor finds each required
 * view by id and stores it in the activity's fields. It also attaches debounced click listeners
 * that call backAction and submitAction. The binding keeps the target and both clicked views, so
 * unbind can later null the fields and detach the listeners. Only the first unbind succeeds; a
 * second one throws because the target is already null.
 */
package com.jalmelio.modules.orders.ui;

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

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private SubmitOrderActivity target;

  /**
   * Back image, kept so unbind can remove its click listener.
   */
  private View view2131297376;

  /**
   * Submit button; the activity has no field for it, so this is the only reference to it held
   * here.
   */
  private View view2131298659;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and appears in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.orderFee = Utils.findRequiredViewAsType(source, R.id.orderFee, "field 'orderFee'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", EmptyRecyclerView.class);
    // submitBtn is bound only for its click, so no field receives it.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submitAction'");
    view2131298659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above.
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.totalMoney = null;
    target.orderFee = null;
    target.listView = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131298659.setOnClickListener(null);
    view2131298659 = null;
  }
}
