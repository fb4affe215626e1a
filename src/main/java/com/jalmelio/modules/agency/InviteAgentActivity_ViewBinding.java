/*
 * Binds InviteAgentActivity's back image, title, invite button and sticky-header list to views in
 * its layout. It also routes clicks on the back image to backAction and clicks on the invite
 * button to invAction. The constructor looks up each id and writes the activity's fields, and
 * unbind reverses this once by nulling the fields and detaching both click listeners.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class InviteAgentActivity_ViewBinding implements Unbinder {
  private InviteAgentActivity target;

  private View imgBackView;

  private View invBtnView;

  @UiThread
  public InviteAgentActivity_ViewBinding(InviteAgentActivity target) {
    // Uses the window's decor view as the root for every lookup, so it has to run after the
    // activity's content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAgentActivity_ViewBinding(final InviteAgentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and the method in that error.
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
    view = Utils.findRequiredView(source, R.id.inv_btn, "field 'invBtn' and method 'invAction'");
    target.invBtn = Utils.castView(view, R.id.inv_btn, "field 'invBtn'", Button.class);
    invBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invAction();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAgentActivity target = this.target;
    // Since target is cleared next, a second unbind call fails here rather than touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.invBtn = null;
    target.listView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    invBtnView.setOnClickListener(null);
    invBtnView = null;
  }
}
