/*
 * Binds LoginActivity's views and click handlers with ButterKnife. Six views are looked up in the
 * given root, cast to their widget types and stored in the activity. Debounced listeners route
 * taps on five views to onViewClicked, forgetPwdAction, displayPwdAction, loginAction and
 * signinAction. The login button and sign-in link are found only to attach listeners, so the
 * activity gets no field for them. unbind nulls the six fields and detaches all five listeners,
 * and may run only once.
 */
package com.jalmelio.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second call detects this and throws.
   */
  private LoginActivity target;

  private View view2131297376;

  private View view2131297295;

  private View view2131296570;

  private View view2131297445;

  private View view2131298630;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's whole decor view, so each id must be present in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordET'", EditText.class);
    target.userNameET = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTV' and method 'forgetPwdAction'");
    target.forgetPwdTV = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTV'", TextView.class);
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.display_pwd, "field 'displayPwdImgView' and method 'displayPwdAction'");
    target.displayPwdImgView = Utils.castView(view, R.id.display_pwd, "field 'displayPwdImgView'", ImageView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayPwdAction();
      }
    });
    // Bound for its click only; its reference lives solely in this object so that unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginAction'");
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_tv, "method 'signinAction'");
    view2131298630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signinAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six bound fields are cleared here; the two click-only views have no activity field.
    target.titleText = null;
    target.imgBack = null;
    target.passwordET = null;
    target.userNameET = null;
    target.forgetPwdTV = null;
    target.displayPwdImgView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131298630.setOnClickListener(null);
    view2131298630 = null;
  }
}
