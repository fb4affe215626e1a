/*
 * Connects AgentDetailInfoActivity's annotated fields to the views in its layout, and routes
 * back-button clicks to backAction. The one-argument constructor uses the window's decor view as
 * the search root. The two-argument form takes any root view that contains the same ids. Each
 * lookup throws if a required id is missing or its view has the wrong type. unbind nulls every
 * field set here and detaches the click listener again.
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

public class AgentDetailInfoActivity_ViewBinding implements Unbinder {
  private AgentDetailInfoActivity target;

  /**
   * Holds the back view so unbind can remove its click listener after target is cleared.
   */
  private View imgBackView;

  @UiThread
  public AgentDetailInfoActivity_ViewBinding(AgentDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDetailInfoActivity_ViewBinding(final AgentDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // The back view is fetched untyped and cast separately because the same View instance also
    // receives the click listener. The description names both the field and the method for failure
    // messages.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a further click that arrives before the first one has been
    // handled, so backAction does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    // The remaining views have no click handlers, so each is found and type-checked in one call.
    // The description string names the field reported in any failure.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.portraitImgView = Utils.findRequiredViewAsType(source, R.id.portrait_img_view, "field 'portraitImgView'", ImageView.class);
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
    target.agentLvlTV = Utils.findRequiredViewAsType(source, R.id.agent_lvl, "field 'agentLvlTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentDetailInfoActivity target = this.target;
    // Calling unbind a second time throws. Clearing target right after the check makes this guard
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.portraitImgView = null;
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
    target.agentLvlTV = null;

    // The listener is removed through the saved view because the activity's imgBack field has
    // already been nulled above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
