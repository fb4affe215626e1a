/*
 * Binds the invitation-code screen's input field, title, back button and confirm button by id.
 * Clicks on the back and confirm buttons go through debouncing listeners to backAction and
 * confirmAction, and unbind clears every field and detaches both listeners.
 */
package com.jalmelio.modules.agency;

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

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  private View imgBackView;

  private View confirmBtnView;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The button views are kept separately so that unbind can remove their listeners after the
    // target's fields are cleared.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Binding throws when a required id is missing from the layout; the message names the field
    // and method bound to it.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmAction'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAction();
      }
    });
    target.invitationCodeEt = Utils.findRequiredViewAsType(source, R.id.invitation_code_et, "field 'invitationCodeEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.confirmBtn = null;
    target.invitationCodeEt = null;

    // Detaching the listeners drops their references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
