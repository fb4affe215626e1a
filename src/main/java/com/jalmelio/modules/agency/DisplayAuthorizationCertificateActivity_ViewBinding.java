/*
 * Binds the certificate activity's title, back button and pinch image view by id, and routes
 * back-button clicks to backAction through a debouncing listener. unbind releases the views and
 * the click listener.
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
import com.jalmelio.views.PinchImageView;

public class DisplayAuthorizationCertificateActivity_ViewBinding implements Unbinder {
  private DisplayAuthorizationCertificateActivity target;

  private View imgBackView;

  @UiThread
  public DisplayAuthorizationCertificateActivity_ViewBinding(
      DisplayAuthorizationCertificateActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayAuthorizationCertificateActivity_ViewBinding(
      final DisplayAuthorizationCertificateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PinchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayAuthorizationCertificateActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.imageView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
