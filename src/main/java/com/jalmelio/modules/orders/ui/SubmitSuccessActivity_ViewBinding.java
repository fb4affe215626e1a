/*
 * Connects a SubmitSuccessActivity to its layout. It finds five required views by id and writes
 * them into the activity's fields. It also wires the back image and the finish button to
 * backAction and finishAction through debounced listeners. Those two views are kept here, so
 * unbind can detach their listeners after nulling the activity's fields. Only the first unbind
 * succeeds; later calls throw because the target has been cleared.
 */
package com.jalmelio.modules.orders.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {
  private SubmitSuccessActivity target;

  /**
   * Finish button, kept so unbind can remove its click listener.
   */
  private View view2131297285;

  private View view2131297376;

  @UiThread
  public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity target, View source) {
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
    target.operateTv = Utils.findRequiredViewAsType(source, R.id.operate_tv, "field 'operateTv'", TextView.class);
    // The finish button is both stored in a field and given a click listener, so the same view is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'finishAction'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", Button.class);
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAction();
      }
    });
    // The result image is only bound to a field and gets no listener.
    target.operateImgView = Utils.findRequiredViewAsType(source, R.id.operate_img_view, "field 'operateImgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail at the check above.
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.operateTv = null;
    target.finishBtn = null;
    target.operateImgView = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
  }
}
