/*
 * Wires the views of an AgentInviteRelationActivity layout into that activity's fields and its two
 * click handlers, then undoes the wiring. The constructor looks up every view under one root and
 * fails at once if one is missing. It keeps the two clickable views so that unbind can detach
 * their listeners. unbind may run at most once, and after it the activity's view fields are null.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentInviteRelationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AgentInviteRelationActivity target;

  private View view2131297376;

  private View view2131296319;

  @UiThread
  public AgentInviteRelationActivity_ViewBinding(AgentInviteRelationActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentInviteRelationActivity_ViewBinding(final AgentInviteRelationActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
    // The debouncing listener from ButterKnife drops rapid repeat clicks before it calls the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.noDataTV = Utils.findRequiredViewAsType(source, R.id.noDataTV, "field 'noDataTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // agentTreeTV gets a click handler but no field, so its view is kept here only so that unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.agentTreeTV, "method 'agentTreeAction'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agentTreeAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentInviteRelationActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;
    target.noDataTV = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous handlers that hold target, so the views no longer
    // reach the activity.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
