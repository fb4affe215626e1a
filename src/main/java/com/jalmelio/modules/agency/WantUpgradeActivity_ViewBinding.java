/*
 * Connects WantUpgradeActivity's annotated fields and click handlers to its layout views by id,
 * and undoes that in unbind. The back image and the upgrade button get debouncing click listeners
 * that call backAction and upgradeAction; the title and list views are only assigned.
 * findRequiredView and findRequiredViewAsType fail when a view is missing, so binding has to
 * happen after the layout is set.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class WantUpgradeActivity_ViewBinding implements Unbinder {
  private WantUpgradeActivity target;

  private View upgradeBtnClickView;

  private View imgBackClickView;

  @UiThread
  public WantUpgradeActivity_ViewBinding(WantUpgradeActivity target) {
    // Uses the window's decor view as the search root, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WantUpgradeActivity_ViewBinding(final WantUpgradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_btn, "field 'upgradeBtn' and method 'upgradeAction'");
    target.upgradeBtn = Utils.castView(view, R.id.upgrade_btn, "field 'upgradeBtn'", Button.class);
    upgradeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradeAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WantUpgradeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;
    target.upgradeBtn = null;

    // Removes the listeners so these views no longer call back into the activity after unbind.
    upgradeBtnClickView.setOnClickListener(null);
    upgradeBtnClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
  }
}
