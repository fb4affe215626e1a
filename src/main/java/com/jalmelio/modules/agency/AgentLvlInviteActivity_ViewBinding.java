/*
 * Binds the back button, title, list, empty label and refresh layout of the AgentLvlInviteActivity
 * layout into the activity's fields, and routes back-button clicks to backAction. Only the back
 * button gets a listener, so it is the one view kept for unbind to detach. unbind clears every
 * bound field and may run only once.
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

public class AgentLvlInviteActivity_ViewBinding implements Unbinder {
  private AgentLvlInviteActivity target;

  private View view2131297376;

  @UiThread
  public AgentLvlInviteActivity_ViewBinding(AgentLvlInviteActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentLvlInviteActivity_ViewBinding(final AgentLvlInviteActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the text only names them in the
    // error raised for a missing view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297376 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentLvlInviteActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;
    target.noDataTV = null;
    target.refreshLayout = null;

    // Dropping the listener breaks the view's reference to the activity through the anonymous
    // handler.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
  }
}
