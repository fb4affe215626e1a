/*
 * Finds each annotated view of DeclareAgentInfoActivity in a root view, stores it in the
 * activity's field, and attaches click listeners that call the activity's handler methods. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * must already be inflated when it runs. Each clickable view is also kept in a field here so that
 * unbind can later detach its listener. unbind clears the activity fields and those listeners, and
 * it can succeed only once per binding.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

/**
 * Holds the target from construction until unbind; a null target marks the binding as already
 * cleared.
 */
public class DeclareAgentInfoActivity_ViewBinding implements Unbinder {
  private DeclareAgentInfoActivity target;

  /**
   * The back image. Each view field here pairs with one setOnClickListener call in the constructor
   * and one reset in unbind.
   */
  private View view2131297376;

  /**
   * The submit button, whose clicks call submitAction.
   */
  private View view2131298661;

  /**
   * The six voucher images, in order from this field through view2131298490; all of them route to
   * displayImg.
   */
  private View view2131298485;

  private View view2131298486;

  private View view2131298487;

  private View view2131298488;

  private View view2131298489;

  private View view2131298490;

  /**
   * The status row, which has no field in the activity, only the toStatusActivity handler.
   */
  private View view2131298653;

  @UiThread
  public DeclareAgentInfoActivity_ViewBinding(DeclareAgentInfoActivity target) {
    // Uses the decor view so that lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareAgentInfoActivity_ViewBinding(final DeclareAgentInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the root. The description string names the
    // field and method that need the view, for that failure's message; castView then checks the
    // view's type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // backAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    // Views that take no clicks only need a typed lookup, and they are not remembered in this
    // class.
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
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'submitAction'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131298661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAction();
      }
    });
    target.portraitImgView = Utils.findRequiredViewAsType(source, R.id.portrait_img_view, "field 'portraitImgView'", ImageView.class);
    target.paymentVoucherLayout = Utils.findRequiredViewAsType(source, R.id.paymentVoucherLayout, "field 'paymentVoucherLayout'", LinearLayout.class);
    target.paymentVoucherImgLayout1 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImgLayout1, "field 'paymentVoucherImgLayout1'", LinearLayout.class);
    target.paymentVoucherImgLayout2 = Utils.findRequiredViewAsType(source, R.id.paymentVoucherImgLayout2, "field 'paymentVoucherImgLayout2'", LinearLayout.class);
    // All six voucher images call the same displayImg and pass it the tapped view, which then
    // switches on the view's id to pick the URL.
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg1, "field 'paymentVoucherImg1' and method 'displayImg'");
    target.paymentVoucherImg1 = Utils.castView(view, R.id.paymentVoucherImg1, "field 'paymentVoucherImg1'", ImageView.class);
    view2131298485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg2, "field 'paymentVoucherImg2' and method 'displayImg'");
    target.paymentVoucherImg2 = Utils.castView(view, R.id.paymentVoucherImg2, "field 'paymentVoucherImg2'", ImageView.class);
    view2131298486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg3, "field 'paymentVoucherImg3' and method 'displayImg'");
    target.paymentVoucherImg3 = Utils.castView(view, R.id.paymentVoucherImg3, "field 'paymentVoucherImg3'", ImageView.class);
    view2131298487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg4, "field 'paymentVoucherImg4' and method 'displayImg'");
    target.paymentVoucherImg4 = Utils.castView(view, R.id.paymentVoucherImg4, "field 'paymentVoucherImg4'", ImageView.class);
    view2131298488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg5, "field 'paymentVoucherImg5' and method 'displayImg'");
    target.paymentVoucherImg5 = Utils.castView(view, R.id.paymentVoucherImg5, "field 'paymentVoucherImg5'", ImageView.class);
    view2131298489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentVoucherImg6, "field 'paymentVoucherImg6' and method 'displayImg'");
    target.paymentVoucherImg6 = Utils.castView(view, R.id.paymentVoucherImg6, "field 'paymentVoucherImg6'", ImageView.class);
    view2131298490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayImg(p0);
      }
    });
    // Only the listener and the kept view are needed here, because the activity declares no field
    // for this row.
    view = Utils.findRequiredView(source, R.id.status_layout, "method 'toStatusActivity'");
    view2131298653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStatusActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclareAgentInfoActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields stops the activity from holding views after unbind.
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
    target.addressTV = null;
    target.submitBtn = null;
    target.portraitImgView = null;
    target.paymentVoucherLayout = null;
    target.paymentVoucherImgLayout1 = null;
    target.paymentVoucherImgLayout2 = null;
    target.paymentVoucherImg1 = null;
    target.paymentVoucherImg2 = null;
    target.paymentVoucherImg3 = null;
    target.paymentVoucherImg4 = null;
    target.paymentVoucherImg5 = null;
    target.paymentVoucherImg6 = null;

    // Removing each listener drops the anonymous class, which captures target, from the view.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131298661.setOnClickListener(null);
    view2131298661 = null;
    view2131298485.setOnClickListener(null);
    view2131298485 = null;
    view2131298486.setOnClickListener(null);
    view2131298486 = null;
    view2131298487.setOnClickListener(null);
    view2131298487 = null;
    view2131298488.setOnClickListener(null);
    view2131298488 = null;
    view2131298489.setOnClickListener(null);
    view2131298489 = null;
    view2131298490.setOnClickListener(null);
    view2131298490 = null;
    view2131298653.setOnClickListener(null);
    view2131298653 = null;
  }
}
