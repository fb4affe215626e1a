/*
 * Connects MessageTypeListActivity's view fields to the views with matching ids and routes
 * back-button clicks to backAction. The one-argument constructor searches the window's decor view.
 * unbind clears every field and the click listener, and it may run only once.
 */
package com.jalmelio.modules.messages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmelio.app.R;
import com.jalmelio.views.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageTypeListActivity_ViewBinding implements Unbinder {
  private MessageTypeListActivity target;

  private View imgBackView;

  @UiThread
  public MessageTypeListActivity_ViewBinding(MessageTypeListActivity target) {
    // Uses the whole window as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeListActivity_ViewBinding(MessageTypeListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here instead of leaving the field null; the view is kept in imgBackView
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backAction'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Clicks that come right after another are ignored, so rapid taps call backAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backAction();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeListActivity target = this.target;
    // Clearing target marks the binding as used, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.refreshLayout = null;
    target.listView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
