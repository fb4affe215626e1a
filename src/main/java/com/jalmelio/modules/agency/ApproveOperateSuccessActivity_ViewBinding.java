/*
 * Connects an ApproveOperateSuccessActivity to its layout in the same way as the agent-upgrade
 * binding. Required views are looked up under the root and stored in the activity's fields. The
 * back arrow and the finish button get debounced click listeners that call backAction and
 * finishAction. unbind clears the five fields and both listeners, and throws if it is called a
 * second time.
 */
package com.jalmelio.modules.agency;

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

public class ApproveOperateSuccessActivity_ViewBinding implements Unbinder {
  private ApproveOperateSuccessActivity target;

  private View imgBackView;

  private View finishBtnView;

  @UiThread
  public ApproveOperateSuccessActivity_ViewBinding(ApproveOperateSuccessActivity target) {
    // The decor view is the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveOperateSuccessActivity_ViewBinding(final ApproveOperateSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.operateTv = Utils.findRequiredViewAsType(source, R.id.operate_tv, "field 'operateTv'", TextView.class);
    // finish_btn is both a field and a click target. It is looked up once, cast to Button, and
    // also kept in finishBtnView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'finishAction'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAction();
      }
    });
    // operate_img_view has no listener, so only the activity field refers to it.
    target.operateImgView = Utils.findRequiredViewAsType(source, R.id.operate_img_view, "field 'operateImgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveOperateSuccessActivity target = this.target;
    // The null target doubles as the unbound marker, so a repeated unbind fails here before any
    // view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.operateTv = null;
    target.finishBtn = null;
    target.operateImgView = null;

    // Detaching both listeners removes the views' links to the anonymous listeners, which hold the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
