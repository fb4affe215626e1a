/*
 * Wires the password-reset screen's views into a ForgetPwdActivity using ButterKnife. The
 * constructor looks up nine views in the given root, casts each to its expected widget type and
 * stores it in the activity's fields. It also attaches debounced click listeners that forward taps
 * on the back arrow, send-code button, confirm button and password-visibility icon to the matching
 * activity methods. The four listener-carrying views are kept in this object so unbind can detach
 * them later; unbind may run only once, after which the activity's view fields are null.
 */
package com.jalmelio.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null once unbind has run, which is how a second unbind
   * call is detected.
   */
  private ForgetPwdActivity target;

  private View view2131297376;

  private View view2131298608;

  private View view2131296471;

  private View view2131296570;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, and the description string names the
    // field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    // Debounced listener: a second tap arriving before the first has been processed is dropped, so
    // onViewClicked is not fired twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.descTips = Utils.findRequiredViewAsType(source, R.id.descTips, "field 'descTips'", TextView.class);
    target.authCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code_et, "field 'authCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_auth_code, "field 'sendAuthCode' and method 'sendAuthCodeAction'");
    target.sendAuthCode = Utils.castView(view, R.id.send_auth_code, "field 'sendAuthCode'", Button.class);
    view2131298608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAuthCodeAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmAction'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAction();
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.display_pwd, "field 'displayPwd' and method 'displayPwdAction'");
    target.displayPwd = Utils.castView(view, R.id.display_pwd, "field 'displayPwd'", ImageView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayPwdAction();
      }
    });
    target.authCodeLayout = Utils.findRequiredViewAsType(source, R.id.auth_code_layout, "field 'authCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Clearing target first means a repeated call fails here with a clear message instead of
    // reaching views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.descTips = null;
    target.authCodeEt = null;
    target.sendAuthCode = null;
    target.confirmBtn = null;
    target.passwordEt = null;
    target.displayPwd = null;
    target.authCodeLayout = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131298608.setOnClickListener(null);
    view2131298608 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
