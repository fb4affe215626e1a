/*
 * Connects MyUpgradeDetailActivity's back image and title to its layout and sends back clicks to
 * backAction; unbind undoes this exactly once by nulling both fields and the listener.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class MyUpgradeDetailActivity_ViewBinding implements Unbinder {
  private MyUpgradeDetailActivity target;

  private View imgBackView;

  @UiThread
  public MyUpgradeDetailActivity_ViewBinding(MyUpgradeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUpgradeDetailActivity_ViewBinding(final MyUpgradeDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until a reset
    // posted to the view has run, so a double tap cannot call backAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUpgradeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured, which the view would otherwise keep holding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
