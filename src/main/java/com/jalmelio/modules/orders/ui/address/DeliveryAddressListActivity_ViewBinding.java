/*
 * Connects a DeliveryAddressListActivity to its layout. It fills the activity's back image, title
 * and list fields from required views. It routes clicks on the back image and the new-address
 * button to backAction and newAddressAction through debounced listeners. Both clicked views are
 * kept, so unbind can detach their listeners once the activity's fields are nulled. A second
 * unbind throws because the target is already cleared.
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

public class DeliveryAddressListActivity_ViewBinding implements Unbinder {
  private DeliveryAddressListActivity target;

  private View view2131297376;

  /**
   * New-address button; the activity has no field for it, so only this reference is kept.
   */
  private View view2131298435;

  @UiThread
  public DeliveryAddressListActivity_ViewBinding(DeliveryAddressListActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressListActivity_ViewBinding(final DeliveryAddressListActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup fails with an error naming the field and method in this
    // string.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The list must be an EmptyRecyclerView; a view of another type makes the cast fail.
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
    DeliveryAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind hits the check above.
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131298435.setOnClickListener(null);
    view2131298435 = null;
  }
}
