/*
 * Connects AgentDeclareListActivity's annotated fields to the views in its layout, and routes
 * back-button clicks to backAction. The one-argument constructor searches the window's decor view.
 * Each lookup throws if a required view is missing or has the wrong type. unbind nulls the fields
 * and detaches the click listener again.
 */
package com.jalmelio.modules.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentDeclareListActivity_ViewBinding implements Unbinder {
  private AgentDeclareListActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View imgBackView;

  @UiThread
  public AgentDeclareListActivity_ViewBinding(AgentDeclareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDeclareListActivity_ViewBinding(final AgentDeclareListActivity target, View source) {
    this.target = target;

    View view;
    // The back view is fetched untyped first because the same View instance also receives the
    // click listener. The description text names both field and method in any failure message.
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
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentDeclareListActivity target = this.target;
    // A second unbind throws. Clearing target right after the check is what makes this guard work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.listView = null;
    target.refreshLayout = null;
    target.searchView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
