/*
 * Binds an ApproveAgentActivity's views and click handlers from its layout using Butter Knife. The
 * constructor looks up each required view by id under the source view and assigns it into the
 * activity's fields. Clickable views also get debounced listeners that call the activity's handler
 * methods, and those views are kept in this object's fields. unbind later nulls the activity's
 * fields, detaches every listener and clears the target, so it works only once per binding.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class ApproveAgentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared, which unbind checks before doing
   * anything.
   */
  private ApproveAgentActivity target;

  /**
   * Each ...ClickView field keeps the view a listener was put on, so unbind can remove that
   * listener after the activity's own view fields are already nulled.
   */
  private View backClickView;

  private View img1ClickView;

  private View img2ClickView;

  private View img3ClickView;

  private View img4ClickView;

  private View img5ClickView;

  private View img6ClickView;

  /**
   * The status, reject and approve views have no activity field, so these three fields are their
   * only handle for unbinding.
   */
  private View statusClickView;

  private View rejectClickView;

  private View approveClickView;

  /**
   * Roots the lookup at the window's decor view, so the activity's content view must already be
   * set; otherwise every required lookup fails.
   */
  @UiThread
  public ApproveAgentActivity_ViewBinding(ApproveAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveAgentActivity_ViewBinding(final ApproveAgentActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView plus castView instead of one typed lookup because the same view is
    // also needed untyped, to store in backClickView and attach the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap calls backAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backAction();
      }
    });
    // These views are display-only: each is found and cast in one step and gets no listener.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.declareStatus = Utils.findRequiredViewAsType(source, R.id.declare_status, "field 'declareStatus'", TextView.class);
    target.applyUserName = Utils.findRequiredViewAsType(source, R.id.apply_user_name, "field 'applyUserName'", TextView.class);
    target.applyUserWechatNo = Utils.findRequiredViewAsType(source, R.id.apply_user_wechat_no, "field 'applyUserWechatNo'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'phoneNo'", TextView.class);
    target.certificateType = Utils.findRequiredViewAsType(source, R.id.certificate_type, "field 'certificateType'", TextView.class);
    target.certificateNo = Utils.findRequiredViewAsType(source, R.id.certificate_no, "field 'certificateNo'", TextView.class);
    target.provinceCity = Utils.findRequiredViewAsType(source, R.id.province_city, "field 'provinceCity'", TextView.class);
    target.portraitImgView = Utils.findRequiredViewAsType(source, R.id.portrait_img_view, "field 'portraitImgView'", ImageView.class);
    target.agentLvl = Utils.findRequiredViewAsType(source, R.id.agent_lvl, "field 'agentLvl'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTV'", TextView.class);
    target.paymentVoucherLayout = Utils.findRequiredViewAsType(source, R.id.paymentVoucherLayout, "field 'paymentVoucherLayout'", LinearLayout.class);
    target.paymentVoucherImgLayout1 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImgLayout1, "field 'paymentVoucherImgLayout1'", LinearLayout.class);
    target.paymentVoucherImgLayout2 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImgLayout2, "field 'paymentVoucherImgLayout2'", LinearLayout.class);
    // All six voucher images route to displayImg, each passing the tapped view itself as the
    // argument.
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg1, "field 'paymentVoucherImg1' and method 'displayImg'");
    target.paymentVoucherImg1 = Utils.castView(view, R.id.paymentVoucherImg1, "field 'paymentVoucherImg1'", ImageView.class);
    img1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.displayImg(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg2, "field 'paymentVoucherImg2' and method 'displayImg'");
    target.paymentVoucherImg2 = Utils.castView(view, R.id.paymentVoucherImg2, "field 'paymentVoucherImg2'", ImageView.class);
    img2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.displayImg(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg3, "field 'paymentVoucherImg3' and method 'displayImg'");
    target.paymentVoucherImg3 = Utils.castView(view, R.id.paymentVoucherImg3, "field 'paymentVoucherImg3'", ImageView.class);
    img3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.displayImg(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg4, "field 'paymentVoucherImg4' and method 'displayImg'");
    target.paymentVoucherImg4 = Utils.castView(view, R.id.paymentVoucherImg4, "field 'paymentVoucherImg4'", ImageView.class);
    img4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.displayImg(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg5, "field 'paymentVoucherImg5' and method 'displayImg'");
    target.paymentVoucherImg5 = Utils.castView(view, R.id.paymentVoucherImg5, "field 'paymentVoucherImg5'", ImageView.class);
    img5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.displayImg(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg6, "field 'paymentVoucherImg6' and method 'displayImg'");
    target.paymentVoucherImg6 = Utils.castView(view, R.id.paymentVoucherImg6, "field 'paymentVoucherImg6'", ImageView.class);
    img6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.displayImg(clickedView);
      }
    });
    // Bound only for clicks: the view is stored here, and nothing is written into the activity.
    view = Utils.findRequiredView(source, R.id.status_layout, "method 'toStatusActivity'");
    statusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toStatusActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_btn, "method 'rejectAction'");
    rejectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rejectAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.approved_btn, "method 'approvedAction'");
    approveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.approvedAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before clearing, so a second unbind
    // call throws "Bindings already cleared." rather than clearing twice.
    ApproveAgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity view field is nulled; code in the activity that reads one after unbind gets
    // null.
    target.imgBack = null;
    target.txtTitle = null;
    target.declareStatus = null;
    target.applyUserName = null;
    target.applyUserWechatNo = null;
    target.userName = null;
    target.gender = null;
    target.countryCode = null;
    target.phoneNo = null;
    target.certificateType = null;
    target.certificateNo = null;
    target.provinceCity = null;
    target.portraitImgView = null;
    target.agentLvl = null;
    target.addressTV = null;
    target.paymentVoucherLayout = null;
    target.paymentVoucherImgLayout1 = null;
    target.paymentVoucherImgLayout2 = null;
    target.paymentVoucherImg1 = null;
    target.paymentVoucherImg2 = null;
    target.paymentVoucherImg3 = null;
    target.paymentVoucherImg4 = null;
    target.paymentVoucherImg5 = null;
    target.paymentVoucherImg6 = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable and stops clicks from reaching it after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
    img1ClickView.setOnClickListener(null);
    img1ClickView = null;
    img2ClickView.setOnClickListener(null);
    img2ClickView = null;
    img3ClickView.setOnClickListener(null);
    img3ClickView = null;
    img4ClickView.setOnClickListener(null);
    img4ClickView = null;
    img5ClickView.setOnClickListener(null);
    img5ClickView = null;
    img6ClickView.setOnClickListener(null);
    img6ClickView = null;
    statusClickView.setOnClickListener(null);
    statusClickView = null;
    rejectClickView.setOnClickListener(null);
    rejectClickView = null;
    approveClickView.setOnClickListener(null);
    approveClickView = null;
  }
}
