/*
 * Connects CheckMobileActivity's annotated fields and click methods to the views of its layout,
 * and undoes the connection in unbind. The constructor finds each required view by id, casts it to
 * the field's type and stores it on the target. Three of those views also get click listeners
 * forwarding to onViewClicked, phoneAreaAction and nextAction, and are kept in fields so unbind
 * can remove the listeners. unbind works once; a second call throws.
 */
package com.jalmelio.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;

public class CheckMobileActivity_ViewBinding implements Unbinder {
  private CheckMobileActivity target;

  private View view2131297376;

  private View view2131298508;

  private View view2131298437;

  @UiThread
  public CheckMobileActivity_ViewBinding(CheckMobileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckMobileActivity_ViewBinding(final CheckMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    // Clicks pass through DebouncingOnClickListener before doClick forwards them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Views with no click method are looked up and cast in one call.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_area_tv, "field 'phoneAreaTv' and method 'phoneAreaAction'");
    target.phoneAreaTv = Utils.castView(view, R.id.phone_area_tv, "field 'phoneAreaTv'", TextView.class);
    view2131298508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneAreaAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextAction'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    view2131298437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckMobileActivity target = this.target;
    // The target is cleared before anything else, so a repeated call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.phoneEt = null;
    target.phoneAreaTv = null;
    target.nextBtn = null;

    // Listeners are removed so the views no longer hold callbacks that call into the activity.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131298508.setOnClickListener(null);
    view2131298508 = null;
    view2131298437.setOnClickListener(null);
    view2131298437 = null;
  }
}
